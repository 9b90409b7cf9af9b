/*
 * Hosts a stack of collection and folder screens inside a view pager and starts the uploads of
 * photos, videos, files and scans into whichever screen is current. The starting screen comes from
 * a CollectionOrFolderModel intent extra; onCreate injects dependencies, attaches both presenters,
 * builds the CollectionNavigator and then navigates to that screen. Every navigation through
 * navigateTo refreshes the toolbar title and uploadPair (screen id and resource id), and later
 * uploads use that pair as their destination. Camera and picker results go to MainPresenter, cloud
 * files are downloaded by FileDownloadPresenter, and the results end in the rename dialog, the PDF
 * editor or the multi-upload activity. Tenant, pending file, restorable screens and uploadPair
 * survive recreation through the saved-state bundle.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.collectionsandfolders

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.codecentric.centerdevice.base.android.databinding.ActivityCollectionOrFolderBinding
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.controllers.TenantControllerCallback
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerHomeComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.MultiUploadCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameUploadCallback
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.CAPTURE_AND_UPLOAD_IMAGE_OR_FILE
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.FileDownloadView
import de.codecentric.centerdevice.base.android.presentation.presenter.download.MainPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.MainPresenterView
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.home.CollectionsFoldersBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload.BottomSheetActionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.CollectionNavigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.HomePageNavigatorCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Navigator
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.RestorableScreen
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.isContainer
import de.codecentric.centerdevice.base.android.presentation.view.home.settings.SettingsViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate.UploadType
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions.BottomUploadOptionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions.BottomUploadOptionsMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.Scan

import java.io.File

import javax.inject.Inject
import timber.log.Timber

/**
 * Implements many callback interfaces, so the activity is at once the view of both presenters and
 * the listener for the tenant controller, the dialogs, the bottom sheets and the navigator.
 */
class CollectionOrFolderActivity : CollectionsFoldersBaseActivity(), View.OnClickListener, TenantControllerCallback,
    HasComponent<HomeComponent>, MultiUploadCallback, RenameUploadCallback, FileDownloadView, MainPresenterView,
    HomeCallback, BottomSheetActionMenuCallback, HomePageNavigatorCallback, BottomUploadOptionMenuCallback {

    /**
     * Set by homeCollectionComponent.inject in onCreate; reading it or mainPresenterView earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var fileDownloadPresenter: FileDownloadPresenter
    @Inject lateinit var mainPresenterView: MainPresenter
    private lateinit var collectionOrFolderBinding: ActivityCollectionOrFolderBinding

    /**
     * Stays null until setupViewPager runs; every use goes through a safe call, so navigation
     * before that point is silently skipped.
     */
    private var navigator: Navigator? = null
    /**
     * Kept so onStop can dismiss the scan options sheet and drop the reference.
     */
    private var bottomUploadSheet: BottomUploadOptionsMenuFragment? = null
    /**
     * Scoped to this activity by ViewModelProviders; it reads and writes the setting for the
     * multi-upload warning dialog.
     */
    private var settingsViewModel : SettingsViewModel? = null

    /**
     * Built on first access, from getComponent or from onCreate, whichever comes first; after that
     * the same instance is returned.
     */
    private val homeCollectionComponent: HomeComponent by lazy {
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .activityModule(activityModule)
            .build()
    }

    override fun getComponent(): HomeComponent = homeCollectionComponent


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectionOrFolderBinding = ActivityCollectionOrFolderBinding.inflate(layoutInflater)
        setContentView(collectionOrFolderBinding.root)
        // Must run before the two attachView calls below, because they read the lateinit
        // presenters that this call fills.
        homeCollectionComponent.inject(this)
        mainPresenterView.attachView(this)
        fileDownloadPresenter.attachView(this)
        settingsViewModel = ViewModelProviders.of(this, viewModelFactory)[SettingsViewModel::class.java]
        setupToolbar()
        // Must come before navigateTo further down; otherwise navigator is still null and the
        // starting screen is never shown.
        setupViewPager()
        collectionOrFolderBinding.collectionsOrFolderFab.setOnClickListener(this)
        // Each emission copies the stored flag into the presenter, but only while this activity's
        // lifecycle is at least started.
        settingsViewModel?.loadMultiuploadDialogSettings()?.observe(this, Observer {
            mainPresenterView.isUserWarnedAboutMultiupload = it.isEnabled
        })

        // A missing or null extra ends in the run branch: a toast and finish. isFolder selects a
        // Folder container, otherwise a Collection container.
        val collectionOrFolderModel = intent.getParcelableExtra<CollectionOrFolderModel?>(INTENT_KEY_CONTEXT_MODEL)
        collectionOrFolderModel?.let {
            val screen = if (it.isFolder) {
                Screen.Container.Folder(it.toScreenModel())
            } else {
                Screen.Container.Collection(it.toScreenModel())
            }
            navigateTo(screen)
        } ?: run {
            showMessage(this, "Error happened while trying to load collection of folder data")
            finish()
        }

        // Registers this activity as the controller's callback first, so the answer to
        // getCurrentTenant has a receiver.
        tenantController.run {
            init(this@CollectionOrFolderActivity)
            getCurrentTenant()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first; onAllTenants ignores the answer here.
        tenantController.getAllTenants()
    }

    override fun onResume() {
        super.onResume()
        // Asks the upload delegate to run its upload request on every resume, including the return
        // from a picker or permission dialog.
        uploadDelegate?.executeUploadRequest()
    }

    /**
     * uploadPair is stored as an int and a string under two keys, which restoreState joins back
     * into a pair.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tenantController.currentTenant?.let { outState.putParcelable(KEY_STATE_TENANT, it) }
        uploadDelegate?.fileToUpload?.let { outState.putString(KEY_FILE_TO_SAVE, it.absolutePath) }
        // A null navigator saves an empty list, so the restore side always finds the key.
        val restorableScreens = navigator?.getRestorableScreens() ?: emptyList()
        outState.putParcelableArrayList(RESTORABLE_SCREENS_KEY, ArrayList(restorableScreens))
        outState.putInt(KEY_STATE_UPLOAD_LOCATION, uploadPair.first)
        outState.putString(KEY_STATE_UPLOAD_ID, uploadPair.second)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Pairs each permission with its result and checks that none is denied. Example: [CAMERA,
        // STORAGE] with [GRANTED, DENIED] gives false. Empty arrays give true, so they count as
        // fully granted.
        val allRequestGranted = permissions.zip(grantResults.asList()).none {
            it.second == PackageManager.PERMISSION_DENIED
        }
        val appPermission = AppPermission.get(requestCode)
        if (allRequestGranted) {
            // Only the capture-and-upload permission is handled here; any other granted permission
            // goes to the superclass.
            if (appPermission is CAPTURE_AND_UPLOAD_IMAGE_OR_FILE) {
                uploadDelegate?.setRequestsEnabled()
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else {
            // Any denial shows a dialog whose action opens the system settings screen for this
            // app.
            dialogManager.showPermissionDeniedDialogFor(appPermission, this) { openSettingsScreen() }
        }
    }

    internal fun openSettingsScreen() {
        intentController.startSettingsIntent(this)
    }

    /**
     * Called after onStart, so onCreate has already built the navigator and shown the starting
     * screen before this restore runs.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        savedInstanceState.getString(KEY_FILE_TO_SAVE)?.let { uploadDelegate?.fileToUpload = File(it) }
        val restorableScreens =
            savedInstanceState.getParcelableArrayList<RestorableScreen>(RESTORABLE_SCREENS_KEY) ?: emptyList()
        // Screens are restored before uploadPair is set, so the navigateTo call at the end can
        // overwrite uploadPair with the current screen's values.
        navigator?.onRestoreScreens(restorableScreens)
        // Missing keys give location 0 and an empty id.
        val location = savedInstanceState.getInt(KEY_STATE_UPLOAD_LOCATION, 0)
        val id = savedInstanceState.getString(KEY_STATE_UPLOAD_ID) ?: ""
        uploadPair = location to id
        // An absent key leaves currentTenant null, which blocks the photo branch in
        // onActivityResult and sends uploadSingleFile to its error toast.
        tenantController.currentTenant = savedInstanceState.getParcelable(KEY_STATE_TENANT)
        // Only a non-container current screen is navigated to again. Container screens keep the
        // restored uploadPair and toolbar title.
        navigator?.currentScreen()?.let {
            if (!isContainer(it)) {
                navigateTo(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are detached here, the counterpart of the attach calls in onCreate.
        mainPresenterView.detachView(this)
        fileDownloadPresenter.detachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(de.centerdevice.android.R.menu.menu_home, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A reconnect restarts the application-wide upload controller; a disconnect does nothing here.
     */
    override fun onConnectionChange(connected: Boolean) {
        if (connected) {
            (appContext as CDApplication).uploadController.start()
        }
    }

    private fun setupToolbar() {
        // The back-arrow listener is set before and again after setSupportActionBar, and both
        // route to onBackPressed and so to the navigator.
        collectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.setNavigationOnClickListener { onBackPressed() }
        collectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.setNavigationIcon(de.centerdevice.android.R.drawable.ic_back_white)
        setSupportActionBar(collectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar)
        collectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupViewPager() {
        // The pager keeps up to 50 pages on each side of the current one alive instead of
        // destroying them.
        collectionOrFolderBinding.collectionOrFolderViewPager.offscreenPageLimit = 50
        navigator = CollectionNavigator(supportFragmentManager,
            collectionOrFolderBinding.collectionOrFolderViewPager, lifecycle, this)
    }

    /**
     * A screen without a model sends an empty id. Example: screenId 3 with model id "abc" makes
     * uploadPair 3 to "abc" and sets the screen's title.
     */
    override fun updateActionBarTextFor(screen: Screen) = with(screen) {
        updateActionBarText(screenId, model?.id ?: "", toolbarTitle(this@CollectionOrFolderActivity))
    }

    /**
     * Runs after onSaveInstanceState may already have happened, where a plain dismiss would throw
     * IllegalStateException; allowing state loss avoids that.
     */
    override fun onStop() {
        super.onStop()
        bottomUploadSheet?.dismissAllowingStateLoss()
        bottomUploadSheet = null
    }

    /**
     * Never calls super, so back never finishes the activity directly; only closeApp, or a missing
     * extra in onCreate, finishes it.
     */
    override fun onBackPressed() {
        popLastFragmentInHomePagerController()
    }

    /**
     * The title is read from the screen the navigator lands on after going back, so uploadPair
     * follows it too.
     */
    private fun popLastFragmentInHomePagerController() {
        navigator?.goBack()
        navigator?.currentScreen()?.let { updateActionBarTextFor(it) }
    }

    override fun closeApp() {
        finish()
        overridePendingTransition(
            de.centerdevice.android.R.anim.activity_back_in_animation,
            de.centerdevice.android.R.anim.activity_back_out_animation
        )
    }

    /**
     * Multi-select hides the FAB, collapses the app bar with animation and locks the current
     * orientation; leaving it reverses each step and gives orientation back to the user.
     */
    override fun setMultiSelectMode(multiSelect: Boolean) {
        val orientation = if (multiSelect) {
            collectionOrFolderBinding.collectionsOrFolderFab.hide()
            collectionOrFolderBinding.collectionOrFolderAppBar.setExpanded(false, true)
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            collectionOrFolderBinding.collectionsOrFolderFab.show()
            collectionOrFolderBinding.collectionOrFolderAppBar.setExpanded(true, true)
            ActivityInfo.SCREEN_ORIENTATION_USER
        }

        requestedOrientation = orientation
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for this request code, with a tenant set, is handled. The
        // delegate decides whether it was a photo or a file selection.
        if (requestCode == REQUEST_CODE_MAKE_PHOTO && resultCode == Activity.RESULT_OK && tenantController.currentTenant != null && resultCode != RESULT_CANCELED) {
            if (uploadDelegate!!.isPhotoTaken()) {
                mainPresenterView.handlePhotoTaken(uploadDelegate?.getFileForUpload(data))
            } else {
                handleFileSelection(data)
            }
        }
        // Runs for every result, including other request codes and cancels, so granted URI
        // permissions and the pending file never outlive one result.
        uploadDelegate?.revokePermissions()
        uploadDelegate?.fileToUpload = null
    }

    /**
     * Exactly one URI takes the single-file path. Zero or several take the multiple path, with the
     * first URI's path, or null when the list is empty.
     */
    private fun handleFileSelection(data: Intent?) {
        val selectedUris = FileUtil.getSelectedUrisFromData(data)
        if (selectedUris.size == 1) {
            val fileToUpload = FileUtil.getFileForUpload(uploadDelegate?.fileToUpload, data, appContext)
            mainPresenterView.handleSingleFileSelected(data, fileToUpload)
        } else {
            val absolutePath = FileUtil.getRealPathFromUri(this, selectedUris.firstOrNull())
            mainPresenterView.multipleFilesSelected(data, absolutePath, selectedUris)
        }
    }

    override fun onCollectionClick(collectionOrFolderViewModel: CollectionOrFolderModel) {
        // Collections build their screen model from the model itself, while folders use
        // Screen.newScreenModel.
        navigateTo(Screen.Container.Collection(collectionOrFolderViewModel.toScreenModel()))
    }

    override fun onFolderClick(folderViewModel: FolderModel) {
        navigateTo(Screen.Container.Folder(Screen.newScreenModel(folderViewModel)))
    }

    private fun navigateTo(screen: Screen) {
        // Every navigation also refreshes the toolbar and uploadPair, which later uploads use as
        // their destination.
        navigator?.navigateTo(screen)
        updateActionBarTextFor(screen)
    }

    /**
     * Unlike onBackPressed, this goes back without refreshing the toolbar title or uploadPair.
     */
    override fun closeCurrentScreen() {
        navigator?.goBack()
    }

    override fun openSearchView(tag: String, screenName: String, resourceId: String) {
        // Only the literal tag "CollectionsListScreen" opens the collections and folders search;
        // every other tag opens the general search with the tag and resource id.
        if (tag == "CollectionsListScreen") {
            intentController.navigateToSearchCollectionsFoldersActivity(this, tag)
        } else {
            intentController.navigateToSearchActivity(this, Pair(tag, resourceId), screenName)
        }
    }

    override fun updateToolbarText(title: String) {
        collectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.title = title
    }

    /**
     * Posts to the UI thread, so both uploadPair and the title change there even when a caller is
     * on another thread.
     */
    private fun updateActionBarText(screenId: Int, id: String, name: String) {
        runOnUiThread {
            uploadPair = screenId to id
            collectionOrFolderBinding.searchActivityToolbarBinding.searchActivityToolbar.title = name
        }
    }

    /**
     * Nothing happens without a current tenant; otherwise the same dialog as for an expired test
     * tenant is shown.
     */
    override fun onTenantExpired() {
        val currentTenant = tenantController.currentTenant
        if (currentTenant != null) {
            onExpiredTestTenantSwitched(currentTenant)
        }
    }

    override fun onTenantMFAEnforced() {
        dialogManager.displayMfaEnforcedDialog(this) {
            tenantController.switchToTenantWith(it.tenantId)
        }
    }

    override fun updateSwitchViewItem(systemRegisterOnly: Boolean) {}

    override fun onClick(v: View?) {
        if (v == collectionOrFolderBinding.collectionsOrFolderFab) {
            // True only when the current screen is the CollectionAndFavorites root; this flag is
            // passed on to the action menu.
            val searchCollectionOrFolder = navigator?.currentScreen() is Screen.CollectionAndFavorites.Root
            dialogManager.showActionMenu(
                supportFragmentManager,
                searchCollectionOrFolder,
                true
            )
        }
    }

    override fun onTakePicture() {
        // Photo, video and file uploads all start by requesting permission with their upload type.
        requestPermissionFor(UploadType.PHOTO)
    }

    override fun onTakeVideo() {
        requestPermissionFor(UploadType.VIDEO)
    }

    override fun onChooseFile() {
        requestPermissionFor(UploadType.FILE)
    }

    override fun onScanDocument() {
        // The sheet is kept in a field so onStop can dismiss it.
        bottomUploadSheet = BottomUploadOptionsMenuFragment.newInstance()
        bottomUploadSheet?.show(supportFragmentManager, "")
    }

    override fun onCreateFolder() {
        // Folder creation is not handled here; it is signalled through the shared subject on
        // CollectionsFoldersBaseActivity.
        CollectionsFoldersBaseActivity.createFolderSubject.onNext(1)
    }

    override fun onCreateCollection() {
        //not used
    }

    override fun onTakePictureWithCamera() {
        // The scan-create flag must be set before the request, because uploadSingleFile reads it
        // later to choose the PDF editor over the rename dialog.
        mainPresenterView.isScanCreateMode = true
        requestPermissionFor(UploadType.PHOTO)
    }

    override fun onChooseImageFromDevice() {
        mainPresenterView.isScanCreateMode = true
        requestPermissionFor(UploadType.IMG_FILE)
    }

    override fun openEditPDFScreen(file: File) {
        // The title falls back to an empty string when there is no current screen. currentTenant
        // must be set, or the non-null assertion throws.
        val screenName = navigator?.currentScreen()?.uploadDestinationTitle(this) ?: ""
        val tenant = tenantController.currentTenant!!
        intentController.navigateToEditPDFActivity(this, Scan.newModel(file.absolutePath, uploadPair, screenName,tenant))
        // Resetting the flag here makes scan-create mode last for a single scan.
        mainPresenterView.isScanCreateMode = false
    }

    override fun openRenameFileDialog(file: File) {
        dialogManager.displayRenameFileDialog(this,collectionOrFolderBinding.collectionOrFolderAppBar,file,this)
    }

    override fun renameAndUploadFile(file: File) {
        dialogManager.displayRenameFileDialog(this,collectionOrFolderBinding.collectionOrFolderAppBar,file,this)
    }

    override fun startMultipleFileDownloadFromCloud(uris: List<Uri>) {
        // The progress dialog is hidden again in presentDownloadedFilePath or in showError.
        progressDialog.show()
        fileDownloadPresenter.downloadRequestedFiles(applicationContext, uris)
    }

    override fun displayedCloudDownloadFileWarningDialog(data: Intent, requestCode: Int) {
        dialogManager.displayCloudDownloadFileWarningDialog(
            this,
            collectionOrFolderBinding.collectionOrFolderAppBar,
            data,
            this,
            requestCode
        )
    }

    /**
     * Exactly one file goes to the single path; zero or several files open the multi-upload
     * activity.
     */
    override fun presentDownloadedFilePath(files: List<File>) {
        progressDialog.hide()
        if(files.size == 1) {
            uploadSingleFile(files)
        } else {
            uploadMultipleFiles(files)
        }
    }

    private fun uploadMultipleFiles(files: List<File>) {
        // Falls back to the "my documents" string when there is no current screen or model.
        val screenName = navigator?.currentScreen()?.model?.name ?: getString( de.centerdevice.android.R.string.my_documents_screen_name)
        intentController.navigateToMultiUploadsActivity(this,IntentController.IntentWrapper(ArrayList(files),uploadPair,screenName))
    }

    private fun uploadSingleFile(files: List<File>) {
        // Scan-create mode wins over the rename dialog, but both need a current tenant.
        if(mainPresenterView.isScanCreateMode && tenantController.currentTenant != null) {
            // files.first() throws on an empty list, but only a size of exactly one reaches here.
            openEditPDFScreen(files.first())
        } else if(tenantController.currentTenant != null) {
            dialogManager.displayRenameFileDialog(this,collectionOrFolderBinding.collectionOrFolderAppBar,files.first(),this)
        } else {
            showMessage(this, "Something went wrong")
        }
    }

    override fun showError(errorMessage: String) {
        Timber.e(errorMessage)
        progressDialog.hide()
        // Every presenter error is logged, ends the progress dialog and is shown in the failed
        // documents delete dialog.
        dialogManager.displayFailedDocumentsDeleteDialog(this,errorMessage)
    }

    override fun getAppContext(): Context = applicationContext
    override fun onExpiredTestTenantSwitched(tenantModel: TenantModel) {
        dialogManager.displayExpiredTestTenantDialog(this) {
            tenantController.switchToTenantWith(it.tenantId)
        }
    }

    override fun onMfaEnforcedTenantSwitched(tenantModel: TenantModel) {
        dialogManager.displayMfaEnforcedDialog(this) {
            tenantController.switchToTenantWith(it.tenantId)
        }
    }

    override fun onUploadConfirmed(data: Intent) {
        // Confirming the cloud download warning downloads every URI from the original picker data.
        startMultipleFileDownloadFromCloud(FileUtil.getSelectedUrisFromData(data))
    }

    override fun onRememberChoiceChecked(remember: Boolean) {
        // A checked "remember" disables the warning dialog; the observer set up in onCreate then
        // copies the stored setting into the presenter.
        if (remember) {
            settingsViewModel?.disableMultiuploadDialog()
        } else {
            settingsViewModel?.enableMultiuploadDialog()
        }
    }

    override fun onUploadRenamed(filePath: String) {
        Timber.e("path" + filePath)
        Timber.e(tenantController.currentTenant.toString() + " " + uploadPair)
        (application as CDApplication).uploadController.addUploadRequest(filePath, tenantController.currentTenant!!, uploadPair)
        // Clearing the pending file keeps a later save from storing it in the bundle again.
        uploadDelegate?.fileToUpload = null
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onAllTenants(tenants: List<TenantModel>) {}

    override fun onTenantSwitched(tenant: TenantModel) {}

    override fun onTenantSwitchTenantNotFound() {}

    override fun onTenantSwitchFailed() {}

    override fun onTenantBlocked() {}

    override fun onCurrentTenant(tenant: TenantModel) {}

    override fun onUploadCanceled() {}

    /**
     * Keys for the intent extra and the saved-state bundle, and the request code that
     * onActivityResult checks.
     */
    companion object {

        private const val INTENT_KEY_CONTEXT_MODEL = "timeline_collection_or_folder_model"
        private const val KEY_STATE_TENANT = "state_tenant"
        private const val KEY_FILE_TO_SAVE = "file_to_save"
        private const val RESTORABLE_SCREENS_KEY = "restorable_screens_key"
        private const val KEY_STATE_UPLOAD_LOCATION = "state_upload_location"
        private const val KEY_STATE_UPLOAD_ID = "state_upload_id"
        private const val REQUEST_CODE_MAKE_PHOTO = 103

        /**
         * Returns null when the context is null. A null model is still put in the intent, and
         * onCreate then shows an error and finishes.
         */
        fun getCallingIntent(context: Activity?, contextModel: CollectionOrFolderModel?): Intent? {
            return context?.let {
                Intent(it, CollectionOrFolderActivity::class.java).apply {
                    putExtra(INTENT_KEY_CONTEXT_MODEL, contextModel)
                }
            }
        }
    }
}
