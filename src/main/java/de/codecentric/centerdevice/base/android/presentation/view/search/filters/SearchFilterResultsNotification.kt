/*
 * Shows the number of documents a search found together with a reset or go-back action, and
 * forwards clicks on these to a Callback. setNumberOfDocuments puts it in the count state with a
 * reset action, and setNoResults hides the count and turns the action into go back. After
 * inflation it starts in the count state with zero documents.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom

class SearchFilterResultsNotification @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayoutCompat(context, attrs, defStyleAttr) {
    /**
     * Until setCallback is called, clicks do nothing because every call on the callback is
     * null-safe.
     */
    private var callback: Callback? = null
    private var goToResultsText: TextViewCustom? = null
    private var resetOrBack: TextViewCustom? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In the layout editor preview the child views are not looked up, and the initial zero
        // count is not set.
        if (!isInEditMode) {
            initViews()
        }
    }

    interface Callback {
        fun onReset()
        fun onGoToResults()
        fun onNoResults()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setNumberOfDocuments(numberOfDocuments: Int) {
        // For example, 3 gives "3 " followed by the plural found text and 1 gives the singular
        // text; 0 or a negative count uses the zero text.
        val label = "$numberOfDocuments" + " " + context.getString(when {
            numberOfDocuments > 1 -> R.string.search_documents_found
            numberOfDocuments == 1 -> R.string.search_documents_found_one
            else -> R.string.search_zero_documents_found
        })

        goToResultsText?.text = label
        // Shows the count again if setNoResults had hidden it.
        goToResultsText.makeVisible()
        resetOrBack?.text = context.getString(R.string.search_reset)
        // Sets the click action back to reset, undoing the go-back action that setNoResults
        // installs.
        resetOrBack?.setOnClickListener { callback?.onReset() }
    }

    fun setNoResults() {
        goToResultsText?.makeGone()
        resetOrBack?.apply {
            text = this@SearchFilterResultsNotification.context.getString(R.string.go_back)
            setOnClickListener { callback?.onNoResults() }
        }
    }

    private fun initViews() {
        resetOrBack = findViewById(R.id.search_view_reset)
        resetOrBack?.setOnClickListener { callback?.onReset() }

        goToResultsText = findViewById(R.id.search_view_go_to_results)
        goToResultsText?.setOnClickListener { callback?.onGoToResults() }

        // Starts in the count state with zero documents, so the text and reset action are set
        // before any search runs.
        setNumberOfDocuments(0)
    }
}
