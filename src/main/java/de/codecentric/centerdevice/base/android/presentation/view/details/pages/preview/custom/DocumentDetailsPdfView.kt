/*
 * Displays a downloaded document as a PDF in a viewer placed inside an inflated container layout.
 * onFinishInflate inflates the layout and finds the container. init then picks a local file path
 * from the model, and setupPdfViewer creates the viewer, adds it to the container and loads the
 * file at the stored page. Detaching from the window removes and releases the viewer. pageNumber
 * reads the viewer's current page or sets the start page for the next load.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview.custom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.qoppa.viewer.QPDFViewerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel

import java.io.File

import timber.log.Timber

class DocumentDetailsPdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var pdfContainer: FrameLayout? = null

    private var pdfView: QPDFViewerView? = null
    /**
     * Start page passed to loadDocument. It changes only through the pageNumber setter, so it must
     * be set before init to take effect.
     */
    private var page = 0

    internal fun init(tenantId: String, documentDetailsViewModel: DocumentDetailsModel) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // The original file wins over the representation. For the representation, the current
        // preview path is tried first, and the older path is used when no file exists there. If
        // neither is downloaded the path is null, so the viewer is still created but stays empty.
        val filePath = when {
            documentDetailsViewModel.isOriginalDownloaded -> {
                documentDetailsViewModel.getFilePath(context, tenantId)
            }
            documentDetailsViewModel.isRepresentationDownloaded -> {
                val filePath = documentDetailsViewModel.getPdfPreviewFilePath(context, tenantId)
                if (File(filePath).exists()) {
                    filePath
                } else {
                    // try old
                    documentDetailsViewModel.getOldPdfPreviewFilePath(context, tenantId)
                }
            }
            else -> {
                Timber.e("PDF not downloaded: $documentDetailsViewModel")
                null
            }
        }

        setupPdfViewer(filePath)
    }

    private fun setupPdfViewer(filePath: String?) {
        val pdfView = QPDFViewerView(context)
        // The view's context must be an AppCompatActivity, otherwise this cast throws.
        pdfView.setActivity(pdfView.context as AppCompatActivity)
        pdfView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        // pdfContainer is null in edit mode or before onFinishInflate, and then the viewer is not
        // attached.
        pdfContainer?.addView(pdfView)
        pdfView.toolbar.visibility = View.GONE
        pdfView.setBackgroundColor(ContextCompat.getColor(pdfView.context, android.R.color.black))
        pdfView.setShowProgressDialog(false)
        // Loads only when a file exists at the chosen path; a null or missing path leaves the
        // viewer without a document.
        if (filePath != null && File(filePath).exists()) {
            pdfView.loadDocument(filePath, page)
        }
        Timber.d("started $filePath page $page")

        this.pdfView = pdfView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            View.inflate(context, R.layout.document_details_pdf, this)
            pdfContainer = findViewById(R.id.pdfViewContainer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            releasePdf()
        }
        Timber.e("detached")
    }

    fun onConfigChanged(newConfig: Configuration) {
        pdfView?.onConfigurationChanged(newConfig)
    }

    private fun releasePdf() {
        // Removes the viewer from the container before releasing its document and drawing cache.
        // Clearing the reference afterwards makes pageNumber fall back to 0.
        pdfView?.let {
            pdfContainer?.removeView(it)
            it.releaseDocument()
            it.destroyDrawingCache()
            it.invalidate()
        }
        pdfView = null
    }

    var pageNumber: Int
    get() {
        // Returns 0 when there is no viewer or it has no loaded document, for example before init
        // or after detaching.
        return if (pdfView != null) {
            if (pdfView!!.document != null) {
                pdfView!!.currentPageNumber
            } else {
                0
            }
        } else {
            0
        }
    }
    set(pageNum) {
        page = pageNum
    }
}
