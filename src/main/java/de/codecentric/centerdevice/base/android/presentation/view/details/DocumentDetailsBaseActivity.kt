/*
 * Shows one document's details in a tabbed pager and handles the actions offered from its menu and
 * upload bottom sheet. onCreate connects the view models and the upload, download and notification
 * streams, then loads the document from the launch intent (plain id, notification or deep link) or
 * from saved state. Each load result passes through onDocumentDetailsLoaded, which stores the
 * model in detailsModel, fills the pager and republishes the model on the shared updateSubject.
 * Flags such as documentUpdated, documentRemovedFromCollectionOrFolder and the open-externally and
 * send-copy flags build up across callbacks and decide what a later step does. On a notification
 * start, the tenant must be resolved through the login and tenant callbacks before the details are
 * requested.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityDetailsBaseBinding
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.controllers.LoginController
import de.codecentric.centerdevice.base.android.presentation.controllers.LogoutController
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantControllerCallback
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.notifications.NotificationsController
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerDetailsComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DetailsComponent
import de.codecentric.centerdevice.base.android.presentation.injection.modules.DocumentsModule
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogDocumentDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameUploadCallback
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.CAPTURE_AND_UPLOAD_IMAGE_OR_FILE
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.NotificationModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadView
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.applyCustomFont
import de.codecentric.centerdevice.base.android.presentation.util.getSnackBar
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.checkin.DeepLink
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath.OnDocumentRemovedFromCollectionOrFolderListener
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.OnDocumentVersionActionListener
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow.DetailsWorkflowsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.LogoutListener
import de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload.BottomSheetActionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload.BottomSheetActionMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate.UploadType
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DeleteDocumentError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DeleteDocumentLocallyError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DeleteDocumentLocallySuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DeleteDocumentSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDeleteLocallyViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDeleteViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsDeleteFromUI
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsUpdated
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentDetailsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentRenameViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.RenameDocumentError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.RenameDocumentSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.TenantHasExpiredError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.TenantIsBlockedError

import io.reactivex.subjects.PublishSubject

import java.io.File
import java.lang.ref.WeakReference

import javax.inject.Inject

import timber.log.Timber

/**
 * The activity implements the login, logout, tenant, deletion, rename, download, path, version and
 * bottom-sheet callbacks itself, so each controller and dialog is handed this activity as its
 * listener.
 */
class DocumentDetailsBaseActivity : BaseActivity(),
        LoginController.LoginCallback,
        LogoutController.Callback,
        TenantControllerCallback,
        HasComponent<DetailsComponent>,
        DialogDocumentDeletionCallback,
        RenameUploadCallback,
        FileDownloadView,
        OnDocumentRemovedFromCollectionOrFolderListener,
        OnDocumentVersionActionListener,
        LogoutListener,
        BottomSheetActionMenuCallback {

    /**
     * Set by getComponent().inject(this) in onCreate, which must run before attachView; it is
     * detached again in onDestroy.
     */
    @Inject
    lateinit var fileDownloadPresenter: FileDownloadPresenter

    /**
     * Last loaded details. It stays null until the first DocumentDetailsSuccess or
     * DocumentDetailsUpdated and is reset in onDestroy. While it is null, most menu actions and
     * the download paths do nothing.
     */
    private var detailsModel: DocumentDetailsModel? = null
    /**
     * Set by onScanDocument and cleared by the other capture choices; when set, a captured file
     * already in the cache is not offered for renaming.
     */
    private var isScanCreate = false
    /**
     * Read from the doc_version extra on a first start, defaulting to 0.
     */
    private var documentVersion: Int = 0
    /**
     * True when the intent carries is_started_from_notification; it selects the login-check path
     * in onFirstStart and is passed on to the pager adapter.
     */
    private var isFcmStart: Boolean = false
    /**
     * Id requested by the intent, deep link or saved state. It can be known before any details
     * load, unlike detailsModel.documentId.
     */
    private var documentId: String? = null
    /**
     * Recreated on every DocumentDetailsSuccess. The notification handler checks isInitialized
     * first, because a notification can arrive before the first load.
     */
    private lateinit var vpAdapter: DocumentDetailsViewPagerAdapter
    /**
     * Tab to select after the pager is filled, taken from an intent extra on first start or from
     * saved state.
     */
    private var positionInAdapter = 0
    /**
     * Current tenant as reported by the tenant controller or restored from the bundle.
     * Notifications from other tenants are compared against it and ignored, and queuing a new
     * version upload requires it.
     */
    private var tenantViewModel: TenantModel? = null
    /**
     * Tenant named by a notification launch. When it differs from the current tenant,
     * onCurrentTenant switches to it and shows receivedTenantName in a snackbar.
     */
    private var receivedTenantId: String? = null
    private var receivedTenantName: String? = null
    /**
     * Indefinite snackbar shown during a tenant switch; dismissed in onTenantSwitched, showError
     * and onDestroy.
     */
    private var snackBar: Snackbar? = null
    /**
     * Set by any change made on this screen, so that leaving through onBackPressed returns the
     * document with an action instead of a plain RESULT_OK.
     */
    private var documentUpdated = false
    /**
     * Set only by onDocumentRemoved, together with folderOrCollectionId; createIntent then reports
     * action 19 with that id instead of REFRESH.
     */
    private var documentRemovedFromCollectionOrFolder = false
    private var folderOrCollectionId = ""
    /**
     * The four view models are assigned once in onCreate and are null only before that.
     */
    private var documentDeleteViewModel: DocumentDeleteViewModel? = null
    private var documentDeleteLocallyViewModel: DocumentDeleteLocallyViewModel? = null
    private var documentRenameViewModel: DocumentRenameViewModel? = null
    private var documentDetailsViewModel: DocumentDetailsViewModel? = null
    private var downloadOriginal = false
    private lateinit var activityDetailsBinding: ActivityDetailsBaseBinding

    /**
     * Built on first use from the inherited appComponent and activityModule plus a new
     * DocumentsModule; the lazy delegate makes every getComponent() call return the same instance.
     */
    private val detailsComponent: DetailsComponent by lazy {
        DaggerDetailsComponent.builder()
                .appComponent(appComponent)
                .activityModule(activityModule)
                .documentsModule(DocumentsModule())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because setupToolbar, fillDetails and the snackbar all
        // read activityDetailsBinding.
        activityDetailsBinding = ActivityDetailsBaseBinding.inflate(layoutInflater)
        setContentView(activityDetailsBinding.root)
        // Injection has to precede attachView; reading the lateinit fileDownloadPresenter earlier
        // would throw UninitializedPropertyAccessException.
        getComponent().inject(this)
        fileDownloadPresenter.attachView(this)

        // All four view models come from the same factory and are scoped to this activity through
        // ViewModelProviders, so a configuration change gets back the same instances.
        documentDetailsViewModel = ViewModelProviders.of(this, viewModelFactory)[DocumentDetailsViewModel::class.java]
        documentDeleteViewModel = ViewModelProviders.of(this, viewModelFactory)[DocumentDeleteViewModel::class.java]
        documentDeleteLocallyViewModel = ViewModelProviders.of(this, viewModelFactory)[DocumentDeleteLocallyViewModel::class.java]
        documentRenameViewModel = ViewModelProviders.of(this, viewModelFactory)[DocumentRenameViewModel::class.java]

        logoutController.init(this)

        // Every details state goes through onDocumentDetailsLoaded; the observer is bound to this
        // activity's lifecycle.
        documentDetailsViewModel?.observeDetails()?.observe(this, Observer { state ->
            onDocumentDetailsLoaded(state)
        })

        documentDeleteViewModel?.observeDeletion()?.observe(this, Observer {
            when (it) {
                is DeleteDocumentError -> {
                    showError(it.message)
                }
                is DeleteDocumentSuccess -> {
                    // With a known id, the caller receives action 14 for that document. Without
                    // one, the screen still finishes and keeps whatever result was set earlier.
                    documentId?.let { id ->
                        appContext.showMessage(R.string.document_deleted_message)
                        setResult(Activity.RESULT_OK, createResultIntent(id, 14))
                    }
                    finish()
                }
                //Ignore the other sub states
            }
        })

        // A local deletion only affects the stored copy, so the screen stays open, marks the
        // document as changed and reloads it.
        documentDeleteLocallyViewModel?.observeDeleteLocally()?.observe(this, Observer {
            when (it) {
                is DeleteDocumentLocallyError -> {
                    showError(it.message)
                }
                is DeleteDocumentLocallySuccess -> {
                    documentUpdated = true
                    reloadDocumentDetails(it.documentId)
                }
                //Ignore the other sub states
            }
        })

        // A successful rename marks the document as changed and reloads it when the renamed id is
        // the loaded one.
        documentRenameViewModel?.observeRenaming()?.observe(this, Observer {
            when (it) {
                is RenameDocumentError -> {
                    showError(it.message)
                }
                is RenameDocumentSuccess -> {
                    documentUpdated = true
                    reloadDocumentDetails(it.documentId)
                }
                //Ignore the other sub states
            }
        })

        // Upload progress for any document arrives here. Only a finished upload whose id equals
        // the loaded document triggers a reload, for example after onUploadRenamed queued a new
        // version.
        disposable.add(UploadController.uploadSubject.subscribe({
            if (it.done) {
                if (it.documentId == detailsModel?.documentId) {
                    documentDetailsViewModel?.getDocumentDetailsFor(it.documentId)
                }
            }
        }, {
            it.printStackTrace()
        }))

        // A finished download of any document reaches onOpenExternallyOrSendCopy, which filters by
        // the loaded id itself. On a stream error the progress dialog is hidden and both
        // pending-action flags are cleared, so a later download does not open or send the file.
        disposable.add(DownloadController.downloadSubject.subscribe({
            if (it.done) {
                onOpenExternallyOrSendCopy(it.documentId)
            }
        }, {
            it.printStackTrace()
            progressDialog.hide()
            if (documentDetailsViewModel != null) {
                exportDocumentCopy = false
                openDocumentExternally = false
            }
        }))

        // Notifications for another tenant are ignored. For the current tenant, one naming the
        // loaded document marks it changed and reloads it. A notification of type "workflow"
        // reloads the workflow page even when it names another document.
        disposable.add(NotificationsController.notificationSubject
                .subscribe({
                    val notification: NotificationModel? = it
                    val tenantIdFromModel = notification?.tenant?.tenantId
                    if (tenantIdFromModel == tenantViewModel?.tenantId) {
                        val documentId = it.notificationModelData?.documentId
                        if (documentId != null) { // Reload only if document is involved in a notification
                            if (detailsModel?.documentId == documentId) {
                                documentUpdated = true
                                documentDetailsViewModel?.getDocumentDetailsFor(documentId)
                            }
                        }
                        if (it.type == "workflow" && ::vpAdapter.isInitialized) {
                            // Page 2 holds the workflow requests
                            (vpAdapter.getItem(2) as DetailsWorkflowsFragment).loadWorkflows()
                        }
                    }
                }, {
                    it.printStackTrace()
                }))

        // Both controllers are initialised before onFirstStart runs, because it may call
        // checkIfAuthorized or getCurrentTenant straight away.
        tenantController.init(this)
        loginController.init(this)

        // The toolbar is installed before any load, so fillDetails and the update branch can set
        // the action bar title.
        setupToolbar()

        // A non-null bundle means the activity was recreated, so its state comes from the bundle
        // and the intent extras are not read again.
        if (savedInstanceState != null) {
            onRestoredState(savedInstanceState)
        } else {
            onFirstStart()
        }
    }

    /**
     * Routes each details state. An error closes the screen, and DeleteFromUI turns into a server
     * deletion of documentId. A success rebuilds the pager, an update only replaces the model and
     * title, and the tenant errors hand over to the tenant or logout flow.
     */
    private fun onDocumentDetailsLoaded(state: DocumentDetailsState) {
        when (state) {
            is DocumentDetailsError -> {
                showError(state.message)
                finish()
            }
            is DocumentDetailsDeleteFromUI -> {
                // The deletion result arrives at the DeleteDocumentSuccess observer in onCreate,
                // which returns action 14 and closes the screen.
                documentUpdated = true
                documentId?.let {
                    documentDeleteViewModel?.deleteDocumentBy(it)
                }
            }
            is DocumentDetailsSuccess -> {
                // Both success kinds republish the model on updateSubject; a PublishSubject
                // delivers it only to subscribers present at that moment.
                detailsModel = state.model
                fillDetails(state.model)
                updateSubject.onNext(state.model!!)
            }
            is DocumentDetailsUpdated -> {
                documentUpdated = true
                // An update keeps the existing pager and tab position and only swaps the model and
                // the title.
                detailsModel = state.model
                supportActionBar?.title = detailsModel?.fileName
                updateSubject.onNext(state.model!!)
            }
            is TenantIsBlockedError -> onTenantBlocked()
            is TenantHasExpiredError -> onTenantExpired()
        }
    }

    /**
     * The dialog lets the user pick another tenant; the switch then ends in onTenantSwitched or
     * one of the failure callbacks.
     */
    private fun onTenantExpired() {
        dialogManager.displayExpiredTestTenantDialog(this) { tenant ->
            tenantController.switchToTenantWith(tenant.tenantId)
        }
    }

    /**
     * A blocked tenant logs the user out; on success onLoggedOut clears the preferences and opens
     * the check-in screen.
     */
    private fun onTenantBlocked() = logoutController.doLogout()


    /**
     * Only RESULT_OK results are handled. Refresh request codes reload, the share screen can ask
     * for a refresh or an unshare, and a capture result renames or downloads the chosen file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (IntentController.isRefreshRequestCode(requestCode)) {
            this.refreshDetails(data)
        } else if (requestCode == IntentController.REQUEST_CODE_SHARE) {
            val refreshScreenModel = data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
            if (refreshScreenModel != null) {
                when (refreshScreenModel.action) {
                    RefreshScreenModel.REFRESH -> {
                        documentDetailsViewModel?.getDocumentDetailsFor(refreshScreenModel.resourceId)
                        documentUpdated = true
                    }
                    // The result is passed back to this screen's caller with action UN_SHARE, and
                    // the screen closes. With no model loaded, it just closes.
                    RefreshScreenModel.UN_SHARE -> {
                        val documentId = detailsModel?.documentId
                        if (documentId != null) {
                            setResult(Activity.RESULT_OK, createResultIntent(documentId, RefreshScreenModel.UN_SHARE))
                        }
                        finish()
                    }
                }
            }
        } else if (requestCode == IntentController.REQUEST_CODE_CAPTURE) {
            // A file already in the cache goes straight to the rename dialog, unless a scan is
            // being created. Otherwise the chosen URIs are downloaded, and
            // presentDownloadedFilePath opens the same dialog afterwards.
            val file = uploadDelegate?.getFileForUpload(data)?.file
            if (file != null && file.exists()) { // File available in cache, rename it
                if (!isScanCreate) {
                    dialogManager.displayRenameFileDialog(this, activityDetailsBinding.detailsBaseToolbar, file, this)
                }
            } else { // File needs to be downloaded first
                // Orientation stays locked while the download runs, which keeps rotation from
                // recreating the activity; presentDownloadedFilePath unlocks it.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                fileDownloadPresenter.downloadRequestedFiles(application, FileUtil.getSelectedUrisFromData(data))
            }
        }
        // This runs for every OK result whichever branch ran; results other than OK return before
        // reaching it.
        uploadDelegate?.revokePermissions()
    }

    /**
     * Reloads only when the intent carries a RefreshScreenModel with action REFRESH; null data or
     * any other action leaves the screen unchanged. The reloaded id is the model's resourceId,
     * which need not be the loaded document.
     */
    private fun refreshDetails(data: Intent?) {
        if (data != null) {
            val refreshScreenModel = data.getParcelableExtra<RefreshScreenModel>("refresh_obj")
            if (refreshScreenModel != null && refreshScreenModel.action == RefreshScreenModel.REFRESH) {
                documentDetailsViewModel?.getDocumentDetailsFor(refreshScreenModel.resourceId)
                documentUpdated = true
            }
        }
    }

    /**
     * Releases what onCreate attached: the presenter view, the login and tenant controllers, open
     * dialogs and the snackbar.
     */
    override fun onDestroy() {
        super.onDestroy()
        fileDownloadPresenter.detachView(this)
        detailsModel = null
        snackBar?.dismiss()
        dialogManager.dismiss()
        loginController.detach()
        tenantController.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_details, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The custom font is reapplied each time the menu is prepared, before the base class
        // handles it.
        applyCustomFont(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // Save starts the download directly, without the preparation dialog that
                // open-externally and send-copy show.
                downloadOriginal = true
                verifyStoragePermissionsAndStartDownload()
                return true
            }
            R.id.action_open_externally -> {
                // Opening requires an app that can handle the file, and with none the item does
                // nothing. A local original opens at once. Otherwise the flag is set and the file
                // is downloaded, and onOpenExternallyOrSendCopy opens it when the download
                // finishes.
                if (detailsModel != null && detailsModel!!.checkIfAppToOpenExists(this)) {
                    val isOriginalDownloaded = detailsModel!!.downloadedOriginal
                    if (isOriginalDownloaded) {
                        openDocumentExternally = false
                        intentController.openFileExternally(this, detailsModel!!.getFilePath(this, PresentationSharedPreferences.tenantId))
                    } else {
                        openDocumentExternally = true
                        checkPermissionAndStartDownload()
                    }
                }
                return true
            }

            // Send copy follows the same pattern as open externally but does not check for a
            // handling app first.
            R.id.action_send_copy -> {
                detailsModel?.let {
                    val isOriginalDownloaded = it.downloadedOriginal
                    if (isOriginalDownloaded) {
                        exportDocumentCopy = false
                        intentController.sendLocalFileCopyToOtherApp(this, it.getFilePath(this, PresentationSharedPreferences.tenantId))
                    } else {
                        exportDocumentCopy = true
                        checkPermissionAndStartDownload()
                    }
                }

                return true
            }

            R.id.action_add_to_collection -> {
                detailsModel?.let {
                    // The add-to-collection screen receives a one-element list holding the loaded
                    // id.
                    val selectedDocumentIds = ArrayList<String>()
                    selectedDocumentIds.add(it.documentId)
                    intentController.navigateToAddDocumentToActivity(this, selectedDocumentIds)
                }
                return true
            }
            R.id.action_delete -> {
                if (detailsModel != null) {
                    // The dialog receives a DocumentModel built from the loaded details. The
                    // user's choice comes back through dialogDeleteDocuments or
                    // dialogDeleteDocumentsLocally.
                    val documentModel = DocumentModel(detailsModel!!.documentId)
                    documentModel.fileName = detailsModel!!.fileName
                    documentModel.downloadedOriginal = detailsModel!!.downloadedOriginal
                    dialogManager.displayDeleteDocumentsDialog(this, listOf(documentModel), this)
                }
                return true
            }
        }
        // Other items, including ones not in menu_details, are left to the base class.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the rename dialog with the final path. A new version is queued only when a tenant
     * is known, and the pending file is cleared in either case.
     */
    override fun onUploadRenamed(filePath: String) {
        tenantViewModel?.let {
            documentUpdated = true
            (this.application as CDApplication).uploadController.addUploadNewDocumentVersionRequest(filePath, detailsModel, it)
        }
        if (uploadDelegate != null) {
            uploadDelegate?.setFileToUpload(null)
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Only when nothing was denied does the requested action continue: DOWNLOAD_COLLECTION
        // downloads the loaded document, and CAPTURE_AND_UPLOAD_IMAGE_OR_FILE re-enables upload
        // requests. Any denial shows a dialog whose action opens the app settings.
        val requestedPermission = AppPermission.get(requestCode)
        // Permissions are paired with their results by index. For example, [A, B] with [GRANTED,
        // DENIED] gives [(A, GRANTED), (B, DENIED)], and the filter keeps only (B, DENIED).
        val permissionDeniedMap = permissions.mapIndexed { i, permission -> permission to grantResults[i] }
        val permissionDeniedList = permissionDeniedMap.filter { it.second == PackageManager.PERMISSION_DENIED }

        if (permissionDeniedList.isEmpty()) { //no permissions denied
            when (requestedPermission) {
                is DOWNLOAD_COLLECTION -> {
                    detailsModel?.let {
                        triggerDownloadOf(it)
                    }
                }

                is CAPTURE_AND_UPLOAD_IMAGE_OR_FILE -> {
                    uploadDelegate?.setRequestsEnabled()
                }

                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            return
        }

        dialogManager.showPermissionDeniedDialogFor(
                requestedPermission,
                this
        ) {
            intentController.startSettingsIntent(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the upload delegate executes its pending upload request.
        uploadDelegate?.executeUploadRequest()
    }

    override fun onBackPressed() {
        // A changed document returns its id with action 19 (removed from a folder or collection) or
        // REFRESH (the reload action handled in onActivityResult). If documentUpdated is set but no
        // model is loaded, no result is set at all.
        if (documentUpdated) {
            detailsModel?.let {
                setResult(Activity.RESULT_OK, createIntent(it))
            }
        } else {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * For example, after onDocumentRemoved("f1") the result holds (documentId, 19, "f1");
     * otherwise it holds (documentId, REFRESH, "").
     */
    private fun createIntent(documentDetailsModel: DocumentDetailsModel) =
            if (documentRemovedFromCollectionOrFolder) {
                createResultIntent(documentDetailsModel.documentId, 19, folderOrCollectionId)
            } else {
                createResultIntent(documentDetailsModel.documentId, RefreshScreenModel.REFRESH)
            }

    /**
     * The model is packed under "refresh_obj", the same key onActivityResult reads from other
     * screens; folderOrCollectionId defaults to empty.
     */
    private fun createResultIntent(documentId: String, action: Int, folderOrCollectionId: String = ""): Intent =
            Intent().putExtra("refresh_obj", RefreshScreenModel(documentId, action, folderOrCollectionId))

    /**
     * Downloads of other documents are ignored. For the loaded one, the flagged pending action
     * runs, with open externally taking precedence over send copy. Then both flags are cleared,
     * the preparation dialog is closed and the details are reloaded.
     */
    private fun onOpenExternallyOrSendCopy(documentId: String) {
        if (documentId == detailsModel?.documentId) {
            if (openDocumentExternally) {
                detailsModel?.let {
                    intentController.openFileExternally(this, it.getFilePath(this, PresentationSharedPreferences.tenantId))
                }
            } else if (exportDocumentCopy) {
                detailsModel?.let {
                    intentController.sendLocalFileCopyToOtherApp(this, it.getFilePath(this, PresentationSharedPreferences.tenantId))
                }
            }
            openDocumentExternally = false
            exportDocumentCopy = false
            dialogManager.dismiss()
            documentDetailsViewModel?.getDocumentDetailsFor(documentId)
        }
    }

    /**
     * Without permission it asks, showing a rationale dialog first when one is needed, and
     * returns; onRequestPermissionsResult continues the download on a grant. When
     * isLollipopOrBellow() is true or permission is held, it shows the preparation dialog and
     * downloads.
     */
    private fun checkPermissionAndStartDownload() {
        val requestedPermission = DOWNLOAD_COLLECTION()
        if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, requestedPermission)) {
            if (PermissionHandler.isRationaleNeeded(this, requestedPermission)) {
                dialogManager.showRationaleDialogFor(requestedPermission, this) {
                    PermissionHandler.requestPermission(this, requestedPermission)
                }
            } else {
                PermissionHandler.requestPermission(this, requestedPermission)
            }
            return
        }
        dialogManager.displayDocumentLocalCopyPreparationDialog(this)
        triggerDownloadOf(detailsModel)
    }

    /**
     * This only records the removal; the result is built later, when the user leaves through
     * onBackPressed.
     */
    override fun onDocumentRemoved(folderOrCollectionId: String) {
        documentUpdated = true
        this.folderOrCollectionId = folderOrCollectionId
        documentRemovedFromCollectionOrFolder = true
    }

    /**
     * After a version is reverted, the reverted id is reloaded.
     */
    override fun onDocumentVersionReverted(documentId: String) {
        documentDetailsViewModel?.getDocumentDetailsFor(documentId)
    }

    override fun onUploadNewDocumentVersion() {
        // Opens the upload bottom sheet; its choices are handled by the onScanDocument,
        // onTakePicture, onTakeVideo and onChooseFile overrides below.
        BottomSheetActionMenuFragment.newInstance(false, false).show(supportFragmentManager, "")
    }

    /**
     * A null model starts no download; otherwise one document is passed to the download delegate.
     */
    private fun triggerDownloadOf(model: DocumentDetailsModel?) {
        model?.let {
            udDelegate.triggerDocumentDownload(listOf(it.toDocumentModel()))
        }
    }

    /**
     * Reloads only when the changed id equals the loaded document. For example, with "a" loaded, a
     * change to "a" reloads "a" and a change to "b" does nothing. With no model loaded nothing is
     * reloaded, because the let guards the call.
     */
    private fun reloadDocumentDetails(changedDocumentId: String) {
        val documentId = detailsModel?.documentId
        if (documentId == null || documentId == changedDocumentId) {
            documentId?.let {
                documentDetailsViewModel?.getDocumentDetailsFor(it)
            }
        }
    }

    /**
     * A fresh adapter is built on each successful load, so the pager is rebuilt and
     * positionInAdapter is reapplied. A null model leaves the screen untouched.
     */
    private fun fillDetails(details: DocumentDetailsModel?) {
        if (details != null) {
            vpAdapter = DocumentDetailsViewPagerAdapter(WeakReference<BaseActivity>(this))
            supportActionBar?.title = details.fileName

            activityDetailsBinding.detailsRootPager.apply {
                // With nine tabs (indexes 0 to 8), a limit of 8 lets every page stay alive once it
                // has been created.
                offscreenPageLimit = 8
                adapter = vpAdapter
            }

            // The adapter gets the details, whether the screen was started from a notification,
            // and the workflow setting.
            vpAdapter.update(details, isFcmStart, PresentationSharedPreferences.isWorkflowEnabled)
            val tabs = activityDetailsBinding.detailsBaseTabs
            tabs.setContentDescriptions(getContentDescriptionForDetailsBaseTabs())
            tabs.setViewPager(activityDetailsBinding.detailsRootPager)
            tabs.setSelectedIndicatorColors(Color.WHITE)
            activityDetailsBinding.detailsRootPager.setCurrentItem(positionInAdapter, true)
        }
    }

    /**
     * These indexes follow the page order; index 2 is the workflow page that the notification
     * handler casts to DetailsWorkflowsFragment.
     */
    private fun getContentDescriptionForDetailsBaseTabs(): SparseArray<String> {
        val contentDescriptions = SparseArray<String>()
        contentDescriptions.append(0, "Preview")
        contentDescriptions.append(1, "Info")
        contentDescriptions.append(2, "Requests")
        contentDescriptions.append(3, "Locations")
        contentDescriptions.append(4, "Sharings")
        contentDescriptions.append(5, "Link")
        contentDescriptions.append(6, "Comments")
        contentDescriptions.append(7, "Tags")
        contentDescriptions.append(8, "Versions")
        return contentDescriptions
    }

    override fun showLoading() {
        progressDialog.show()
    }

    /**
     * Every error, whether from the view models or from the download presenter, is logged and
     * shown in the failed-delete dialog after the progress dialog is hidden.
     */
    override fun showError(errorMessage: String) {
        Timber.e("showError: %s", errorMessage)
        progressDialog.hide()
        dialogManager.displayFailedDocumentsDeleteDialog(this, errorMessage)
        snackBar?.dismiss()
    }

    override fun hideLoading() {
        progressDialog.hide()
    }

    override fun presentDownloadedFilePath(files: List<File>) {
        // The orientation lock from the capture branch of onActivityResult is lifted before the
        // dialog opens; only the first downloaded file is offered for renaming.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        dialogManager.displayRenameFileDialog(this, activityDetailsBinding.detailsBaseToolbar, files.first(), this)
    }

    /**
     * Returns the lazily built component, so injection and any callers share one instance.
     */
    override fun getComponent(): DetailsComponent = detailsComponent

    override fun getAppContext(): Context = this

    override fun onLogoutInitiated() {
        logoutController.doLogout()
    }

    override fun onLoggedOut() {
        // Preferences are cleared before navigating, so the check-in screen starts without the old
        // session's values.
        PresentationSharedPreferences.clear()
        intentController.navigateToCheckInActivity(this)
    }

    override fun onLogoutFailure() {
        // Reports a failed logout with a message; the user stays on this screen.
        showMessage(getString(R.string.error_unable_to_logout))
    }

    override fun onFcmTokenRegistered() {
    }

    override fun onCreateCollection() {
    }

    override fun onCreateFolder() {
    }

    private fun setupToolbar() {
        setSupportActionBar(activityDetailsBinding.detailsBaseToolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The up arrow goes through onBackPressed, so leaving that way returns the same result as
        // the back key.
        activityDetailsBinding.detailsBaseToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Picks one of three starts. A notification start needs a tenant id and loads only after login
     * and the tenant are resolved. A plain doc_id loads at once. A deep link switches to the
     * link's tenant, and the load follows in onTenantSwitched.
     */
    private fun onFirstStart() {
        isFcmStart = intent.getBooleanExtra("is_started_from_notification", false)
        documentId = intent.getStringExtra("doc_id")
        documentVersion = intent.getIntExtra("doc_version", 0)
        if (isFcmStart) {
            receivedTenantId = intent.getStringExtra("received_tenant_id")
            receivedTenantName = intent.getStringExtra("received_tenant_name")

            // Without a tenant id the notification cannot be matched to a tenant, so the user is
            // sent home instead.
            if (receivedTenantId == null) {
                intentController.navigateToHomeActivity(this)
                return
            }
            positionInAdapter = intent.getIntExtra("details_tab_number", 0)

            // Loading waits for the chain onAuthorized, getCurrentTenant and onCurrentTenant.
            loginController.checkIfAuthorized()
        } else if(documentId != null) {
            tenantController.getCurrentTenant()
            documentId?.let { documentDetailsViewModel?.getDocumentDetailsFor(it, false) }
            // Here the tab index comes from go_to_workflow_request_screen; on a notification start
            // it comes from details_tab_number.
            positionInAdapter = intent.getIntExtra("go_to_workflow_request_screen", 0)
        } else{
            // With neither a notification nor a doc_id, only a deep link starts anything;
            // otherwise the screen stays empty.
            if(intent != null && intent.hasExtra("deep_link_key")){
                val deepLink = intent.getParcelableExtra<DeepLink>("deep_link_key")
                documentId = deepLink?.entityId
                tenantController.switchToTenantWith(deepLink!!.tenantId)
            }
        }
    }

    override fun onAuthorized() {
        // Once authorized, the current tenant is requested, and onCurrentTenant continues the
        // notification start.
        tenantController.getCurrentTenant()
    }

    override fun onFailedToLogin(errorCode: Int) {
        // A failed login sends the user to the check-in screen.
        intentController.navigateToCheckInActivity(this)
    }

    override fun onTenantSwitchFailed() {
        intentController.navigateToHomeActivity(this)
    }

    override fun onTenantSwitchTenantNotFound() {
        // The message is shown on appContext, which is this activity, before it navigates home.
        appContext.showMessage(getString(R.string.unavailable_document_expired_tenant_blocked_or_missing_message))
        intentController.navigateToHomeActivity(this)
    }

    /**
     * Only notification starts set receivedTenantId, so for other starts this just stores the
     * tenant. When the notification's tenant is current, the document loads. Otherwise a snackbar
     * names the target tenant, and the switch is posted 200 ms later through a Handler on the
     * calling thread's looper.
     */
    override fun onCurrentTenant(tenant: TenantModel) {
        this.tenantViewModel = tenant

        receivedTenantId?.let { id ->
            if (tenant.tenantId == id) {
                documentId?.let {
                    documentDetailsViewModel?.getDocumentDetailsFor(it, false)
                }
            } else {
                snackBar = getSnackBar(activityDetailsBinding.detailsBaseRoot, getString(R.string.switching_tenant) + " " + receivedTenantName, Snackbar.LENGTH_INDEFINITE)
                snackBar?.show()
                Handler().postDelayed({ tenantController.switchToTenantWith(id) }, 200)
            }
        }
    }

    /**
     * Stores the new tenant, asks for the current tenant again, hides the switching snackbar and
     * loads documentId if one is known.
     */
    override fun onTenantSwitched(newTenant: TenantModel) {
        this.tenantViewModel = newTenant
        tenantController.getCurrentTenant()
        snackBar?.dismiss()
        documentId?.let { id ->
            documentDetailsViewModel?.getDocumentDetailsFor(id, false)
        }
    }

    override fun onExpiredTestTenantSwitched(tenantModel: TenantModel) {
        showExpiredTestTenantDialog()

    }

    override fun onMfaEnforcedTenantSwitched(tenantModel: TenantModel) {
        // The MFA dialog offers a tenant to switch to, and the switch result comes back through
        // the tenant callbacks.
        dialogManager.displayMfaEnforcedDialog(this) { tenant ->
            tenantController.switchToTenantWith(tenant.tenantId)
        }
    }

    override fun onAllTenants(tenants: List<TenantModel>) {
        //No need for this here.
    }

    private fun showExpiredTestTenantDialog() {
        dialogManager.displayExpiredTestTenantDialog(this) { tenant ->
            tenantController.switchToTenantWith(tenant.tenantId)
        }
    }

    override fun onScanDocument() {
        // Each upload choice sets isScanCreate before requesting permission, because the capture
        // branch of onActivityResult reads it later.
        isScanCreate = true
        requestPermissionFor(UploadType.PHOTO)
    }

    override fun onTakePicture() {
        isScanCreate = false
        requestPermissionFor(UploadType.PHOTO)
    }

    override fun onTakeVideo() {
        isScanCreate = false
        requestPermissionFor(UploadType.VIDEO)
    }

    override fun onChooseFile() {
        isScanCreate = false
        requestPermissionFor(UploadType.FILE)
    }

    override fun dialogDeleteDocumentsLocally(documentIds: List<String>) {
        // Only the first id is used, since the dialog here is opened with the single loaded
        // document; an empty list does nothing.
        if (documentIds.isNotEmpty()) {
            documentDeleteLocallyViewModel?.deleteDocumentBy(documentIds.first())
        }
    }

    override fun dialogDeleteDocuments(documentIds: List<String>) {
        // Same single-id rule as the local deletion, but the document is deleted through
        // DocumentDeleteViewModel instead.
        if (documentIds.isNotEmpty()) {
            documentDeleteViewModel?.deleteDocumentBy(documentIds.first())
        }
    }

    /**
     * Uses the same permission steps as checkPermissionAndStartDownload, but once permission is
     * held the download starts without the preparation dialog.
     */
    private fun verifyStoragePermissionsAndStartDownload() {
        val requestedPermission = DOWNLOAD_COLLECTION()
        if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, requestedPermission)) {
            if (PermissionHandler.isRationaleNeeded(this, requestedPermission)) {
                dialogManager.showRationaleDialogFor(requestedPermission, this) {
                    PermissionHandler.requestPermission(this, requestedPermission)
                }
            } else {
                PermissionHandler.requestPermission(this, requestedPermission)
            }
        } else {
            triggerDownloadOf(detailsModel)
        }
    }

    /**
     * Each key written here must match its read in onRestoredState. detailsModel itself is not
     * saved; the saved documentId is reloaded instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        uploadDelegate?.fileToUpload?.let {
            outState.putString("file_to_save", it.absolutePath)
        }
        tenantViewModel?.let {
            outState.putParcelable("arg_tenant", it)
        }
        outState.putBoolean("arg_send_document_copy", exportDocumentCopy)
        outState.putBoolean("arg_open_document_externally", openDocumentExternally)
        // Saving the current tab lets the pager rebuilt after the reload reopen on the same page.
        outState.putInt("arg_current_pager_position", activityDetailsBinding.detailsRootPager.currentItem)
        outState.putString("arg_document_id", documentId)
        outState.putBoolean("arg_document_removed_from_folder_or_collection", documentRemovedFromCollectionOrFolder)
        outState.putBoolean("arg_document_updated", documentUpdated)
        outState.putString("arg_folder_or_collection_id", folderOrCollectionId)

    }

    /**
     * Restores the flags and the pending upload file, then reloads the document by id; the
     * resulting success rebuilds the pager at the saved tab.
     */
    private fun onRestoredState(savedInstanceState: Bundle) {
        tenantViewModel = savedInstanceState.getParcelable("arg_tenant")

        val fileToUpload = savedInstanceState.getString("file_to_save")
        fileToUpload?.let {
            uploadDelegate?.setFileToUpload(File(it))
        }
        exportDocumentCopy = savedInstanceState.getBoolean("arg_send_document_copy")
        openDocumentExternally = savedInstanceState.getBoolean("arg_open_document_externally")
        positionInAdapter = savedInstanceState.getInt("arg_current_pager_position")

        val docId = savedInstanceState.getString("arg_document_id")
        docId?.let { documentDetailsViewModel?.getDocumentDetailsFor(it, false) }
        documentId = docId

        documentRemovedFromCollectionOrFolder = savedInstanceState.getBoolean("arg_document_removed_from_folder_or_collection")
        documentUpdated = savedInstanceState.getBoolean("arg_document_updated")
        // A missing key yields null, which falls back to the same empty default as the field.
        folderOrCollectionId = savedInstanceState.getString("arg_folder_or_collection_id") ?: ""
    }

    override fun onConnectionChange(isConnected: Boolean) {
        // Uploads restart when the connection returns; losing the connection does nothing here.
        if (isConnected) (application as CDApplication).uploadController.start()
    }

    companion object {

        /**
         * Shared by all instances through the companion. As a PublishSubject it never replays, so
         * a subscriber misses models published before it subscribed.
         */
        val updateSubject: PublishSubject<DocumentDetailsModel> = PublishSubject.create()

        fun getCallingIntent(activity: Activity, documentId: String): Intent =
                Intent(activity, DocumentDetailsBaseActivity::class.java).putExtra("doc_id", documentId)

        /**
         * Returns null when the fragment is null or has no context. version defaults to 0, the
         * same default onFirstStart uses for doc_version.
         */
        fun getCallingIntent(fragment: Fragment?, documentId: String, version: Int = 0): Intent? =
                fragment?.context?.let {
                    Intent(it, DocumentDetailsBaseActivity::class.java)
                            .putExtra("doc_id", documentId)
                            .putExtra("doc_version", version)
                }


        /**
         * An intent built here has no doc_id, so onFirstStart takes the deep-link branch.
         */
        fun newDeepLinkIntent(context: Context, deepLink: DeepLink): Intent =
                Intent(context, DocumentDetailsBaseActivity::class.java).putExtra("deep_link_key", deepLink)
    }
}
