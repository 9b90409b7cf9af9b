/*
 * Shows a searchable list of users and groups so the user can share or unshare a collection, one
 * or more documents, or a folder. The intent's type code picks the target, and onCreate builds a
 * matching ShareStrategy, injects the presenters and registers this activity as the view for each
 * of them. The presenters then call back: the target's current sharers seed the adapter's
 * selection, and only after that is the full user and group list requested and shown. The confirm
 * button sends pending shares first and, from the share callbacks, the pending unshares, with each
 * completion storing a result intent that goBack hands to the caller. All seven presenters are
 * attached in onCreate and detached in onDestroy.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityShareSearchBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerShareComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.ShareComponent
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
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
import de.codecentric.centerdevice.base.android.presentation.util.getPx
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.view.share.list.ShareAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.share.shareStrategy.ShareStrategy
import de.codecentric.centerdevice.base.android.presentation.view.share.shareStrategy.ShareStrategyFactory
import javax.inject.Inject

/**
 * Acts as the view for several presenters at once, so every callback below lands on this one
 * activity and updates the same adapter and id fields.
 */
class ShareRelatedSearchActivity : BaseActivity(), HasComponent<ShareComponent>,
        TextChangedListener, CollectionView, DocumentDetailsView, FolderDetailsView,
        ShareRelatedSearchView, ShareView, UnShareView,
        CurrentTenantView, ShareAdapterCallback {

    /**
     * Bundle keys, plus the type codes 1 (collection), 2 (documents) and 3 (folder) that onCreate,
     * initializeShareStrategyFor and onSelfUnShareCompleted branch on.
     */
    companion object {
        private const val SHARE_TYPE_CODE = "SHARE_TYPE_CODE"
        private const val DOCUMENT_IDS: String = "documentIds"
        private const val COLLECTION_ID: String = "collectionId"
        private const val FOLDER_ID: String = "folderId"

        /**
         * Builds the intent for sharing a single collection, storing its id and type code 1.
         */
        fun getCallingIntent(activity: Activity, collectionId: String): Intent {
            return Intent(activity, ShareRelatedSearchActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString(COLLECTION_ID, collectionId)
                bundle.putInt(SHARE_TYPE_CODE, 1)
                putExtras(bundle)
            }
        }

        /**
         * Builds the intent for sharing documents with type code 2; the list is copied into an
         * ArrayList because Bundle.putStringArrayList only accepts that type.
         */
        fun getCallingIntent(activity: Activity, documentIds: List<String>): Intent {
            return Intent(activity, ShareRelatedSearchActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putStringArrayList(DOCUMENT_IDS, ArrayList(documentIds))
                bundle.putInt(SHARE_TYPE_CODE, 2)
                putExtras(bundle)
            }
        }

        /**
         * Builds the intent for sharing a folder with type code 3.
         */
        fun getCallingIntentForShareFolder(activity: Activity, folderId: String): Intent {
            return Intent(activity, ShareRelatedSearchActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString(FOLDER_ID, folderId)
                bundle.putInt(SHARE_TYPE_CODE, 3)
                putExtras(bundle)
            }
        }
    }

    @Inject lateinit var sharePresenter: SharePresenter
    @Inject lateinit var unSharePresenter: UnSharePresenter
    @Inject lateinit var shareRelatedSearchPresenter: ShareRelatedSearchPresenter
    @Inject lateinit var collectionPresenter: CollectionPresenter
    @Inject lateinit var currentUserPresenter: CurrentTenantPresenter
    @Inject lateinit var documentPresenter: DocumentDetailsPresenter
    @Inject lateinit var folderPresenter: FolderDetailsPresenter

    /**
     * Last collection shown, used by presentCollection to ignore a repeated delivery of an equal
     * model.
     */
    private var collectionViewModel: CollectionModel? = null
    /**
     * Only one of collectionId, folderId and documentIds is filled, by initializeShareStrategyFor,
     * and setReturnIntentOnShareUnShare uses that to tell which target was shared.
     */
    private var collectionId: String = ""
    private var folderId: String = ""
    private var documentIds: List<String> = emptyList()
    private var shareStrategy: ShareStrategy? = null
    /**
     * Holds -1 until onCreate reads the intent.
     */
    private var shareType: Int = -1
    /**
     * Filled asynchronously by presentCurrentTenant; showAllUsersAndGroups uses it to hide the
     * signed-in user from the list.
     */
    private var loggedInUserId: String = ""

    /**
     * Built on first access; onCreate's getComponent().inject(this) is that first access, so
     * appComponent from the base activity must be usable by then.
     */
    private val shareComponent: ShareComponent by lazy {
        DaggerShareComponent.builder()
            .appComponent(appComponent)
            .build()
    }

    /**
     * Result data for the caller, overwritten after every share or unshare outcome and read by
     * goBack.
     */
    private var returnIntent: Intent? = null

    /**
     * Both lateinit properties are assigned in onCreate; touching them earlier throws.
     */
    private lateinit var activityShareSearchBinding: ActivityShareSearchBinding
    private lateinit var usersOrGroupsAdapter: UsersOrGroupsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityShareSearchBinding = ActivityShareSearchBinding.inflate(layoutInflater)
        setContentView(activityShareSearchBinding.root)
        // Injection has to happen before initializeShareStrategyFor, which passes sharePresenter
        // and unSharePresenter to the factory.
        getComponent().inject(this)
        // A missing extra yields 0 from getInt, which, like -1, matches neither 1 nor 2 and so is
        // handled as a folder share.
        shareType = intent?.extras?.getInt(SHARE_TYPE_CODE) ?: -1
        initializeShareStrategyFor(shareType)
        activityShareSearchBinding.searchToolbarInclude.searchEditTextView.run {
            initViews(
                this@ShareRelatedSearchActivity,
                getString(R.string.search_hint),
                false
            )
            // The search field stays disabled until showAllUsersAndGroups receives a non-empty
            // list.
            isEnabled = false
            setBackgroundColor(color(this@ShareRelatedSearchActivity, android.R.color.transparent))
            setTextColor(color(this@ShareRelatedSearchActivity, android.R.color.black))
            setHint(context.getString(R.string.share_related_search_activity_inputfiled_hint))
        }
        activityShareSearchBinding.shareRecyclerView.run {
            setLayoutManager(false)
            usersOrGroupsAdapter = UsersOrGroupsAdapter(this@ShareRelatedSearchActivity)
            adapter = usersOrGroupsAdapter
            setLoadingBarText(getString(R.string.share_activity_progress_bar_label))
        }
        // Each presenter must be attached before any load call below, since results are delivered
        // back through these view callbacks.
        shareRelatedSearchPresenter.attachView(this)
        sharePresenter.attachView(this)
        unSharePresenter.attachView(this)
        collectionPresenter.attachView(this)
        currentUserPresenter.attachView(this)
        documentPresenter.attachView(this)
        folderPresenter.attachView(this)

        activityShareSearchBinding.searchToolbarInclude.searchToolbar.also { view ->
            setup(view)
        }

        // Sends all pending changes; shares go out first and unshares follow from the share
        // callbacks.
        activityShareSearchBinding.shareActionConfirm.setOnClickListener {
            executePendingShareRequests()
            activityShareSearchBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
        }

        activityShareSearchBinding.shareActionDeselectAll.setOnClickListener {
            usersOrGroupsAdapter.deselectAll()
        }

        // Loads the tenant in parallel with the target details; neither request waits for the
        // other.
        loadCurrentUserData()
        activityShareSearchBinding.shareRecyclerView.showLoading()
        // Loads the target's current sharers; its callback then requests all users and groups. For
        // documents, one id goes through getDetailsFor and any other count, zero included, through
        // loadDocuments.
        if (shareType == 1) {
            loadCollectionDetails()
        } else if (shareType == 2) {
            if (documentIds.size == 1)
                loadDocumentDetails(documentIds.first())
            else
                loadDocumentDetailsList(documentIds)
        } else loadFolderDetails(folderId)
    }

    /**
     * Reads the id or ids for the given type code from the intent and builds the strategy that
     * later performs share and unshare for them. A missing id leaves the field empty, and any code
     * other than 1 or 2 takes the folder branch.
     */
    private fun initializeShareStrategyFor(shareType: Int) {
        when (shareType) {
            1 -> {
                collectionId = intent?.extras?.getString(COLLECTION_ID) ?: ""
                shareStrategy = ShareStrategyFactory(
                    sharePresenter,
                    unSharePresenter,
                    listOf(collectionId)
                ).createStrategyFor(ShareStrategyFactory.ShareType.COLLECTION)
            }
            2 -> {
                documentIds = intent?.extras?.getStringArrayList(DOCUMENT_IDS) ?: emptyList()
                shareStrategy = ShareStrategyFactory(
                    sharePresenter,
                    unSharePresenter,
                    documentIds
                ).createStrategyFor(ShareStrategyFactory.ShareType.DOCUMENTS)
            }
            else -> {
                folderId = intent?.extras?.getString(FOLDER_ID) ?: ""
                shareStrategy = ShareStrategyFactory(
                    sharePresenter,
                    unSharePresenter,
                    listOf(folderId)
                ).createStrategyFor(ShareStrategyFactory.ShareType.FOLDER)
            }
        }
    }

    private fun loadFolderDetails(folderIdToLoad: String) {
        folderPresenter.getFolderBy(folderIdToLoad)
    }


    private fun loadDocumentDetails(documentId: String) {
        documentPresenter.getDetailsFor(documentId)
    }

    private fun loadDocumentDetailsList(documentIds: List<String>) {
        documentPresenter.loadDocuments(documentIds)
    }

    private fun loadCurrentUserData() {
        currentUserPresenter.getCurrentTenant()
    }

    private fun loadCollectionDetails() {
        collectionPresenter.getCollectionBy(collectionId)
    }

    /**
     * Called only from the target-detail callbacks, so the full list arrives after the adapter
     * already knows the current selection.
     */
    private fun loadAllUsersAndGroups() {
        shareRelatedSearchPresenter.getAllUsersAndGroups()
    }

    override fun presentCurrentTenant(tenant: TenantModel) {
        // A tenant without a userId leaves loggedInUserId unchanged.
        tenant.userId?.let {
            loggedInUserId = it
        }
    }

    override fun presentCollection(collection: CollectionModel) {
        // Relies on CollectionModel equality; an equal model delivered again would otherwise reset
        // the selection and reload the list.
        if (collectionViewModel == collection)
            return
        collectionViewModel = collection
        usersOrGroupsAdapter.initSelectionState(collection.users, collection.groups)
        loadAllUsersAndGroups()
    }

    override fun presentDocumentDetails(document: DocumentDetailsModel) {
        usersOrGroupsAdapter.initSelectionState(document.sharers, document.groups)
        loadAllUsersAndGroups()
    }

    /**
     * Several documents share one selection state: only users and groups found in common by
     * findCommonUsers and findCommonGroups start selected.
     */
    override fun presentDocumentDetailsList(documents: List<DocumentDetailsModel>) {
        val commonUsers: List<UserModel> = documents.findCommonUsers()
        val commonGroups: List<GroupModel> = documents.findCommonGroups()
        usersOrGroupsAdapter.initSelectionState(commonUsers, commonGroups)
        loadAllUsersAndGroups()
    }


    override fun showFolder(folderModel: FolderModel) {
        usersOrGroupsAdapter.initSelectionState(folderModel.sharers, folderModel.groups)
        loadAllUsersAndGroups()
    }

    /**
     * Fills the list once all users and groups arrive. With any entries it enables search, drops
     * the signed-in user by uniqueIdentifier, expands the actions bar to 46 dp and opens the
     * keyboard; with none it collapses the bar to 0. Groups are never filtered. If the tenant
     * callback hasn't arrived yet, loggedInUserId still holds its initial value and no user is
     * removed.
     */
    override fun showAllUsersAndGroups(
        users: List<UsersOrGroupsRecyclerViewModel>,
        groups: List<UsersOrGroupsRecyclerViewModel>
    ) {
        activityShareSearchBinding.shareRecyclerView.hideLoading()
        if (users.union(groups).isNotEmpty()) {
            activityShareSearchBinding.searchToolbarInclude.searchEditTextView.isEnabled = true
            val filteredList = users.filter { it.uniqueIdentifier != loggedInUserId }.toList()
            usersOrGroupsAdapter.addAll(filteredList, groups)
            activityShareSearchBinding.shareActionsContainer.animateViewHeightTo(46.getPx())
            activityShareSearchBinding.searchToolbarInclude.searchEditTextView.showKeyboard()
        } else {
            activityShareSearchBinding.shareActionsContainer.animateViewHeightTo(0.getPx())
        }
    }

    /**
     * When shares are pending, unshares are not sent here; onShareComplete or
     * onShareCompleteWithError sends them once the share finishes. With no pending shares,
     * unshares go out at once.
     */
    private fun executePendingShareRequests() {
        if (usersOrGroupsAdapter.getAllPendingShareRequests().isNotEmpty()) {
            extractShareRequestsData().let { (userIds, groupIds) ->
                shareStrategy?.share(userIds, groupIds, this)
            }
        } else {
            executePendingUnShareRequests()
        }
    }

    private fun executePendingUnShareRequests() {
        if (usersOrGroupsAdapter.getAllPendingUnShareRequests().isNotEmpty()) {
            extractUnShareRequestsData().let { (userIds, groupIds) ->
                shareStrategy?.unShare(userIds, groupIds, this)
            }
        }
    }

    /**
     * Clears sent shares, then either continues with pending unshares or ends the flow with a
     * toast and a disabled confirm button; either way the result intent is refreshed.
     */
    override fun onShareComplete() {
        usersOrGroupsAdapter.clearPendingShareRequests()
        if (usersOrGroupsAdapter.getAllPendingUnShareRequests().isNotEmpty()) {
            executePendingUnShareRequests()
        } else {
            showMessage(applicationContext, getString(R.string.share_successful_toast_message))
            disableActionsMenu()
            hideLoading()
        }
        setReturnIntentOnShareUnShare()
    }

    /**
     * Picks the result id by checking documents, then folder, then collection, using code 15 for
     * every share or unshare outcome. If all three are empty no branch matches and returnIntent
     * keeps its previous value, possibly null.
     */
    private fun setReturnIntentOnShareUnShare() {
        when {
            documentIds.isNotEmpty() -> {
                returnIntent = Intent().putExtra(
                    "refresh_obj",
                    RefreshScreenModel(
                        documentIds.first(),
                        15
                    )
                )
            }
            folderId.isNotEmpty() -> {
                returnIntent = Intent().putExtra(
                    "refresh_obj",
                    RefreshScreenModel(
                        folderId,
                        15
                    )
                )
            }
            collectionId.isNotEmpty() -> {
                returnIntent = Intent().putExtra(
                    "refresh_obj",
                    RefreshScreenModel(
                        collectionId,
                        15
                    )
                )
            }
        }
    }

    /**
     * Lists failed user and group ids in the toast, then still runs pending unshares. Unlike
     * onShareComplete, pending share requests are left in the adapter, so a later confirm tap
     * sends them again.
     */
    override fun onShareCompleteWithError(failedUsers: List<String>, failedGroups: List<String>) {
        showMessage(applicationContext, "Sharing failed for: ${(failedUsers + failedGroups).joinToString()}")
        if (usersOrGroupsAdapter.getAllPendingUnShareRequests().isNotEmpty()) {
            executePendingUnShareRequests()
        } else {
            hideLoading()
        }
        setReturnIntentOnShareUnShare()
    }

    /**
     * Closes the chain: clears sent unshares, disables confirm and refreshes the result intent.
     */
    override fun onUnShareCompleted() {
        showMessage(applicationContext, getString(R.string.share_successful_toast_message))
        usersOrGroupsAdapter.clearPendingUnShareRequests()
        disableActionsMenu()
        hideLoading()
        setReturnIntentOnShareUnShare()
    }

    /**
     * Pending unshare requests stay in the adapter and confirm stays enabled, so the user can
     * retry.
     */
    override fun onUnShareCompletedWithErrors(failedUsers: List<String>, failedGroups: List<String>) {
        showMessage(applicationContext, "Unsharing failed for: ${(failedUsers + failedGroups).joinToString()}")
        hideLoading()
        setReturnIntentOnShareUnShare()
    }

    /**
     * The signed-in user removed their own access, so the screen closes with a result carrying
     * code 17 instead of 15. Type 3 is the folder, type 1 the collection, and any other type the
     * documents.
     */
    override fun onSelfUnShareCompleted() {
        activityShareSearchBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
        when (shareType) {
            1 -> doOnCollectionSelfUnShare()
            3 -> doOnFolderSelfUnshare()
            else -> doOnDocumentSelfUnShare()
        }
    }

    private fun doOnFolderSelfUnshare() {
        showMessage(appContext, getString(R.string.successful_self_un_share_from_folder_message))
        returnIntent = Intent().putExtra(
            "refresh_obj",
            RefreshScreenModel(
                folderId,
                17
            )
        )
        goBack()
    }

    /**
     * Uses the first document id only, so it requires documentIds to be non-empty.
     */
    private fun doOnDocumentSelfUnShare() {
        showMessage(applicationContext, getString(R.string.successful_self_un_share_from_document_message))
        returnIntent = Intent().putExtra(
            "refresh_obj",
            RefreshScreenModel(
                documentIds.first(),
                17
            )
        )
        goBack()
    }

    private fun doOnCollectionSelfUnShare() {
        showMessage(applicationContext, getString(R.string.successful_self_un_share_from_collection_message))
        returnIntent = Intent().putExtra(
            "refresh_obj",
            RefreshScreenModel(
                collectionId,
                17
            )
        )
        goBack()
    }

    override fun onConnectionChange(isConnected: Boolean) {

    }

    /**
     * Back always finishes with RESULT_OK, building a result intent first when none exists yet.
     */
    override fun onBackPressed() {
        activityShareSearchBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
        goBack()
    }

    /**
     * setResult gets null data when no target id was set. The transition override runs after
     * finish to replace the default closing animation.
     */
    private fun goBack() {
        if (returnIntent == null) {
            setReturnIntentOnShareUnShare()
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        overridePendingTransition(
            R.anim.activity_back_in_animation, R.anim.activity_back_out_animation)
    }

    /**
     * Detaches every presenter so later callbacks no longer reach this activity, and drops the
     * strategy, which holds references to the share presenters.
     */
    override fun onDestroy() {
        super.onDestroy()
        activityShareSearchBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
        shareRelatedSearchPresenter.detachView(this)
        sharePresenter.detachView(this)
        unSharePresenter.detachView(this)
        collectionPresenter.detachView(this)
        currentUserPresenter.detachView(this)
        documentPresenter.detachView(this)
        folderPresenter.detachView(this)
        shareStrategy = null
    }

    override fun getComponent(): ShareComponent {
        return shareComponent
    }

    /**
     * Navigation clicks go through onBackPressed so the keyboard is hidden and the result is set
     * like on a hardware back press.
     */
    private fun setup(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
    }

    /**
     * Empty text restores the full list rather than filtering by an empty string.
     */
    override fun afterTextChanged(searchText: String) {
        if (searchText.isNotEmpty())
            usersOrGroupsAdapter.filterBy(searchText)
        else
            usersOrGroupsAdapter.resetFilter()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun getAppContext(): Context {
        return this
    }

    /**
     * Stops the list's own loading indicator, because the activity-level hideLoading does nothing.
     */
    override fun showError(errorMessage: String) {
        activityShareSearchBinding.shareRecyclerView.hideLoading()
        showMessage(getAppContext(), errorMessage)
    }

    override fun deleteCollectionFromUi(collectionId: String) {
    }

    override fun deleteDocumentFromUi(documentId: String) {
    }

    /**
     * The confirm button's enabled state and text colour change together: white when enabled, grey
     * when disabled.
     */
    override fun enableActionsMenu() {
        activityShareSearchBinding.shareActionConfirm.isEnabled = true
        activityShareSearchBinding.shareActionConfirm.setTextColor(
            color(
                this,
                android.R.color.white
            )
        )
    }

    override fun disableActionsMenu() {
        activityShareSearchBinding.shareActionConfirm.isEnabled = false
        activityShareSearchBinding.shareActionConfirm.setTextColor(
            color(
                this,
                R.color.tag_default_grey
            )
        )
    }

    override fun deleteFolderFromUI(folderId: String) {
    }

    /**
     * Splits the pending set by runtime type into user ids and group ids; entries that are neither
     * UserModel nor GroupModel are dropped. The default argument reads the adapter at call time.
     */
    private fun extractShareRequestsData(
        pendingShareRequests: Set<UsersOrGroupsRecyclerViewModel> = usersOrGroupsAdapter.getAllPendingShareRequests()
    ): Pair<List<String>, List<String>> {
        val userIds = pendingShareRequests.getUsers().map { it.userId }
        val groupIds = pendingShareRequests.getGroups().map { it.groupId }
        return userIds to groupIds
    }


    /**
     * Same split as extractShareRequestsData, applied to pending unshares.
     */
    private fun extractUnShareRequestsData(
        pendingUnShareRequests: Set<UsersOrGroupsRecyclerViewModel> = usersOrGroupsAdapter.getAllPendingUnShareRequests()
    ): Pair<List<String>, List<String>> {
        val userIds = pendingUnShareRequests.getUsers().map { it.userId }
        val groupIds = pendingUnShareRequests.getGroups().map { it.groupId }
        return userIds to groupIds
    }

    /**
     * Keeps only UserModel entries; the order follows the set's iteration order.
     */
    private fun Set<UsersOrGroupsRecyclerViewModel>.getUsers(): List<UserModel> {
        return this.filterIsInstance<UserModel>()
    }

    private fun Set<UsersOrGroupsRecyclerViewModel>.getGroups(): List<GroupModel> {
        return this.filterIsInstance<GroupModel>()
    }

}
