/*
 * A ClearingEditText variant whose initViews(hint) inflates a multi-line layout into the same view
 * and exposes its edit text as multiLineEditText. The parent's editText stays null unless the
 * parent's own initViews also runs.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import de.centerdevice.android.R

class MultilineClearingEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ClearingEditText(context, attrs, defStyle) {

    var multiLineEditText: EditTextCustom? = null

    fun initViews(hint: String) {
        initViews()
        multiLineEditText?.hint = hint
    }

    private fun initViews() {

        LayoutInflater.from(context).inflate(R.layout.multi_line_clearable_edit_text_layout,
                this, true)
        multiLineEditText = findViewById(R.id.multiline_clearable_edit)
    }
}
