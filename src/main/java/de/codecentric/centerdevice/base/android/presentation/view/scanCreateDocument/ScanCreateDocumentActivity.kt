/*
 * Collects scanned page images in a horizontal list that can be reordered by dragging, lets the
 * user pick an upload destination and tags, then builds a PDF from the pages and queues it with
 * the application's upload controller. Launch data comes from the extras written by
 * getCallingIntent and is overridden by the saved-instance bundle when the activity is recreated.
 * On upload, a main-thread coroutine builds and saves the PDF on the IO dispatcher, queues it,
 * then finishes. Page image files are deleted on back navigation, or in onDestroy once a PDF has
 * been saved from them.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.qoppa.android.pdfProcess.PDFDocument
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityScanCreateDocumentBinding
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerScanCreateComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.ScanCreateComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.CAPTURE_AND_UPLOAD_IMAGE_OR_FILE
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadView
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.replaceAllWith
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.EditTextCustom
import de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate.UploadType
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions.BottomUploadOptionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions.BottomUploadOptionsMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.Scan
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils

/**
 * Serves as the view for FileDownloadPresenter, as the listener for the adapter's delete and add
 * actions, and as the callback for the bottom upload options sheet.
 */
class ScanCreateDocumentActivity : BaseActivity(), HasComponent<ScanCreateComponent>, FileDownloadView,
    ScanActionListener, BottomUploadOptionMenuCallback {

    companion object {

        /**
         * The extra keys written here must match the ones onCreate reads; uploadPair.first is
         * stored as an int type and uploadPair.second as a string id.
         */
        fun getCallingIntent(
            activity: Activity,
            absolutePath: String,
            uploadPair: Pair<Int, String>,
            initialUploadDestination: String,
            tenantModel: TenantModel
        ): Intent =
            Intent(activity, ScanCreateDocumentActivity::class.java).apply {
                putExtra("scan_img_path", absolutePath)
                putExtra("scan_pair_type", uploadPair.first)
                putExtra("scan_pair_id", uploadPair.second)
                putExtra("scan_upload_destination", initialUploadDestination)
                putExtra("scan_tenant", tenantModel)
            }


    }

    /**
     * Filled by scanCreateComponent.inject in onCreate, so it must not be touched before that
     * call.
     */
    @Inject lateinit var fileDownloadPresenter: FileDownloadPresenter
    private var pdfManager: PdfManager? = null
    /**
     * Set only after a successful save; onDestroy treats a non-null value as the signal to delete
     * the page images.
     */
    private var pdfToUpload: PDFDocument? = null
    private lateinit var activityScanCreateBinding: ActivityScanCreateDocumentBinding
    private var scanAdapter: ScanCreateDocumentAdapter? = null
    /**
     * Only seeds the adapter in onCreate and is cleared right after, so from then on the page
     * lives only in the adapter's list.
     */
    private var firstImgPath: String = ""
    /**
     * Holds the destination as an int type plus a string id; it is replaced whenever the
     * destination picker returns a result.
     */
    private var uploadPair: Pair<Int, String>? = null
    private var bottomUploadSheet: BottomUploadOptionsMenuFragment? = null
    private var destinationName: String = ""
    private var currentTenant: TenantModel? = null
    private var userName: String = ""
    /**
     * A set, so repeated tags collapse; mutableSetOf keeps insertion order, which is the order
     * shown in the label.
     */
    private var tags: MutableSet<String> = mutableSetOf()
    /**
     * Built on first access, which is the inject call in onCreate; getComponent returns the same
     * instance afterwards.
     */
    private val scanCreateComponent: ScanCreateComponent by lazy {
        DaggerScanCreateComponent
            .builder()
            .appComponent(appComponent)
            .activityModule(activityModule)
            .build()
    }

    override fun onConnectionChange(isConnected: Boolean) {}

    /**
     * The item leaves the adapter first; the file is deleted only if it still exists, and
     * deleteQuietly swallows any I/O failure.
     */
    override fun onDeleteImage(imageItem: ScanImageItem) {
        scanAdapter?.removeImage(imageItem)
        val file = File(imageItem.filePath)
        if (file.exists()) {
            FileUtils.deleteQuietly(file)
        }
    }

    /**
     * A new sheet is created each time, and its reference is kept so onStop can dismiss it.
     */
    override fun onAddImage() {
        bottomUploadSheet = BottomUploadOptionsMenuFragment.newInstance()
        bottomUploadSheet?.show(supportFragmentManager, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityScanCreateBinding = ActivityScanCreateDocumentBinding.inflate(layoutInflater)
        setContentView(activityScanCreateBinding.root)

        // Injection has to come before attachView because fileDownloadPresenter is a lateinit
        // field that only injection sets.
        scanCreateComponent.inject(this)
        fileDownloadPresenter.attachView(this)
        setup(activityScanCreateBinding.scanCreateToolbar)

        // Missing string extras fall back to "" and a missing type falls back to 0.
        intent?.apply {
            firstImgPath = getStringExtra("scan_img_path") ?: ""
            uploadPair = Pair(getIntExtra("scan_pair_type", 0), getStringExtra("scan_pair_id") ?: "")
            destinationName = getStringExtra("scan_upload_destination") ?: ""
            currentTenant = getParcelableExtra<TenantModel?>("scan_tenant")
        }
        activityScanCreateBinding.scanCreateRecyclerView.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        // ItemTouchHelper with DragAndDropHelper lets the user reorder the adapter's items, and
        // that reordered list is what the PDF is later built from.
        ScanCreateDocumentAdapter(firstImgPath, this).also { adapter ->
            val helper = ItemTouchHelper(DragAndDropHelper(adapter))
            helper.attachToRecyclerView(activityScanCreateBinding.scanCreateRecyclerView)
            scanAdapter = adapter
            activityScanCreateBinding.scanCreateRecyclerView.adapter = adapter
            firstImgPath = ""
        }

        activityScanCreateBinding.scanCreateDocumentUploadDestinationLayoutInclude.scanCreateAddToButton.setOnClickListener {
            // The chosen destination comes back in onActivityResult under
            // REQUEST_CODE_DESTINATION.
            intentController.getDestinationFromAddDocumentToActivity(this)
        }
        activityScanCreateBinding.scanCreateTagContainerInclude.scanDocumentAddTagButton.setOnClickListener {
            // Passes the current tags along; the picked tags come back through
            // doOnSelectTagsResult.
            intentController.requestTagsForDocument(this, tags.toList())
        }
        activityScanCreateBinding.scanCreateUploadContainerInclude.scanCreateUpload.setOnClickListener {
            // Uploading with no pages only shows a message and leaves the screen unchanged.
            if (scanAdapter?.isEmpty() == true) {
                val message = getString(R.string.no_pdf_pages_selected_message)
                showMessage(this, message)
                return@setOnClickListener

            }
            // Runs on Main because the dialog and orientation must be changed on the UI thread;
            // only the PDF work moves to IO.
            GlobalScope.launch(Dispatchers.Main) {
                progressDialog.show()
                /**
                 * While in here, block screen rotations.
                 * User will not be able to rotate the activity, until the process is finished
                 * and activity is finished.
                 */
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                // For example, if the field holds "Invoice.PDF", the result is "Invoice" followed
                // by the pdf_suffix_value string.
                val filename: String = getFileName(activityScanCreateBinding.scanCreateDocumentNameContainerInclude.scanCreatePdfName)
                // The await suspends this coroutine without blocking the UI thread while the PDF
                // is built and saved.
                val fileToUpload = async(context = Dispatchers.IO) {
                    createPdfAndReturnPath(filename)
                }.await()
                // Called even when the save failed; with a null path it queues nothing. The
                // orientation is unlocked on both paths. After a failure the dialog closes and the
                // user stays on the screen. After a success, finish leads to onDestroy, which
                // dismisses the dialog and deletes the images.
                sendToUploadAndFinish(fileToUpload)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                if (fileToUpload == null) {
                    progressDialog.dismiss()
                    return@launch
                }
                finish()
            }
        }
        // Runs after the adapter exists because addImages needs it. Restored values override the
        // intent values, and tags keep their current value when the key is absent.
        savedInstanceState?.apply {
            firstImgPath = getString("scan_img_path") ?: ""
            scanAdapter!!.addImages(getStringArrayList("out_image_list") ?: emptyList())
            uploadPair = Pair(getInt("scan_pair_type", 0), getString("scan_pair_id") ?: "")
            destinationName = getString("out_destination_name") ?: ""
            tags = getStringArrayList("out_tags_list")?.toMutableSet() ?: tags
        }

        // A blank destination name shows the optional placeholder label instead.
        activityScanCreateBinding.scanCreateDocumentUploadDestinationLayoutInclude.scanFileDestinationOptionalLabel.text =
            if (destinationName.isBlank()) {
                getString(R.string.scan_file_upload_destination_optional_label)
            } else {
                destinationName
            }
        activityScanCreateBinding.scanCreateTagContainerInclude.scanFileTagsValueTextView.text =
            if (tags.isNotEmpty()) {
                parseTags(tags)
            } else {
                getString(R.string.scan_file_add_tags_optional_label)
            }
    }

    /**
     * The toolbar's up arrow discards the page files before leaving, the same as the system back
     * action.
     */
    fun setup(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar?.setNavigationOnClickListener {
            deleteImagesQuietly()
            onBackPressed()
        }
    }

    /**
     * Leaving this way cancels the document, so the scanned page files are removed from disk.
     */
    override fun onBackPressed() {
        deleteImagesQuietly()
        super.onBackPressed()
    }

    /**
     * The regex removes a trailing ".pdf" in any letter case before the suffix is added.
     * "Report.Pdf" becomes "Report" plus the suffix, while "a.pdf.txt" is kept whole. A null field
     * or null text puts the literal text null before the suffix.
     */
    @VisibleForTesting
    internal fun getFileName(field: EditTextCustom?) = getString(R.string.pdf_suffix_value).let { suffix ->
        "${field?.text?.replace(Regex("\\.([pP][dD][fF])$"), "")}${suffix}"
    }

    /**
     * Runs on the IO dispatcher. It builds a fresh PdfManager and document on every call and
     * returns the saved path, or null when the save failed.
     */
    @VisibleForTesting
    internal fun createPdfAndReturnPath(filename: String): String? {
        val pdfManager = PdfManager()
        val pdfDocument = pdfManager.createNewPdfDocument(filename, userName)
        with(pdfManager) { pdfDocument.attachImagesToPdfDocument(scanAdapter!!.getImages()) }
        // savePdfFile reports a failed save as the literal "empty", not as null.
        val savedResult = FileUtil.savePdfFile(pdfDocument, filename, this).takeIf { it != "empty" }
        // Keeping the document makes onDestroy delete the scan images once a PDF has been saved
        // from them.
        if (savedResult != null) pdfToUpload = pdfDocument
        this.pdfManager = pdfManager
        return savedResult
    }

    /**
     * Queues the upload only when the path, tenant and destination are all present, and otherwise
     * does nothing. It does not finish the activity; the caller does that. The delegate's pending
     * file is cleared after queuing.
     */
    @VisibleForTesting
    internal fun sendToUploadAndFinish(fileToUpload: String?) {
        if (fileToUpload != null && currentTenant != null && uploadPair != null) {
            (application as CDApplication).uploadController.addUploadRequest(
                fileToUpload,
                currentTenant!!,
                uploadPair!!,
                tags.toList()
            )

            uploadDelegate?.fileToUpload = null
        }
    }

    /**
     * Tags are written only when non-empty, which matches onCreate's restore keeping the current
     * set when the key is missing. uploadPair is always set in onCreate, so the non-null
     * assertions hold here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putString("scan_img_path", firstImgPath)
            putStringArrayList("out_image_list", scanAdapter!!.getImages() as ArrayList<String>?)
            putInt("scan_pair_type", uploadPair!!.first)
            putString("scan_pair_id", uploadPair!!.second)
            putString("out_destination_name", destinationName)
            if (tags.isNotEmpty())
                putStringArrayList("out_tags_list", ArrayList(tags.toList()))
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A capture result whose file exists goes straight to the edit screen. Any other capture
     * result is treated as picked URIs, which the presenter downloads before
     * presentDownloadedFilePath continues. Every result then revokes the delegate's permissions
     * and clears its pending file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentController.REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            val file = uploadDelegate?.getFileForUpload(data)?.file
            if (file != null && file.exists()) {
                intentController.navigateToEditPDFActivityFromScanActivity(
                    this,
                    Scan.newModel(file.absolutePath, uploadPair, destinationName, currentTenant!!, isScanFromGallery = true, isFromScanActivity = true)
                )
            } else {
                fileDownloadPresenter.downloadRequestedFiles(applicationContext, FileUtil.getSelectedUrisFromData(data))
            }
        } else if (resultCode == RESULT_OK && requestCode == IntentController.REQUEST_CODE_DESTINATION && data != null) {
            doOnChooseFileDestinationResult(data)
        } else if (resultCode == RESULT_OK && requestCode == IntentController.REQUEST_CODE_SELECT_TAGS && data != null) {
            doOnSelectTagsResult(data)
        } else if (resultCode == RESULT_OK && requestCode == IntentController.REQUEST_CODE_SCAN_PAGE) {
            // Adds the page path returned by the scan page screen to the adapter.
            val imgPath = data?.getStringExtra("scan_img_path") ?: ""
            scanAdapter?.addImage(imgPath)
        }
        uploadDelegate?.revokePermissions()
        uploadDelegate?.fileToUpload = null
    }

    /**
     * When the result has no tag list, the tags stay as they were, but the label is still
     * refreshed.
     */
    private fun doOnSelectTagsResult(data: Intent) {
        data.getStringArrayListExtra("selected_tags_result")?.let {
            tags.replaceAllWith(it)
        }
        activityScanCreateBinding.scanCreateTagContainerInclude.scanFileTagsValueTextView.text = parseTags(tags)
    }

    /**
     * Joins the tags with ", ", so {"a","b","c"} becomes "a, b, c". An empty set gives null, which
     * leaves the label blank rather than showing the placeholder.
     */
    private fun parseTags(tags: Set<String>): String? = tags.takeIf { it.isNotEmpty() }?.reduce { acc, s -> "$acc, $s" }

    /**
     * A missing key gives type 0 and a missing id or name gives "". Unlike onCreate, this sets the
     * label directly, with no placeholder fallback.
     */
    private fun doOnChooseFileDestinationResult(data: Intent) {
        uploadPair = Pair(data.getIntExtra("upload_destination_key", 0), data.getStringExtra("upload_destination_id") ?: "")
        destinationName = data.getStringExtra("upload_destination_name") ?: ""
        activityScanCreateBinding.scanCreateDocumentUploadDestinationLayoutInclude.scanFileDestinationOptionalLabel.text = destinationName
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permissions are paired with their results by index. The request counts as granted only
        // if none was denied. Empty arrays mean the request was cancelled and are ignored.
        if (grantResults.isEmpty()) return
        val resultsList = permissions.mapIndexed { index, permission -> Pair(permission, grantResults[index]) }
        val permissionGranted = resultsList.none { it.second == PackageManager.PERMISSION_DENIED }
        // Only CAPTURE_AND_UPLOAD_IMAGE_OR_FILE is handled here; other granted codes go to the
        // superclass. A denial shows a dialog whose action opens the app settings.
        val appPermission = AppPermission.get(requestCode)

        if (permissionGranted) {
            when (appPermission) {
                is CAPTURE_AND_UPLOAD_IMAGE_OR_FILE -> uploadDelegate?.setRequestsEnabled()
                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else {
            dialogManager.showPermissionDeniedDialogFor(appPermission, this) {
                intentController.startSettingsIntent(this)
            }
        }
    }

    /**
     * Dismisses the sheet so it does not outlive the visible activity; dismissAllowingStateLoss
     * avoids the exception a normal dismiss throws after state has been saved.
     */
    override fun onStop() {
        super.onStop()
        tryDismissingBottomUploadSheet()

    }

    /**
     * During a configuration change no PDF has been saved yet, so pdfToUpload is null and the
     * images are kept for the recreated activity to restore.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog.dismiss()
        fileDownloadPresenter.detachView(this)
        if (pdfToUpload != null) {
            deleteImagesQuietly()
        }

    }

    private fun deleteImagesQuietly() {
        scanAdapter?.getImages()?.forEach {
            val file = File(it)
            if (file.exists()) {
                FileUtils.deleteQuietly(file)
            }
        }
    }

    /**
     * Clears the reference in every case, so the next onAddImage always creates a new sheet.
     */
    private fun tryDismissingBottomUploadSheet() {
        if (supportFragmentManager != null) {
            bottomUploadSheet?.dismissAllowingStateLoss()
        }
        bottomUploadSheet = null
    }

    /**
     * The result arrives in onRequestPermissionsResult, which enables the delegate's requests once
     * the permissions are granted.
     */
    override fun onTakePictureWithCamera() {
        requestPermissionFor(UploadType.PHOTO)
    }

    override fun onChooseImageFromDevice() {
        requestPermissionFor(UploadType.IMG_FILE)
    }

    /**
     * Only the first downloaded file is used. The tenant must have come with the launch intent
     * because of the non-null assertion.
     */
    override fun presentDownloadedFilePath(files: List<File>) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        intentController.navigateToEditPDFActivityFromScanActivity(
            this,
            Scan.newModel(files.first().absolutePath, uploadPair, destinationName, currentTenant!!, isScanFromGallery = true, isFromScanActivity = true)
        )
    }

    /**
     * The presenter calls this and hideLoading, and they share the same progress dialog the upload
     * coroutine uses.
     */
    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun showError(errorMessage: String) {
        showMessage(this, errorMessage)
    }

    override fun getComponent(): ScanCreateComponent = scanCreateComponent

    override fun getAppContext(): Context = applicationContext

}
