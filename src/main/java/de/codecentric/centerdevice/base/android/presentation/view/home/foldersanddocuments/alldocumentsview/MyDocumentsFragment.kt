/*
 * Shows the active user's documents as a paged, sortable list or grid, and sends list, menu and
 * bottom-sheet actions to injected presenters or to screens opened through intentController.
 * Loading is a chain of calls. onActivityCreated injects the presenters, attaches this view and
 * asks for the active user id. presentActiveUserId then requests a range of documents, and
 * presentMyDocuments pushes that range into FolderAndDocumentAdapter; onLoadMore asks for further
 * pages of 50. Rx subjects subscribed in onAttach feed back layout switches, finished downloads
 * and uploads, and requests to create a collection. State shared across callbacks
 * (documentToExport with the openExternally/sendCopy flags, documentModel and isMultiSelect) lets
 * a later download completion or permission grant finish an action that started earlier.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentItemListBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogDocumentDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.NewCollectionDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION_LIST
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.MyDocumentsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.MyDocumentsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentView
import de.codecentric.centerdevice.base.android.presentation.presenter.search.adjustSortCriteria
import de.codecentric.centerdevice.base.android.presentation.presenter.users.ActiveUserPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.users.ActiveUserView
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.checkIfAppToOpenExists
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.then
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewCallback
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.FolderAndDocumentAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetDocumentMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetDocumentMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.BottomSheetMultiSelectCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.BottomSheetMultiSelectFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.MultiSelectCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import javax.inject.Inject

/**
 * Acts as the view for five presenters and as the callback for dialogs, bottom sheets, the list
 * and the multi-select bar. Most callbacks reach the list through itemsAdapter or binding, so they
 * depend on the view lifecycle described at those fields.
 */
class MyDocumentsFragment : HomeBaseFragment(), ActivityCompat.OnRequestPermissionsResultCallback,
    SwipeRefreshLayout.OnRefreshListener,
    DialogDocumentDeletionCallback,
    RenameDialogCallback,
    CollectionActionView, DocumentActionsView, MyDocumentsView, SimpleDocumentView,
    ActiveUserView, CustomListViewCallback, RecyclerViewActionsCallback<BaseRecyclerViewModel>,
    BottomSheetDocumentMenuCallback, BottomSheetSortCallback,
    BottomSheetMultiSelectCallback, MultiSelectCallback {

    /**
     * Set by presentActiveUserId before the first page request, then reused for paging, re-sorting
     * and the search screen.
     */
    private var userId: String = ""
    /**
     * Created in onViewCreated and cleared in onDetach; calls go through ?. so they do nothing
     * while it is null.
     */
    private var itemsAdapter: FolderAndDocumentAdapter? = null

    /**
     * The injected presenters are filled in onActivityCreated. Touching them earlier throws,
     * because they are lateinit.
     */
    @Inject
    lateinit var myDocumentsPresenter: MyDocumentsPresenter

    @Inject
    lateinit var simpleDocumentPresenter: SimpleDocumentPresenter

    @Inject
    lateinit var activeUserPresenter: ActiveUserPresenter

    @Inject
    lateinit var collectionActionPresenter: CollectionActionPresenter

    @Inject
    lateinit var documentActionsPresenter: DocumentActionsPresenter

    /**
     * Kept only so that onDetach can drop the reference.
     */
    private var bottomSheetDocumentMenuFragment: BottomSheetDocumentMenuFragment? = null

    /**
     * The document whose save was requested, kept so that onRequestPermissionsResult can start its
     * download after the permission is granted.
     */
    private var documentModel: DocumentModel? = null
    /**
     * Document waiting for a download to finish before it is opened externally or sent as a copy;
     * download events are matched against its id.
     */
    private var documentToExport: DocumentModel? = null

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, which is why the subscriptions use _binding.
     */
    private var _binding: FragmentItemListBinding? = null
    private val binding get() = _binding!!
    /**
     * Created on first use and reused each time the multi-select menu is shown.
     */
    private val bottomSheetMultiSelectFragment by lazy { BottomSheetMultiSelectFragment() }


    /**
     * Visibility changes can arrive before the fragment is added, hence the isAdded guard. A page
     * that becomes visible reports its layout mode to the home screen, and a page that is hidden
     * leaves multi-select so the selection does not stay active off screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isAdded) return
        if (isVisibleToUser) {
            itemsAdapter?.let{ homeCallback?.updateSwitchViewItem(it.isGridView)}
        }
        if (!isVisibleToUser && isMultiSelect) {
            exitMultiSelectMode()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tag and rotation flag are set before any state is restored in onActivityCreated.
        restorationHelper?.apply {
            setTag("MyDocuments")
            setOnStartRotation()
        }

        // The layout switch and the scroll below touch binding, so they are skipped while the view
        // does not exist.
        disposables.add(HomeActivity.switchViewSubject
            .subscribe(
                { isGrid ->
                    _binding?.itemRecyclerView?.let { listView ->
                        listView.setLayoutManager(isGrid)
                        // Restores the scroll offset after the layout manager is swapped, since a
                        // layout change would otherwise leave the list at a different position.
                        listView.recyclerView?.scrollToPosition(listView.listPosition)
                    }
                },
                { e -> e.printStackTrace() }
            ))
        // Finished downloads go to onOpenExternallyOrSendCopy. On a stream error the pending
        // export is cleared, so no later event can act on a stale request.
        disposables.add(DownloadController.downloadSubject
            .subscribe(
                { it ->
                    if (it.done) {
                        onOpenExternallyOrSendCopy(it.documentId)
                    }
                }, { e ->
                    e.printStackTrace()
                    if (documentToExport != null) {
                        sendCopy = false
                        openExternally = false
                        documentToExport = null
                    }
                }

            ))

        // A finished upload reloads the whole list from the first page.
        disposables.add(UploadController.uploadSubject
            .subscribe(
                { it ->
                    if (it.done) {
                        onRefresh()
                    }
                }, { e -> e.printStackTrace() }

            ))
        // Only the visible page opens the dialog, so a hidden page ignores the event.
        disposables.add(HomeActivity.createCollectionSubject
            .subscribe(
                { _ ->
                    if (userVisibleHint) {
                        openCreateCollectionDialog()
                    }
                }, { e -> e.printStackTrace() }

            ))
    }

    // Completes a pending "open externally" or "send copy" request once its document is downloaded
    private fun onOpenExternallyOrSendCopy(documentId: String) {
        // Only the download of the pending export document completes the request. When both flags
        // are set, openExternally wins over sendCopy.
        if (documentId == documentToExport?.documentId) {
            if (openExternally) {
                documentToExport?.let {
                    intentController.openFileExternally(
                        requireActivity(),
                        it.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId)
                    )
                }
            } else if (sendCopy) {
                documentToExport?.let {
                    intentController.sendLocalFileCopyToOtherApp(
                        requireActivity(),
                        it.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId)
                    )
                }
            }
            // Flags and target are cleared so that a later download of the same document does not
            // open or send it again. The dismiss closes the preparation dialog shown when the
            // download was started.
            openExternally = false
            sendCopy = false
            documentToExport = null
            dialogManager.dismiss()
        }
        // Runs for each finished download, including new-version downloads from
        // presentMyDocuments, so the row is reloaded and can show its new local state.
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Required so that onOptionsItemSelected receives the select, sort and search actions.
        setHasOptionsMenu(true)
        _binding = FragmentItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Callbacks that use binding after this point would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar reports onCancel and onMenu back to this fragment.
        binding.multiSelectBar.setMultiSelectCallback(this)
        binding.listSwipeRefresh.apply {
            setOnRefreshListener(this@MyDocumentsFragment)
            // The color resources come from the base fragment.
            setColorSchemeResources(primaryColor, secondary, accent, primaryColor)
        }
        binding.itemRecyclerView.apply {
            // The adapter is sorted with the current criteria before any data arrives, so incoming
            // pages are ordered the same way as they were requested.
            itemsAdapter = FolderAndDocumentAdapter(this@MyDocumentsFragment).also {
                it.sortItemsBy(sortCriteria)
            }
            recyclerView?.adapter = itemsAdapter
            setLoadingBarText(getString(R.string.loading_user_documents))
            setCallback(this@MyDocumentsFragment)
            // The initial layout comes from the stored preference; later changes arrive through
            // switchViewSubject.
            setLayoutManager(PresentationSharedPreferences.isGrid)
        }


        // The root view must be focused for the key listener to receive the back key. Back only
        // leaves multi-select when it is active; returning false lets normal back handling run
        // otherwise.
        this.view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && isMultiSelect) {
                    exitMultiSelectMode()
                    true
                } else {
                    false
                }
            }
        }

        homeCallback?.updateToolbarText(getString(R.string.home_title_documents))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must come before the attachView calls, because the lateinit presenters are
        // unset until then.
        this.getComponent(HomeComponent::class.java)?.inject(this)
        collectionActionPresenter.attachView(this)
        documentActionsPresenter.attachView(this)
        simpleDocumentPresenter.attachView(this)
        myDocumentsPresenter.attachView(this)
        activeUserPresenter.attachView(this)

        // State is restored before the user id is requested, because presentActiveUserId reads
        // isRotated and getItemsSize to choose how much to load.
        restorationHelper?.restoreSavedState(savedInstanceState)

        // Starts the loading chain; the result arrives in presentActiveUserId.
        activeUserPresenter.getActiveUserId()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        itemsAdapter?.let {
            // With no view the save is skipped, so only a known position and loaded count are
            // stored.
            val listPosition = _binding?.itemRecyclerView?.listPosition ?: return@let
            val listSize = it.getDocumentsList().size
            restorationHelper?.saveState(outState, listPosition, listSize)
        }
    }

    override fun onDetach() {
        // Every presenter is detached before the adapter reference is dropped, so presenter
        // callbacks no longer reach this fragment; super runs last.
        collectionActionPresenter.detachView(this)
        documentActionsPresenter.detachView(this)
        simpleDocumentPresenter.detachView(this)
        myDocumentsPresenter.detachView(this)
        activeUserPresenter.detachView(this)

        bottomSheetDocumentMenuFragment = null
        itemsAdapter = null
        super.onDetach()
    }

    /**
     * Results are handled only when RESULT_OK and the page is visible. Action 14 deletes the
     * document, REFRESH reloads that one document, and UN_SHARE refreshes the whole list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both request codes need RESULT_OK and a visible page. Actions that match no branch are
        // ignored, and any other request goes to super.
        if (requestCode == IntentController.REQUEST_CODE_REFRESH
            && resultCode == Activity.RESULT_OK && userVisibleHint
        ) {
            data?.let {
                val refreshScreenModel = it.getParcelableExtra<RefreshScreenModel>("refresh_obj")
                refreshScreenModel?.apply {
                    when (action) {
                        14 -> {
                            documentActionsPresenter.deleteDocument(resourceId)
                        }
                        RefreshScreenModel.REFRESH -> {
                            simpleDocumentPresenter.getSimpleDocument(resourceId)
                        }
                        RefreshScreenModel.UN_SHARE -> {
                            onRefresh()
                        }
                    }
                }
            }
        } else if (requestCode == IntentController.REQUEST_CODE_SHARE
            && resultCode == Activity.RESULT_OK && userVisibleHint
        ) {
            data?.let {
                val refreshScreenModel = it.getParcelableExtra<RefreshScreenModel>("refresh_obj")
                refreshScreenModel?.apply {
                    when (action) {
                        RefreshScreenModel.REFRESH -> {
                            simpleDocumentPresenter.getSimpleDocument(resourceId)
                        }
                        // Unlike the refresh request, a share result that un-shares also leaves
                        // multi-select before the list is reloaded.
                        RefreshScreenModel.UN_SHARE -> {
                            exitMultiSelectMode()
                            onRefresh()
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_select -> {
                // Selecting while already in multi-select keeps the current selection.
                if (!isMultiSelect) {
                    enterMultiSelectMode()
                }
                true
            }
            R.id.action_sort_by -> {
                // The chosen criteria come back through onSortBottomSheetSelected.
                BottomSheetSortFragment.newInstance().show(childFragmentManager, "BottomSheetSortFragment")
                true
            }
            R.id.action_search -> {
                // The search screen receives a screen key, a display name and the current userId.
                homeCallback?.openSearchView(
                    "MyDocumentScreen",
                    getString(R.string.my_documents_screen_name),
                    userId
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun enterMultiSelectMode() {
        isMultiSelect = true
        homeCallback?.setMultiSelectMode(true)
        // The bar is updated only when an adapter exists. hideEmpty receives the current selection
        // count, which after a long press includes the pressed item.
        itemsAdapter?.let {
            it.enableMultiSelectMode()
            binding.multiSelectBar.hideEmpty(it.getSelectedDocumentsList().size)
            binding.multiSelectBar.makeVisible()
        }
    }

    private fun exitMultiSelectMode() {
        // The guard makes repeated calls harmless, since many paths (refresh, delete, cancel,
        // hide) call this.
        if (isMultiSelect) {
            isMultiSelect = false
            homeCallback?.setMultiSelectMode(false)
            itemsAdapter?.disableMultiSelectMode()
            binding.multiSelectBar.apply {
                hideAll()
                makeGone()
            }
        }
    }

    override fun onDocumentDeleted(documentId: String) {
        // Deleted items are removed from the adapter directly, without reloading the list.
        itemsAdapter?.deleteDocument(documentId)
    }

    override fun onDocumentsDeletedList(deletedIds: List<String>) {
        itemsAdapter?.deleteDocumentList(deletedIds)
    }

    override fun onDocumentsDeleteFailedList(notDeletedDocuments: List<String>) {
        if (userVisibleHint) {
            itemsAdapter?.let {
                // Failed ids are turned into file names from the loaded list. For example, failed
                // ids [a, b] where only a is loaded as "x.pdf" give a message built from
                // ["x.pdf"].
                val listOfNotDeletedFileNames =
                    it.getDocumentsList().filter { documentModel -> notDeletedDocuments.contains(documentModel.documentId) }
                        .map { documentModel -> documentModel.fileName }
                dialogManager.displayFailedDocumentsDeleteDialog(
                    requireActivity(),
                    StringUtils.getErrorMessageForNotDeletedDocuments(
                        listOfNotDeletedFileNames,
                        getString(R.string.documents_delete_error_message)
                    )
                )
            }
        }
    }

    override fun onDocumentsDeletedLocallyList(deletedLocallyIds: List<String>) {
        // Locally deleted documents stay in the list and are only marked as not available offline.
        itemsAdapter?.setDocumentsNotAvailableOffline(deletedLocallyIds)
    }

    override fun onDocumentRenamed(documentId: String) {
        // Renames and updates reload the single document; the result arrives in onDocumentChanged.
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onDocumentStartWorkflow(document: DocumentModel) {
        // The workflow screen receives the document's version along with its id.
        intentController.navigateToWorkflowActivity(requireActivity(), document.documentId, document.version)
    }

    override fun onUpdateDocument(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onDocumentChanged(document: DocumentModel) {
        itemsAdapter?.updateDocument(document)
    }


    override fun onRefresh() {
        // Refreshing discards any selection and resets the endless-scroll state so paging starts
        // again at offset 0.
        exitMultiSelectMode()
        itemsAdapter?.apply {
            binding.listSwipeRefresh.isRefreshing = true
            binding.itemRecyclerView.scrollListener?.resetState()
        }
        restorationHelper?.apply {
            // Resetting the rotation values makes presentActiveUserId take the first-page path of
            // 50 items. The reload only starts when restorationHelper is present.
            resetRotationAndListRelatedValues()
            activeUserPresenter.getActiveUserId()
        }

        // The flag is set on the list view so it scrolls to the top.
        binding.itemRecyclerView.scrollToTop = true
    }

    override fun showLoading() {
        binding.itemRecyclerView.showLoading()
    }

    override fun hideLoading() {
        binding.itemRecyclerView.hideLoading()
        // Hiding the loader also stops the swipe-refresh spinner started in onRefresh.
        binding.listSwipeRefresh.isRefreshing = false
    }

    override fun showError(errorMessage: String) {
        // A hidden page shows no dialog and leaves its loading state unchanged.
        if (userVisibleHint) {
            binding.itemRecyclerView.hideLoading()
            binding.listSwipeRefresh.isRefreshing = false
            dialogManager.showInformationDialogWith(errorMessage, requireActivity())
        }
    }

    override fun tenantBlockedError() {
        // Each tenant error shows a short toast and then hands control to the home screen
        // callback.
        Toast.makeText(requireContext(), getString(R.string.tenant_blocked_error_message), Toast.LENGTH_SHORT).show()
        homeCallback?.onTenantBlocked()
    }

    override fun tenantExpiredError() {
        Toast.makeText(requireContext(), getString(R.string.tenant_expired_error_message), Toast.LENGTH_SHORT).show()
        homeCallback?.onTenantExpired()
    }

    override fun tenantMFAEnforced() {
        homeCallback?.onTenantMFAEnforced()
    }

    override fun presentMyDocuments(documents: List<DocumentModel>) {
        // An empty page leaves the adapter's current items untouched.
        if (documents.isEmpty()) return

        itemsAdapter?.updateDocuments(documents)
        restorationHelper?.apply {
            // An item count of 0 marks the first page, so the list scrolls to the top. After a
            // rotation it jumps back to the saved position instead. The reset afterwards keeps
            // later pages from repeating either jump.
            if (getItemsSize() == 0) {
                binding.itemRecyclerView.recyclerView?.smoothScrollToPosition(0)
            }
            if (isRotated()) {
                binding.itemRecyclerView.recyclerView?.scrollToPosition(getPositionInList())
            }
            resetRotationAndListRelatedValues()
        }

        // Documents with a newer version are downloaded. Their completion events reload each row
        // through onOpenExternallyOrSendCopy.
        triggerDownloadOf(documents.filter { it.newVersionAvailable })
    }

    override fun presentActiveUserId(userId: String) {
        this.userId = userId
        restorationHelper?.apply {
            // After a rotation everything loaded before is fetched in one request, for example
            // range (0, 150) when 150 items had been loaded; otherwise only the first 50.
            if (isRotated()) {
                myDocumentsPresenter.getUserDocumentsRange(userId, 0, getItemsSize(), sortCriteria)
            } else {
                myDocumentsPresenter.getUserDocumentsRange(userId, 0, 50, sortCriteria)
            }
        }
    }

    override fun onRenameClicked(newName: String, documentViewModel: DocumentModel) {
        // Success comes back through onDocumentRenamed.
        documentActionsPresenter.renameDocument(documentViewModel.documentId, newName)
    }

    override fun dialogDeleteDocumentsLocally(documentIds: List<String>) {
        // One id uses the single-document presenter call and several use the list call.
        // Multi-select is left in every case, including an empty list.
        if (documentIds.isNotEmpty()) {
            if (documentIds.size == 1) {
                documentActionsPresenter.deleteLocalDocument(documentIds[0])
            } else if (documentIds.size > 1) {
                documentActionsPresenter.deleteLocalDocumentList(documentIds)
            }
        }
        exitMultiSelectMode()
    }

    override fun dialogDeleteDocuments(documentIds: List<String>) {
        if (documentIds.isNotEmpty()) {
            if (documentIds.size == 1) {
                documentActionsPresenter.deleteDocument(documentIds[0])
            } else if (documentIds.size > 1) {
                documentActionsPresenter.deleteDocumentList(documentIds)
            }
        }
        exitMultiSelectMode()
    }

    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        exitMultiSelectMode()
        // The fragment itself is passed, so the details screen's result returns to
        // onActivityResult.
        intentController.navigateToDetailsActivity(this, (viewModel as DocumentModel).documentId)
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
        // The item is selected before the mode starts, so the bar shows a count of 1.
        itemsAdapter?.selectDocument(viewModel as DocumentModel)
        enterMultiSelectMode()
    }

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        // Only documents get the context menu; other item types are ignored.
        if (viewModel is DocumentModel) {
            bottomSheetDocumentMenuFragment = BottomSheetDocumentMenuFragment.newInstance(
                viewModel,
                PresentationSharedPreferences.isWorkflowEnabled
            )
            bottomSheetDocumentMenuFragment?.show(childFragmentManager, "")
        }
    }

    override fun onLoadMore(listPosition: Int) {
        restorationHelper?.let { helper ->
            helper.setItemsSize(listPosition)
            myDocumentsPresenter.getUserDocumentsRange(
                userId,
                helper.getItemsSize(),
                50,
                sortCriteria
            )
        }
    }

    override fun onSwitchView(isGrid: Boolean) {
        // Only the adapter's view type changes here; the layout manager is switched through
        // switchViewSubject.
        itemsAdapter?.switchView(isGrid)
    }

    override fun onCancel() {
        exitMultiSelectMode()
    }

    override fun onMenu() {
        // Reuses the lazily created sheet; its actions come back through the onMulti… callbacks
        // below.
        bottomSheetMultiSelectFragment.show(childFragmentManager, "")
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
        itemsAdapter?.selectDocument(viewModel as DocumentModel)
        itemsAdapter?.let {
            // After the selection changes, the bar shows either its empty state or the number of
            // selected documents.
            if (it.getSelectedDocumentsList().isEmpty()) {
                binding.multiSelectBar.showEmpty()
            } else {
                binding.multiSelectBar.hideEmpty(it.getSelectedDocumentsList().size)
            }
        }
    }

    override fun onMultiDeselectAll() {
        itemsAdapter?.deselectAllMultiSelect()
        // The adapter and the bar are reset together so that the count shown matches the
        // selection.
        binding.multiSelectBar.showEmpty()

    }

    override fun onMultiShare() {
        // Only the visible page acts. An empty selection shows a message instead of opening the
        // share screen.
        if (userVisibleHint) {
            val selectedDocuments = itemsAdapter?.getSelectedDocumentsList() ?: emptyList()
            if (selectedDocuments.isNotEmpty()) {
                intentController.navigateToShareDocumentsActivity(this, selectedDocuments.map { it.documentId })
            } else {
                getAppContext().showMessage(R.string.multi_select_tag_no_document_selected_error)
            }
        }
    }

    override fun onMultiSelectTag() {
        // Unlike sharing, tagging does not check visibility.
        val selectedDocumentsList = itemsAdapter?.getSelectedDocumentsList()?.map { it.documentId } ?: emptyList()
        if (selectedDocumentsList.isNotEmpty()) {
            intentController.navigateToTagsActivity(this, selectedDocumentsList)
        } else {
            requireActivity().showMessage(getString(R.string.multi_select_tag_no_document_selected_error))
        }
    }

    override fun onMultiSelectCancelBottomSheet() {
        exitMultiSelectMode()
    }

    override fun onMultiSaveBottomSheet() {
        val permission = DOWNLOAD_COLLECTION_LIST()
        // The download starts right away on old platform levels or when permission is already
        // granted. Otherwise a rationale dialog or a direct request runs, and a grant for
        // DOWNLOAD_COLLECTION_LIST reaches startMultiDownload through onRequestPermissionsResult.
        if (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission)) {
            startMultiDownload()
        } else {
            if (PermissionHandler.isRationaleNeeded(this, permission)) {
                dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                    requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                }
            } else {
                PermissionHandler.requestPermission(this, permission)
            }
        }
    }

    override fun onMultiDeleteBottomSheet() {
        itemsAdapter?.let {
            // With nothing selected the mode is simply left. Otherwise the confirmation dialog
            // reports back to dialogDeleteDocuments with this fragment as callback.
            if (it.getSelectedDocumentsList().isNotEmpty()) {
                dialogManager.displayDeleteDocumentsDialog(
                    requireActivity(), it.getSelectedDocumentsList(),
                    this
                )
            } else {
                exitMultiSelectMode()
            }
        }
    }

    override fun onDocumentMenuShare(document: DocumentModel) {
        // The single-document menu actions reuse the multi-document screens with a one-element id
        // list.
        intentController.navigateToShareDocumentsActivity(this, listOf(document.documentId))
    }

    override fun onDocumentMenuAddTags(document: DocumentModel) {
        intentController.navigateToTagsActivity(this, listOf(document.documentId))
    }

    override fun onDocumentMenuCreateExternalLink(document: DocumentModel) {
        intentController.navigateToPublicLinkActivity(document, this)
    }

    override fun onMultiRemove() {
        //Do nothing here
    }

    override fun onMultiselectAddToCollection() {
        if (userVisibleHint) {
            val listOfDocumentIds = itemsAdapter?.getSelectedDocumentsList()?.map { it.documentId } ?: emptyList()
            // The selected ids are copied into an ArrayList, the type that screen takes.
            intentController.navigateToAddDocumentToActivity(requireActivity(), ArrayList(listOfDocumentIds))
        }
    }

    override fun onDocumentMenuAddToCollection(document: DocumentModel) {
        intentController.navigateToAddDocumentToActivity(
            requireActivity(),
            arrayListOf(document.documentId)
        )
    }

    override fun onDocumentMenuRename(document: DocumentModel) {
        if (userVisibleHint) {
            // The swipe-refresh layout is passed along with the document, and the new name comes
            // back through onRenameClicked.
            dialogManager.displayRenameDocumentDialog(
                requireActivity(),
                binding.listSwipeRefresh,
                document,
                this
            )
        }
    }

    override fun onDocumentMenuOpenExternally(document: DocumentModel) {
        documentToExport = document
        // A document already stored locally opens at once, and the pending request is cleared.
        // Otherwise openExternally stays set until a download completes in
        // onOpenExternallyOrSendCopy, or until a permission grant restarts the download for
        // documentToExport.
        if (document.downloadedOriginal && userVisibleHint) {
            openExternally = false
            documentToExport = null
            intentController.openFileExternally(
                requireActivity(),
                document.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId)
            )
        } else {
            openExternally = true
            // When no installed app can open the document, the pending request is dropped.
            activity?.let { currentActivity ->
                if (document.checkIfAppToOpenExists(currentActivity)) {
                    // The preparation dialog shown here is dismissed in onOpenExternallyOrSendCopy
                    // once the download completes.
                    val permission = DOWNLOAD_COLLECTION()
                    if (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission)) {
                        dialogManager.displayDocumentLocalCopyPreparationDialog(currentActivity)
                        triggerDownloadOf(listOf(document))
                    } else {
                        if (PermissionHandler.isRationaleNeeded(this, permission)) {
                            dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                                requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                            }
                        } else {
                            PermissionHandler.requestPermission(this, permission)
                        }
                    }
                } else {
                    openExternally = false
                    documentToExport = null
                }
            }
        }
    }

    override fun onDocumentMenuSendCopy(document: DocumentModel) {
        documentToExport = document
        // openExternally is cleared first because onOpenExternallyOrSendCopy checks it before
        // sendCopy, and a leftover value would open the file instead of sending it.
        openExternally = false
        if (document.downloadedOriginal && userVisibleHint) {
            sendCopy = false
            documentToExport = null
            intentController.sendLocalFileCopyToOtherApp(requireActivity(), document.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId))
        } else {
            sendCopy = true
            val permission = DOWNLOAD_COLLECTION()
            if (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission)) {
                // Same permission flow as opening externally: the download starts now, or after
                // the grant through onRequestPermissionsResult.
                triggerDownloadOf(listOf(document))
                dialogManager.displayDocumentLocalCopyPreparationDialog(requireActivity())
            } else {
                if (PermissionHandler.isRationaleNeeded(this, permission)) {
                    dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                        requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                    }
                } else {
                    PermissionHandler.requestPermission(this, permission)
                }
            }
        }
    }

    override fun onCollectionDeleted(collectionId: String) {
        //Do nothing here
    }

    override fun onCollectionRenamed(value: kotlin.Pair<String, String>) {
        //Do nothing here
    }


    override fun onCollectionOwnedContentErased() {
        //Do nothing here
    }

    override fun onCollectionAndAllContentErased() {
        //Do nothing here
    }

    override fun onDocumentMenuRemove(document: DocumentModel) {
        //Do nothing here
    }

    override fun onDocumentMenuSaveDelete(document: DocumentModel) {
        // Stored so that a later permission grant can repeat this download.
        documentModel = document
        val permission = DOWNLOAD_COLLECTION()
        if (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission)) {
            triggerDownloadOf(listOf(document))
        } else {
            if (PermissionHandler.isRationaleNeeded(this, permission)) {
                dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                    requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                }
            } else {
                PermissionHandler.requestPermission(this, permission)
            }
        }
    }

    override fun onDocumentMenuDelete(document: DocumentModel) {
        if (userVisibleHint) {
            // The confirmation arrives at dialogDeleteDocuments with a one-element list.
            dialogManager.displayDeleteDocumentsDialog(
                requireActivity(), listOf(document),
                this
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val appPermission = AppPermission.get(requestCode)
        // A result counts as granted when no entry is PERMISSION_DENIED. An empty permissions
        // array also counts as granted, because all() is true on an empty range.
        if (permissions.indices.all { grantResults[it] != PackageManager.PERMISSION_DENIED }) {
            when (appPermission) {
                is DOWNLOAD_COLLECTION -> {
                    // Both pending documents are downloaded when both are set. A document waiting
                    // for export then completes in onOpenExternallyOrSendCopy.
                    documentModel?.let { triggerDownloadOf(listOf(it)) }
                    documentToExport?.let { triggerDownloadOf(listOf(it)) }
                }
                is DOWNLOAD_COLLECTION_LIST -> startMultiDownload()
                else -> Unit
            }
        } else {
            // On denial the dialog offers a route to the system settings screen.
            dialogManager.showPermissionDeniedDialogFor(appPermission, activity as Activity) {
                openSettingsScreen()
            }
        }
    }


    override fun onSortBottomSheetSelected(sortCriteria: SortCriteria) {
        // The criteria are adjusted before use. The loaded items are re-sorted locally, and the
        // first page of 50 is requested again with the new order.
        this.sortCriteria = adjustSortCriteria(sortCriteria)
        itemsAdapter?.sortItemsBy(this.sortCriteria)
        myDocumentsPresenter.getUserDocumentsRange(userId, 0, 50, this.sortCriteria)
        binding.itemRecyclerView.scrollToTop = true
    }

    private fun startMultiDownload() {
        itemsAdapter?.let {
            // The selected documents are downloaded before multi-select is left, because leaving
            // the mode disables selection in the adapter.
            triggerDownloadOf(it.getSelectedDocumentsList())
        }
        exitMultiSelectMode()
    }

    override fun onCollectionCreated(collectionId: String) {
        // Success for the collection created from openCreateCollectionDialog.
        showMessage(R.string.collections_screen_collection_successfully_created)
    }

    private fun openCreateCollectionDialog() {
        // The entered name goes to collectionActionPresenter, which reports back through
        // onCollectionCreated.
        userVisibleHint then dialogManager.showCreateCollectionDialog(requireActivity(), object : NewCollectionDialogCallback {
            override fun onCreatePressed(collectionName: String) {
                collectionActionPresenter.createCollection(collectionName)
            }
        })
    }

    private fun openSettingsScreen() {
        intentController.startSettingsIntent(requireActivity())
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    override fun getAppContext(): Context = requireContext()

    companion object {

        // Creates the fragment without arguments; everything it needs comes from injection and
        // restored state.
        fun newInstance(): MyDocumentsFragment {
            return MyDocumentsFragment()
        }
    }


}
