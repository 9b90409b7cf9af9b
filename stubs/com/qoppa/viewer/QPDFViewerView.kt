// Stand-in for the Qoppa PDF SDK's viewer (a vendor renderer no registry serves): a plain view
// that holds the loaded file and its page and draws no pages.
package com.qoppa.viewer

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import java.io.File

class QPDFViewerView(context: Context) : FrameLayout(context) {
    val toolbar: View = View(context).also { addView(it) }
    var document: File? = null
        private set
    var currentPageNumber = 0
        private set

    fun setActivity(activity: Activity) {}

    fun setShowProgressDialog(show: Boolean) {}

    fun loadDocument(path: String, page: Int) {
        document = File(path)
        currentPageNumber = page
    }

    fun releaseDocument() {
        document = null
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
