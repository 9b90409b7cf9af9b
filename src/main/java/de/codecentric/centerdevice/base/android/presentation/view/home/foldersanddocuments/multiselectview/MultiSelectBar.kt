/*
 * Bar used during multi-selection that switches between a start view and a notification view that
 * shows the selection count. onFinishInflate inflates the bar's layout into itself and hides the
 * select-all control. It also routes cancel and menu taps to onClick, which forwards them to the
 * callback registered through setMultiSelectCallback. hideEmpty(0) falls back to showEmpty, while
 * hideAll hides both views.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom

class MultiSelectBar @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs), View.OnClickListener {

    private var callback: MultiSelectCallback? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Child views exist only after this inflation, so the other methods' findViewById calls
        // need onFinishInflate to have run.
        View.inflate(context, R.layout.view_multi_select_bar, this)

        findViewById<TextViewCustom>(R.id.multi_select_bar_cancel).setOnClickListener(this)

        findViewById<View>(R.id.multi_select_bar_select_all).makeGone()

        findViewById<AppCompatImageView>(R.id.multi_select_bar_menu).setOnClickListener(this)
    }

    fun showEmpty() {
        findViewById<View>(R.id.bar_start).makeVisible()
        findViewById<View>(R.id.bar_notification).makeGone()
    }

    fun hideEmpty(selected: Int) {
        if (selected == 0) {
            showEmpty()
            return
        }
        findViewById<View>(R.id.bar_start).makeGone()
        findViewById<View>(R.id.bar_notification).makeVisible()
        // The plural form is chosen for selected, for example 3, and then formatted with that same
        // number to produce the count text.
        findViewById<TextViewCustom>(R.id.multi_select_bar_selected).text =
            String.format(resources.getQuantityString(R.plurals.documents, selected), selected)
    }

    fun hideAll() {
        findViewById<View>(R.id.bar_start).makeGone()
        findViewById<View>(R.id.bar_notification).makeGone()
    }

    fun setMultiSelectCallback(multiSelectCallback: MultiSelectCallback) {
        this.callback = multiSelectCallback
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Taps do nothing until a callback has been registered.
            R.id.multi_select_bar_cancel -> callback?.onCancel()
            R.id.multi_select_bar_menu -> callback?.onMenu()
            else -> {}
        }
    }
}
