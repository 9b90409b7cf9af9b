/*
 * Lets the user share or unshare one collection, one folder, or one or more documents with users
 * and groups, choosing the mode from an integer code in the launch Intent. The companion builds
 * those Intents. onCreate reads the code, builds a ShareStrategy bound to the entity IDs, attaches
 * seven presenters and asks the matching presenter for the entity's details. Each detail callback
 * seeds the adapter with the IDs already shared and then requests all users and groups, which
 * showAllUsersAndGroups puts into the list without the logged-in user. Confirm sends pending
 * shares first and sends unshares only from onShareComplete, and the exit paths set a result
 * carrying a RefreshScreenModel for the caller.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivitySharingLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerShareComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.ShareComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.findCommonGroups
import de.codecentric.centerdevice.base.android.presentation.model.findCommonUsers
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionView
import de.codecentric.centerdevice.base.android.presentation.presenter.documentDetails.DocumentDetailsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documentDetails.DocumentDetailsView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderDetailsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderDetailsView
import de.codecentric.centerdevice.base.android.presentation.presenter.share.SharePresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.share.ShareRelatedSearchPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.share.ShareRelatedSearchView
import de.codecentric.centerdevice.base.android.presentation.presenter.share.ShareView
import de.codecentric.centerdevice.base.android.presentation.presenter.share.UnSharePresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.share.UnShareView
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.CurrentTenantPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.tenants.CurrentTenantView
import de.codecentric.centerdevice.base.android.presentation.util.animateViewHeightTo
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.util.px
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ShareAdapter
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.share.shareStrategy.ShareStrategy
import de.codecentric.centerdevice.base.android.presentation.view.share.shareStrategy.ShareStrategyFactory
import javax.inject.Inject

/**
 * Serves as the view for every attached presenter at once, so all of their callbacks land in this
 * one Activity. shareType, collectionId, folderId and documentIds are set once in onCreate, and
 * the callbacks read them to decide which entity ID to report back.
 */
class ShareActivity : BaseActivity(), HasComponent<ShareComponent>, CollectionView,
    DocumentDetailsView, FolderDetailsView, ShareRelatedSearchView, ShareView,
    UnShareView, CurrentTenantView, ShareAdapterCallback {

    /**
     * Stored under "SHARE_TYPE_CODE" by the builders below; every when in this class switches on
     * these three values.
     */
    companion object {
        private const val SHARE_COLLECTION_SCREEN_CODE = 1
        private const val SHARE_DOCUMENT_SCREEN_CODE = 2
        private const val SHARE_FOLDER_SCREEN_CODE = 3

        /**
         * The "collectionId" key must match the one initializeShareStrategyFor reads.
         */
        fun getCallingIntent(activity: Activity, collectionId: String): Intent {
            return Intent(activity, ShareActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putString("collectionId", collectionId)
                        putInt("SHARE_TYPE_CODE", SHARE_COLLECTION_SCREEN_CODE)
                    }
                )
            }
        }

        /**
         * Copies into an ArrayList because Bundle.putStringArrayList takes that type. A
         * one-element list makes onCreate load single-document details; a longer list takes the
         * multi-document path.
         */
        fun getCallingIntent(activity: Activity, documentIds: List<String>): Intent {
            return Intent(activity, ShareActivity::class.java)
                .apply {
                    putExtras(
                        Bundle().apply {
                            putStringArrayList("documentIds", ArrayList(documentIds))
                            putInt("SHARE_TYPE_CODE", SHARE_DOCUMENT_SCREEN_CODE)
                        }
                    )
                }
        }

        /**
         * Folder mode reads "folderId" back in initializeShareStrategyFor.
         */
        fun getCallingIntentForShareFolder(activity: Activity, folderId: String): Intent {
            return Intent(activity, ShareActivity::class.java)
                .apply {
                    putExtras(
                        Bundle().apply {
                            putString("folderId", folderId)
                            putInt("SHARE_TYPE_CODE", SHARE_FOLDER_SCREEN_CODE)
                        }
                    )
                }
        }
    }

    /**
     * Filled by getComponent().inject(this) in onCreate; as lateinit fields, reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var usersAndGroupsSearchPresenter: ShareRelatedSearchPresenter
    @Inject lateinit var sharePresenter: SharePresenter
    @Inject lateinit var unSharePresenter: UnSharePresenter
    @Inject lateinit var collectionPresenter: CollectionPresenter
    @Inject lateinit var currentTenantPresenter: CurrentTenantPresenter
    @Inject lateinit var documentPresenter: DocumentDetailsPresenter
    @Inject lateinit var folderPresenter: FolderDetailsPresenter
    private lateinit var activityShareBinding: ActivitySharingLayoutBinding

    private lateinit var shareAdapter: ShareAdapter
    /**
     * Stays at its initial value unless the collection mode sets it; the same holds for folderId
     * and documentIds in their modes.
     */
    private var collectionId: String = ""
    /**
     * Last collection shown; presentCollection compares an incoming model against it to skip a
     * repeated seed and reload.
     */
    private var collectionViewModel: CollectionModel? = null
    private var folderId: String = ""
    private var documentIds: List<String> = listOf()
    /**
     * Set by presentCurrentTenant; showAllUsersAndGroups drops the user with this identifier from
     * the list.
     */
    private var loggedInUserId: String = ""
    /**
     * Built on the first getComponent call, which onCreate makes right after setContentView.
     */
    private val shareComponent: ShareComponent by lazy {
        DaggerShareComponent.builder()
            .appComponent(getAppComponent())
            .build()
    }
    /**
     * Replaced in onCreate. Bundle.getInt returns 0 for a missing key, and 0 matches no mode, so
     * it reaches the unsupported branch.
     */
    private var shareType = -1 // Default value is set to -1
    /**
     * Stays null when the mode is unsupported or the extras are null; share and unShare are called
     * through ?. and then do nothing.
     */
    private var shareStrategy: ShareStrategy? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityShareBinding = ActivitySharingLayoutBinding.inflate(layoutInflater)
        setContentView(activityShareBinding.root)
        // Must run before initializeShareStrategyFor, which hands sharePresenter and
        // unSharePresenter to the factory.
        getComponent().inject(this)

        // Requires the Intent to carry extras, as the companion builders supply; the !! throws
        // otherwise.
        shareType = intent.extras!!.getInt("SHARE_TYPE_CODE")
        // Sets the entity ID fields that the detail loads below read.
        initializeShareStrategyFor(shareType, intent)

        shareAdapter = ShareAdapter(this, this)

        with(activityShareBinding.shareRecyclerView) {
            layoutManager = LinearLayoutManager(this.context)
            adapter = shareAdapter
        }

        // All seven presenters are attached before any request goes out, so every callback has a
        // view; onDestroy detaches the same set.
        with(usersAndGroupsSearchPresenter) {
            attachView(this@ShareActivity)
        }

        with(sharePresenter) {
            attachView(this@ShareActivity)
        }

        with(unSharePresenter) {
            attachView(this@ShareActivity)
        }

        with(collectionPresenter) {
            attachView(this@ShareActivity)
        }

        with(currentTenantPresenter) {
            attachView(this@ShareActivity)
        }

        with(documentPresenter) {
            attachView(this@ShareActivity)
        }

        with(folderPresenter) {
            attachView(this@ShareActivity)
        }

        // Runs after shareType is known, because the toolbar title depends on it.
        setup(activityShareBinding.homeToolbarInclude.homeToolbar)

        // Sends pending shares first; unshares follow through executePendingShareRequests or
        // onShareComplete.
        activityShareBinding.shareActionConfirm.setOnClickListener {
            executePendingShareRequests()
        }

        activityShareBinding.shareActionDeselectAll.setOnClickListener {
            shareAdapter.deselectAll()
        }

        // Requests the tenant so that loggedInUserId is filled for the user filter.
        loadCurrentUserData()

        // onSaveInstanceState sets this flag, so a recreated activity skips the initial detail
        // loads and the progress bar only while its adapter already holds items.
        val activityPreviouslyCreated =
            savedInstanceState?.getBoolean("activity_was_created_before") ?: false
        // A first launch always loads. A recreated instance loads again only when the adapter is
        // still empty.
        if (!activityPreviouslyCreated || shareAdapter.itemCount == 0) {
            activityShareBinding.progressBar.show()
            when (shareType) {
                SHARE_COLLECTION_SCREEN_CODE -> loadCollectionDetails()
                SHARE_FOLDER_SCREEN_CODE -> loadFolderDetails(folderId)
                else -> {
                    // Document mode: one ID goes to getDetailsFor and any other count goes to
                    // loadDocuments with the whole list, so an empty list also takes the list
                    // path.
                    if (documentIds.count() == 1) {
                        loadDocumentDetails(documentIds.first())
                    } else {
                        loadDocumentDetailsList(documentIds)
                    }
                }
            }
        }
    }

    /**
     * Maps the mode to its entity ID field and a ShareStrategy built from those IDs as a list.
     * finish() does not return early, so each branch keeps running with its fallback value after
     * calling it. With null extras nothing is set and shareStrategy stays null.
     */
    private fun initializeShareStrategyFor(shareType: Int, intent: Intent?) {
        when (shareType) {
            SHARE_COLLECTION_SCREEN_CODE -> {
                intent?.extras?.let {
                    if (it.getString("collectionId") == null) {
                        finish()
                    }
                    val collectionIdFromIntent = it.getString("collectionId")
                    collectionId = collectionIdFromIntent ?: ""
                    shareStrategy = ShareStrategyFactory(
                        sharePresenter,
                        unSharePresenter,
                        listOf(collectionId)
                    )
                        .createStrategyFor(ShareStrategyFactory.ShareType.COLLECTION)
                }
            }
            SHARE_DOCUMENT_SCREEN_CODE -> {
                intent?.extras?.let {
                    // Only an empty list triggers finish here. A missing list skips this check and
                    // becomes emptyList on the next read.
                    it.getStringArrayList("documentIds")?.let { ids ->
                        if (ids.isEmpty()) {
                            finish()
                        }
                    }

                    documentIds = it.getStringArrayList("documentIds") ?: emptyList()
                    shareStrategy = ShareStrategyFactory(
                        sharePresenter,
                        unSharePresenter,
                        documentIds
                    )
                        .createStrategyFor(ShareStrategyFactory.ShareType.DOCUMENTS)
                }
            }
            SHARE_FOLDER_SCREEN_CODE -> {
                intent?.extras?.let {
                    if (it.getString("folderId") == null) {
                        finish()
                    }
                    // getString with a default returns "" when the key is missing, so folderId is
                    // never null.
                    folderId = it.getString("folderId", "")
                    shareStrategy = ShareStrategyFactory(
                        sharePresenter,
                        unSharePresenter,
                        listOf(folderId)
                    )
                        .createStrategyFor(ShareStrategyFactory.ShareType.FOLDER)
                }
            }
            else -> {
                // Reached for any code other than the three modes, including 0 when the extra is
                // absent.
                showMessage(this, "Unsupported share type")
                finish()
            }
        }
    }

    private fun loadFolderDetails(folderId: String) {
        folderPresenter.getFolderBy(folderId)
    }

    private fun loadDocumentDetails(documentId: String) {
        documentPresenter.getDetailsFor(documentId)
    }

    private fun loadDocumentDetailsList(documentIds: List<String>) {
        documentPresenter.loadDocuments(documentIds)
    }

    private fun loadCurrentUserData() {
        currentTenantPresenter.getCurrentTenant()
    }

    private fun loadCollectionDetails() {
        collectionPresenter.getCollectionBy(collectionId)
    }

    /**
     * Uses equals against the last model, so a repeated delivery of an equal collection does not
     * reseed the selection or reload every user and group.
     */
    override fun presentCollection(collection: CollectionModel) {
        if (collectionViewModel == collection) return

        collectionViewModel = collection
        // The seed is set before the user/group request goes out, so it is in place when
        // showAllUsersAndGroups adds items.
        shareAdapter.initSelectionState(
            alreadySharedUserIds = collection.users,
            alreadySharedGroupIds = collection.groups
        )
        loadAllUsersAndGroups()
    }

    /**
     * Read in onCreate to tell a recreated instance from a first launch.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("activity_was_created_before", true)
        super.onSaveInstanceState(outState)
    }

    /**
     * Closes the screen with a UN_SHARE result for this collection ID, so the caller can drop the
     * entry.
     */
    override fun deleteCollectionFromUi(collectionId: String) {
        showMessage(
            appContext,
            getString(R.string.collection_already_unshared_or_deleted_error_message)
        )
        val intent =
            Intent().putExtra("refresh_obj", RefreshScreenModel(collectionId, RefreshScreenModel.UN_SHARE))
        setResult(Activity.RESULT_OK, intent)
        goBack()
    }

    override fun presentDocumentDetails(document: DocumentDetailsModel) {
        shareAdapter.initSelectionState(
            alreadySharedUserIds = document.sharers,
            alreadySharedGroupIds = document.groups
        )
        loadAllUsersAndGroups()
    }

    /**
     * Seeds only the users and groups that findCommonUsers and findCommonGroups return for the
     * whole document list.
     */
    override fun presentDocumentDetailsList(documents: List<DocumentDetailsModel>) {
        val commonUsers = documents.findCommonUsers()
        val commonGroups = documents.findCommonGroups()
        shareAdapter.initSelectionState(
            alreadySharedUserIds = commonUsers,
            alreadySharedGroupIds = commonGroups
        )
        loadAllUsersAndGroups()
    }

    /**
     * Does nothing in document mode, and deleteFolderFromUI below does nothing in folder mode,
     * unlike the collection case, which closes the screen.
     */
    override fun deleteDocumentFromUi(documentId: String) = Unit

    override fun showFolder(folderModel: FolderModel) {
        shareAdapter.initSelectionState(
            alreadySharedUserIds = folderModel.sharers,
            alreadySharedGroupIds = folderModel.groups
        )
        loadAllUsersAndGroups()
    }

    override fun deleteFolderFromUI(folderId: String) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request REQUEST_CODE_SHARE is passed on. Any other result makes this
        // screen close with RESULT_CANCELED, because goBack runs on every path.
        if (requestCode == IntentController.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK) {
            val refreshObject = data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
            if (refreshObject != null) {
                // In document mode only the first ID is reported; for ["d1", "d2"] the result
                // carries "d1".
                val entityId = when (shareType) {
                    SHARE_COLLECTION_SCREEN_CODE -> collectionId
                    SHARE_DOCUMENT_SCREEN_CODE -> documentIds.first()
                    else -> folderId
                }
                // Keeps the returned action but swaps in this screen's entity ID. Any other action
                // gives a null Intent, so the result is RESULT_OK with no data.
                val intent = when (refreshObject.action) {
                    RefreshScreenModel.REFRESH ->
                        Intent().putExtra(
                            "refresh_obj",
                            RefreshScreenModel(entityId, RefreshScreenModel.REFRESH)
                        )
                    RefreshScreenModel.UN_SHARE ->
                        Intent().putExtra(
                            "refresh_obj",
                            RefreshScreenModel(entityId, RefreshScreenModel.UN_SHARE)
                        )
                    else -> null
                }
                setResult(Activity.RESULT_OK, intent)
            } else {
                setResult(Activity.RESULT_OK)
            }
        } else { // If there is no new information then return without REFRESH DATA
            setResult(Activity.RESULT_CANCELED)
        }
        goBack()
    }

    /**
     * The one entry into the user/group search presenter; each detail callback ends here.
     */
    private fun loadAllUsersAndGroups() {
        usersAndGroupsSearchPresenter.getAllUsersAndGroups()
    }

    /**
     * Hides the progress bar. If either list has entries, it adds the users, minus the logged-in
     * one, and all groups; otherwise it collapses the action bar to 0 height.
     */
    override fun showAllUsersAndGroups(
        users: List<UsersOrGroupsRecyclerViewModel>,
        groups: List<UsersOrGroupsRecyclerViewModel>
    ) {
        activityShareBinding.progressBar.makeGone()
        activityShareBinding.progressBar.hide()
        // union builds a Set, so this is true whenever users or groups has at least one entry.
        if ((users union groups).isNotEmpty()) {
            activityShareBinding.shareRecyclerView.makeVisible()

            shareAdapter.addAll(
                users = users.filter {
                    it.uniqueIdentifier != loggedInUserId
                },
                groups = groups
            )
        } else {
            activityShareBinding.progressBar.makeGone()
            activityShareBinding.shareActionsContainer.animateViewHeightTo(0.px)
        }
        // Checks the adapter's total, not the incoming lists, so the action bar expands to 46 px
        // whenever the adapter holds any item.
        if (shareAdapter.itemCount > 0) {
            activityShareBinding.shareActionsContainer.animateViewHeightTo(46.px)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    /**
     * Only action_search is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            navigateToShareRelatedSearchScreenBy(shareType)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Document mode passes the whole ID list, collection mode one ID, and folder mode uses a
     * separate folder search. Any other code matches no branch and does nothing.
     */
    private fun navigateToShareRelatedSearchScreenBy(screenTypeCode: Int) {
        when (screenTypeCode) {
            SHARE_DOCUMENT_SCREEN_CODE -> intentController
                .navigateToShareRelatedSearchActivity(this, documentIds)
            SHARE_COLLECTION_SCREEN_CODE -> intentController
                .navigateToShareRelatedSearchActivity(this, collectionId)
            SHARE_FOLDER_SCREEN_CODE -> intentController
                .navigateToShareFolderRelatedSearchActivity(this, folderId)
        }
    }

    /**
     * Unshares are not sent alongside the shares; they wait for onShareComplete. With no pending
     * shares, unshares go out directly.
     */
    private fun executePendingShareRequests() {
        if (shareAdapter.getAllPendingShareRequests().isNotEmpty()) {
            val (usersShareRequests, groupsShareRequests) = extractShareRequestsData()
            shareStrategy?.share(usersShareRequests, groupsShareRequests, this)
        } else {
            executePendingUnShareRequests()
        }
    }

    /**
     * With no pending unshares this does nothing, so confirm with both sets empty has no effect.
     */
    private fun executePendingUnShareRequests() {
        if (shareAdapter.getAllPendingUnshareRequests().isNotEmpty()) {
            val (usersUnShareRequests, groupsUnShareRequests) = extractUnShareRequestsData()
            shareStrategy?.unShare(usersUnShareRequests, groupsUnShareRequests, this)
        }
    }

    /**
     * Clears the share set before checking for unshares. The success toast appears only once the
     * final step finishes, here or in onUnShareCompleted.
     */
    override fun onShareComplete() {
        shareAdapter.clearPendingShareRequests()
        if (shareAdapter.getAllPendingUnshareRequests().isNotEmpty()) {
            executePendingUnShareRequests()
        } else {
            showMessage(applicationContext, getString(R.string.share_successful_toast_message))
            disableActionsMenu()
            hideLoading()
        }
    }

    override fun getAppContext(): Context = applicationContext

    /**
     * Counts both lists, so 2 failed users and 1 failed group report "3". The pending sets are not
     * cleared here.
     */
    override fun onShareCompleteWithError(
        failedUsers: List<String>,
        failedGroups: List<String>
    ) {
        showError("Sharing failed for ${failedUsers.size + failedGroups.size} users or groups")
        hideLoading()
    }

    override fun onUnShareCompleted() {
        showMessage(applicationContext, getString(R.string.share_successful_toast_message))
        shareAdapter.clearPendingUnshareRequests()
        disableActionsMenu()
        hideLoading()
    }

    override fun onUnShareCompletedWithErrors(
        failedUsers: List<String>,
        failedGroups: List<String>
    ) {
        showError("Unsharing failed for ${failedUsers.size + failedGroups.size} users or groups")
        hideLoading()
    }

    /**
     * Any mode other than collection or folder is handled as the document case.
     */
    override fun onSelfUnShareCompleted() {
        when (shareType) {
            SHARE_COLLECTION_SCREEN_CODE -> doOnCollectionSelfUnshared()
            SHARE_FOLDER_SCREEN_CODE -> doOnFolderSelfUnShare()
            else -> doOnDocumentSelfUnShared()
        }
    }

    private fun doOnCollectionSelfUnshared() {
        showMessage(
            appContext,
            getString(R.string.successful_self_un_share_from_collection_message)
        )
        val intent =
            Intent().putExtra(
                "refresh_obj",
                RefreshScreenModel(collectionId, RefreshScreenModel.UN_SHARE)
            )
        setResult(RESULT_OK, intent)
        goBack()
    }

    /**
     * Reports only the first document ID, as onActivityResult does.
     */
    private fun doOnDocumentSelfUnShared() {
        showMessage(
            appContext,
            getString(R.string.successful_self_un_share_from_document_message)
        )
        val intent =
            Intent().putExtra(
                "refresh_obj",
                RefreshScreenModel(documentIds.first(), RefreshScreenModel.UN_SHARE)
            )
        setResult(RESULT_OK, intent)
        goBack()
    }

    private fun doOnFolderSelfUnShare() {
        showMessage(
            appContext,
            getString(R.string.successful_self_un_share_from_folder_message)
        )
        val intent =
            Intent().putExtra("refresh_obj", RefreshScreenModel(folderId, RefreshScreenModel.UN_SHARE))
        setResult(RESULT_OK, intent)
        goBack()
    }

    /**
     * Always returns RESULT_OK with a REFRESH for the current entity; the entity ID is empty for
     * an unknown mode. The toolbar's up button also routes here.
     */
    override fun onBackPressed() {
        val entityId = when (shareType) {
            SHARE_DOCUMENT_SCREEN_CODE -> documentIds.first()
            SHARE_COLLECTION_SCREEN_CODE -> collectionId
            SHARE_FOLDER_SCREEN_CODE -> folderId
            else -> ""
        }
        val intent =
            Intent().putExtra("refresh_obj", RefreshScreenModel(entityId, RefreshScreenModel.REFRESH))
        setResult(RESULT_OK, intent)
        goBack()
    }

    /**
     * overridePendingTransition is called right after finish so the back animation applies to this
     * exit.
     */
    private fun goBack() {
        finish()
        overridePendingTransition(
            R.anim.activity_back_in_animation,
            R.anim.activity_back_out_animation
        )
    }

    /**
     * Detaches the seven presenters attached in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        usersAndGroupsSearchPresenter.detachView(this)
        sharePresenter.detachView(this)
        unSharePresenter.detachView(this)
        collectionPresenter.detachView(this)
        currentTenantPresenter.detachView(this)
        documentPresenter.detachView(this)
        folderPresenter.detachView(this)
    }

    /**
     * Confirm is enabled only while online and while at least one share or unshare is pending.
     */
    override fun onConnectionChange(isConnected: Boolean) {
        if (isConnected && shareAdapter.areThereAnyPendingShareRequests()) {
            enableActionsMenu()
        } else {
            disableActionsMenu()
        }
    }

    /**
     * Both do nothing; this screen drives the progress bar directly in showAllUsersAndGroups and
     * showError.
     */
    override fun showLoading() = Unit
    override fun hideLoading() = Unit

    /**
     * Hides the progress bar before showing the message, so a failed load does not leave the
     * spinner up.
     */
    override fun showError(errorMessage: String) {
        activityShareBinding.progressBar.makeGone()
        activityShareBinding.progressBar.hide()
        showMessage(applicationContext, errorMessage)
    }

    /**
     * Enabled confirm uses white text; disableActionsMenu below switches it back to grey.
     */
    override fun enableActionsMenu() {
        activityShareBinding.shareActionConfirm.isEnabled = true
        activityShareBinding.shareActionConfirm.setTextColor(
            color(
                android.R.color.white
            )
        )
    }

    override fun disableActionsMenu() {
        activityShareBinding.shareActionConfirm.isEnabled = false
        activityShareBinding.shareActionConfirm.setTextColor(
            color(
                R.color.tag_default_grey
            )
        )
    }

    /**
     * The default reads the adapter's pending set at call time. UserModel items map to userId and
     * GroupModel items to groupId; items of any other type appear in neither list.
     */
    private fun extractShareRequestsData(
        pendingRequestedToShare: Set<UsersOrGroupsRecyclerViewModel> = shareAdapter.getAllPendingShareRequests()
    ): Pair<List<String>, List<String>> {
        val usersShareRequests = pendingRequestedToShare.getUsers()
            .map { it.userId }
        val groupsShareRequests = pendingRequestedToShare.getGroups()
            .map { it.groupId }
        return Pair(usersShareRequests, groupsShareRequests)
    }

    private fun extractUnShareRequestsData(
        pendingRequestedToUnShare: Set<UsersOrGroupsRecyclerViewModel> = shareAdapter.getAllPendingUnshareRequests()
    ): Pair<List<String>, List<String>> {
        // Mirrors extractShareRequestsData for the pending unshare set.
        val usersUnShareRequests = pendingRequestedToUnShare.getUsers()
            .map { it.userId }
        val groupsUnShareRequests = pendingRequestedToUnShare.getGroups()
            .map { it.groupId }
        return Pair(usersUnShareRequests, groupsUnShareRequests)
    }

    private fun Set<UsersOrGroupsRecyclerViewModel>.getUsers() =
        this.filterIsInstance<UserModel>()

    private fun Set<UsersOrGroupsRecyclerViewModel>.getGroups() =
        this.filterIsInstance<GroupModel>()

    /**
     * True when either pending set is non-empty; onConnectionChange uses it.
     */
    private fun ShareAdapter.areThereAnyPendingShareRequests() =
        getAllPendingShareRequests().isNotEmpty() || getAllPendingUnshareRequests().isNotEmpty()

    /**
     * The !! throws if the tenant carries no userId.
     */
    override fun presentCurrentTenant(tenant: TenantModel) {
        loggedInUserId = tenant.userId!!
    }

    /**
     * The title depends on shareType, and the else branch covers folder mode and any other code.
     * The navigation click calls onBackPressed, so the up button sets the same result as back.
     */
    private fun setup(toolbar: ToolbarCustom) {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = when (shareType) {
                SHARE_DOCUMENT_SCREEN_CODE ->
                    getString(R.string.share_document_screen_title)
                SHARE_COLLECTION_SCREEN_CODE -> getString(R.string.share_collection_screen_title)
                else -> getString(R.string.share_folder_screen_title)
            }
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Returns the lazy component, which is built on the first call.
     */
    override fun getComponent(): ShareComponent = shareComponent
}
