/*
 * Shows every document as one paged, sortable list that can switch between grid and list layouts,
 * with single-item menus and a multi-select mode for bulk actions. Four injected presenters are
 * attached in onActivityCreated. Pages of up to 50 documents are requested from them, and results
 * come back through the view callbacks below, which update the adapter. Rx subjects subscribed in
 * onAttach react to layout switches, finished uploads and finished downloads. Exporting a document
 * works in steps: documentToExport plus the openExternally or sendCopy flag are set first, then
 * the download starts directly or after a permission request, and when it finishes
 * onOpenExternallyOrSendCopy opens or sends the file.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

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
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.AllDocumentsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.AllDocumentsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentView
import de.codecentric.centerdevice.base.android.presentation.presenter.search.adjustSortCriteria
import de.codecentric.centerdevice.base.android.presentation.util.checkIfAppToOpenExists
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.then
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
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

import kotlin.Pair

import timber.log.Timber

class AllDocumentsFragment : HomeBaseFragment(), ActivityCompat.OnRequestPermissionsResultCallback,
    SwipeRefreshLayout.OnRefreshListener, DialogDocumentDeletionCallback, RenameDialogCallback,
    CollectionActionView, AllDocumentsView, DocumentActionsView, SimpleDocumentView, CustomListViewCallback,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>, BottomSheetDocumentMenuCallback, BottomSheetSortCallback,
    BottomSheetMultiSelectCallback, MultiSelectCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null binding getter throws outside
     * that window, so code that can run after the view is gone, such as subject callbacks and
     * onSaveInstanceState, goes through _binding?. instead.
     */
    private var _binding: FragmentItemListBinding? = null
    private val binding get() = _binding!!

    private var bottomSheetDocumentMenuFragment: BottomSheetDocumentMenuFragment? = null
    /**
     * Lazy, so the sheet is created on the first onMenu call and the same instance is shown again
     * on later calls.
     */
    private val bottomSheetMultiSelectFragment: BottomSheetMultiSelectFragment by lazy {
        BottomSheetMultiSelectFragment.newInstance()
    }

    /**
     * Document waiting for a download before it can be opened externally or sent as a copy. It is
     * set by the two menu handlers and read when downloadSubject reports completion or when
     * DOWNLOAD_COLLECTION is granted. It is cleared once handled, when no app can open it, or when
     * the download stream reports an error.
     */
    private var documentToExport: DocumentModel? = null

    /**
     * The four presenters below are injected in onActivityCreated through HomeComponent; touching
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var simpleDocumentPresenter: SimpleDocumentPresenter

    @Inject
    lateinit var documentActionsPresenter: DocumentActionsPresenter

    @Inject
    lateinit var collectionActionPresenter: CollectionActionPresenter

    @Inject
    lateinit var allDocumentsPresenter: AllDocumentsPresenter

    /**
     * Created in onViewCreated and nulled in onDetach, so every use goes through ?. and calls
     * outside that window do nothing to the list.
     */
    private var itemsAdapter: FolderAndDocumentAdapter? = null

    /**
     * Document chosen through the save menu item. It is kept so a later DOWNLOAD_COLLECTION grant
     * can resume its download, and it is written to the saved state under "doc_to_download".
     */
    private var documentModel: DocumentModel? = null

    companion object {

        fun newInstance(): AllDocumentsFragment {
            return AllDocumentsFragment()
        }
    }

    /**
     * Returns early unless the fragment is currently visible. When it is also becoming
     * user-visible, it tells the home screen whether this adapter is in grid mode, so the shared
     * switch item matches this tab.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (!isVisible) {
            return
        }
        if (visible) itemsAdapter?.let { adapter ->
            homeCallback?.updateSwitchViewItem(adapter.isGridView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val searchItem = menu.findItem(R.id.action_search)
        // Uses a safe call, so a menu without the search item is left untouched.
        searchItem?.isVisible = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tags this screen's saved state as "AllDocuments" and runs setOnStartRotation here,
        // before onActivityCreated restores state and checks isRotated.
        restorationHelper?.apply {
            tag = "AllDocuments"
            setOnStartRotation()
        }
        // Each subscription goes into disposables. This one re-applies the layout manager and then
        // scrolls back to the recorded listPosition, so the user stays at the same item after a
        // grid/list switch; nothing happens when the view is gone.
        disposables.add(
            HomeActivity.switchViewSubject.subscribe({ switchToGrid: Boolean ->
                _binding?.itemRecyclerView?.let { recycler ->
                    recycler.setLayoutManager(switchToGrid)
                    recycler.recyclerView?.scrollToPosition(recycler.listPosition)
                }
            }, {
                    e -> e.printStackTrace()
                })
        )

        disposables.add(
            DownloadController.downloadSubject.subscribe({
                // Only completed downloads are passed on. Intermediate events are ignored.
                if (it.done) {
                    onOpenExternallyOrSendCopy(it.documentId)
                }
            }, {
                    e -> e.printStackTrace()
                    // On a stream error the pending export and both flags are reset, so no later
                    // event opens or sends that document.
                    if (documentToExport != null) {
                        openExternally = false
                        sendCopy = false
                        documentToExport = null
                    }
                })
        )

        disposables.add(
            UploadController.uploadSubject.subscribe({
                if (it.done) {
                    // A finished upload reloads the list from the first page, the same as a swipe
                    // refresh.
                    onRefresh()
                }
            }, {
                    e -> e.printStackTrace()
                })
        )

        disposables.add(
            HomeActivity.createCollectionSubject.subscribe({
                // Acts only while this fragment is user-visible, so the request is ignored when
                // the fragment is not the one shown.
                if (userVisibleHint) {
                    openCreateCollectionDialog()
                }
        }, {
            e -> e.printStackTrace() })
        )
    }

    /**
     * Only acts on the export if the finished id matches the pending export. It then opens the
     * file if openExternally is set, otherwise sends a copy if sendCopy is set. After that it
     * clears both flags and the pending document and dismisses the preparation dialog. Example:
     * export pending for "A" and download of "B" finishes → A stays pending and only B is
     * re-fetched.
     */
    private fun onOpenExternallyOrSendCopy(documentId: String) {
        if (documentId == documentToExport?.documentId) {
            if (openExternally) {
                documentToExport?.let { document ->
                    activity?.let {
                        intentController.openFileExternally(
                            it,
                            document.getFilePathString(it, PresentationSharedPreferences.tenantId)
                        )
                    }
                }
            } else if (sendCopy) {
                documentToExport?.let { document ->
                    activity?.let {
                        intentController.sendLocalFileCopyToOtherApp(
                            it,
                            document.getFilePathString(it, PresentationSharedPreferences.tenantId)
                        )
                    }
                }
            }
            openExternally = false
            sendCopy = false
            documentToExport = null
            dialogManager.dismiss()
        }
        // Runs for every finished download, matched or not, so the document's list entry can be
        // refreshed.
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this, the search, select and sort items would never reach onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        _binding = FragmentItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding must be dropped here and not only in
        // onDetach.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.e("view created")
        super.onViewCreated(view, savedInstanceState)
        binding.multiSelectBar.setMultiSelectCallback(this)
        binding.listSwipeRefresh.apply {
            // A swipe calls onRefresh, which reloads the first page.
            setOnRefreshListener(this@AllDocumentsFragment)
            setColorSchemeResources(
                primaryColor, secondary, accent,
                primaryColor
            )
        }

        binding.itemRecyclerView.apply {
            // The adapter gets this fragment as its actions callback. Its sort criteria are set
            // before any page is loaded, and the layout comes from the saved grid preference.
            itemsAdapter = FolderAndDocumentAdapter(this@AllDocumentsFragment)
            itemsAdapter?.sortItemsBy(sortCriteria)
            recyclerView?.adapter = itemsAdapter
            setLoadingBarText(getString(R.string.loading_all_documents))
            setCallback(this@AllDocumentsFragment)
            setLayoutManager(PresentationSharedPreferences.isGrid)
        }

        // Focus in touch mode lets the root view receive key events. Returning false for any key
        // other than a handled back press leaves it to the activity.
        this.view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) { // to handle back press when in multi select mode
                    if (isMultiSelect) {
                        exitMultiSelectMode()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    // Result actions: UN_SHARE reloads the whole list, REFRESH reloads a single document, 14 deletes it
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results that arrive while this tab is visible are handled here; anything
        // else goes to super. Code REQUEST_CODE_SHARE accepts actions UN_SHARE and REFRESH, and
        // code REQUEST_CODE_REFRESH also accepts 14. A missing extra or any other action does
        // nothing.
        when {
            (requestCode == IntentController.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK && userVisibleHint) -> {
                // The same "refresh_obj" payload drives both request codes below; a null intent
                // skips handling.
                data?.getParcelableExtra<RefreshScreenModel?>("refresh_obj")?.let { payload ->
                    when (payload.action) {
                        RefreshScreenModel.UN_SHARE -> {
                            onRefresh()
                        }
                        RefreshScreenModel.REFRESH -> {
                            simpleDocumentPresenter.getSimpleDocument(payload.resourceId)
                        }
                    }
                }
            }

            (requestCode == IntentController.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK && userVisibleHint) -> {
                data?.getParcelableExtra<RefreshScreenModel?>("refresh_obj")?.let { payload ->
                    when (payload.action) {
                        RefreshScreenModel.UN_SHARE -> {
                            onRefresh()
                        }
                        RefreshScreenModel.REFRESH -> {
                            simpleDocumentPresenter.getSimpleDocument(payload.resourceId)
                        }
                        14 -> {
                            documentActionsPresenter.deleteDocument(payload.resourceId)
                        }
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to come before attachView because the presenters are lateinit.
        getComponent(HomeComponent::class.java)?.inject(this)

        collectionActionPresenter.attachView(view = this)
        documentActionsPresenter.attachView(view = this)
        simpleDocumentPresenter.attachView(view = this)
        allDocumentsPresenter.attachView(view = this)

        // After a rotation it reloads as many items as were loaded before, so presentAllDocuments
        // can scroll back to the saved position. For example, 120 loaded items give
        // getDocumentsRange(0, 120, …). Otherwise the first 50 are loaded. Without a
        // restorationHelper nothing is requested.
        restorationHelper?.apply {
            restoreSavedState(savedInstanceState)
            if (isRotated) {
                allDocumentsPresenter.getDocumentsRange(0, itemsSize, sortCriteria)
            } else {
                allDocumentsPresenter.getDocumentsRange(0, 50, sortCriteria)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the list position and the number of loaded documents for the rotation reload
        // above; skipped when the view or adapter is already gone.
        _binding?.itemRecyclerView?.let { recycler ->
            itemsAdapter?.let {
                restorationHelper?.saveState(outState, recycler.listPosition, it.documentsList.size)
            }
        }
        documentModel?.let { outState.putParcelable("doc_to_download", it) }
    }

    override fun onDetach() {
        // Mirrors the attach calls in onActivityCreated. Nulling the adapter turns later list
        // callbacks into no-ops.
        collectionActionPresenter.detachView(view = this)
        documentActionsPresenter.detachView(view = this)
        simpleDocumentPresenter.detachView(view = this)
        allDocumentsPresenter.detachView(view = this)
        bottomSheetDocumentMenuFragment = null
        itemsAdapter = null
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                // The search view receives this screen's key, its title and the same
                // "AllDocuments" tag used for state restoration.
                homeCallback?.openSearchView(
                    "AllDocumentScreen",
                    getString(R.string.all_documents_screen_title),
                    "AllDocuments"
                )
                true
            }
            R.id.action_select -> {
                // Selecting while already in multi-select keeps the current selection instead of
                // restarting the mode.
                if (!isMultiSelect) {
                    enterMultiSelectMode()
                }
                true
            }
            R.id.action_sort_by -> {
                // The chosen criteria come back through onSortBottomSheetSelected.
                BottomSheetSortFragment.newInstance()
                    .show(childFragmentManager, "BottomSheetSortFragment")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Sets the flag and the home screen's mode first; the adapter and the bar are updated only
     * when an adapter exists. The bar starts with the current selection count, which is 1 when
     * entered by long press, since onItemLongClick selects the item first.
     */
    private fun enterMultiSelectMode() {
        isMultiSelect = true
        homeCallback?.setMultiSelectMode(true)
        itemsAdapter?.let { adapter ->
            adapter.enableMultiSelectMode()
            binding.multiSelectBar.hideEmpty(adapter.selectedDocumentsList.size)
            binding.multiSelectBar.makeVisible()
        }
    }

    override fun showLoading() {
        binding.itemRecyclerView.showLoading()
    }

    override fun hideLoading() {
        binding.itemRecyclerView.hideLoading()
        // Also stops the swipe spinner that onRefresh turns on.
        binding.listSwipeRefresh.isRefreshing = false
    }

    override fun showError(errorMessage: String) {
        // Errors are shown only on the user-visible tab. A hidden tab keeps its loading indicators
        // as they are.
        if (userVisibleHint) {
            binding.itemRecyclerView.hideLoading()
            binding.listSwipeRefresh.isRefreshing = false
            if (userVisibleHint) {
                dialogManager.showInformationDialogWith(errorMessage, requireActivity())
            }
        }
    }

    override fun onDocumentDeleted(documentId: String) {
        itemsAdapter?.deleteDocument(documentId)
    }

    override fun onDocumentsDeletedList(deletedIds: List<String>) {
        itemsAdapter?.deleteDocumentList(deletedIds)
    }

    override fun onDocumentsDeletedLocallyList(deletedLocallyIds: List<String>) {
        // Locally deleted documents stay in the list and are only marked as not available offline.
        itemsAdapter?.setDocumentsNotAvailableOffline(deletedLocallyIds)
    }

    override fun onDocumentsDeleteFailedList(notDeletedDocuments: List<String>) {
        if (userVisibleHint) {
            // Builds the message from the file names of failed documents still held by the
            // adapter; ids it does not hold are dropped. Example: failed ["a", "b"], where only
            // "a" (named "x.pdf") is listed → message built from ["x.pdf"].
            itemsAdapter?.documentsList?.asSequence()
                ?.filter { notDeletedDocuments.contains(it.documentId) }
                ?.map { it.fileName }
                ?.toList()
                ?.let { StringUtils.getErrorMessageForNotDeletedDocuments(it, getString(R.string.documents_delete_error_message)) }
                ?.run { dialogManager.displayFailedDocumentsDeleteDialog(requireActivity(), this) }
        }
    }

    override fun onDocumentRenamed(documentId: String) {
        // Renames and updates re-fetch just that document instead of reloading the whole list.
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onUpdateDocument(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onDocumentChanged(document: DocumentModel) {
        // Replaces the matching entry in the adapter with the fetched document.
        itemsAdapter?.updateDocument(document)
    }

    override fun onCollectionRenamed(value: Pair<String, String>) {
        // there are no collections in this view
    }

    override fun onCollectionDeleted(collectionId: String) {
        // does not apply here
    }

    override fun onCollectionOwnedContentErased() {
        // does not apply here
    }

    override fun onCollectionAndAllContentErased() {
        // does not apply here
    }

    override fun onRefresh() {
        // Leaves multi-select first, so a reload never keeps stale selections.
        exitMultiSelectMode()
        itemsAdapter?.let {
            binding.listSwipeRefresh.isRefreshing = true
            // Resets the endless-scroll state so paging starts again from the first page. The
            // spinner is shown only when an adapter exists.
            binding.itemRecyclerView.scrollListener?.resetState()
        }
        restorationHelper?.let {
            // Clearing the rotation values keeps the next presentAllDocuments from jumping to an
            // old position.
            allDocumentsPresenter.getDocumentsRange(0, 50, sortCriteria)
            it.resetRotationAndListRelatedValues()
        }
        // The scrollToTop flag is also set by onSortBottomSheetSelected after a sort change.
        binding.itemRecyclerView.scrollToTop = true
    }

    override fun presentAllDocuments(documents: List<DocumentModel>) {
        // An empty page changes nothing. It also leaves the rotation values in place, because the
        // reset below is skipped.
        if (documents.isEmpty()) {
            return
        }
        Timber.e("new %s, total %s", documents.size, itemsAdapter?.getItemsList()?.size)
        itemsAdapter?.updateDocuments(documents)
        restorationHelper?.apply {
            // itemsSize of 0 means no load-more offset is recorded, so the list is scrolled to the
            // top. After a rotation it jumps to the saved position instead.
            if (itemsSize == 0) {
                binding.itemRecyclerView.recyclerView?.smoothScrollToPosition(0)
            }
            if (isRotated) {
                binding.itemRecyclerView.recyclerView?.scrollToPosition(positionInList)
            }
            resetRotationAndListRelatedValues()
        }
        // Documents reporting a newer version are downloaded automatically as they arrive.
        documents.filter { document -> document.newVersionAvailable }.triggerDownloadOf()
    }

    override fun onMultiSelectCancelBottomSheet() {
        exitMultiSelectMode()
    }

    override fun onMultiShare() {
        // Only the user-visible tab navigates. An empty selection shows a message instead.
        if (userVisibleHint) {
            val list = itemsAdapter?.selectedDocumentsList ?: emptyList()
            if (list.isNotEmpty()) {
                intentController.navigateToShareDocumentsActivity(
                    this,
                    list.map { it.documentId }
                )
            } else {
                requireContext().showMessage(R.string.multi_select_tag_no_document_selected_error)
            }
        }
    }

    override fun onMultiSelectTag() {
        // Unlike onMultiShare, this has no visibility check; an empty or missing selection shows a
        // message.
        val list = itemsAdapter?.selectedDocumentsList?.map { it.documentId } ?: emptyList()
        if (list.isNotEmpty()) {
            intentController.navigateToTagsActivity(this, list)
        } else {
            requireActivity().showMessage(getString(R.string.multi_select_tag_no_document_selected_error))
        }
    }

    override fun onMultiRemove() {
    }

    /**
     * Downloads start at once on Lollipop or below, or when permission is granted. If a rationale
     * is needed, a dialog explains it before the system request. Otherwise the request goes out
     * directly. The grant returns to onRequestPermissionsResult as DOWNLOAD_COLLECTION_LIST, which
     * calls startMultiDownload, so the selection must still exist then.
     */
    override fun onMultiSaveBottomSheet() {
        val collectionPermission = DOWNLOAD_COLLECTION_LIST()
        when {
            (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, collectionPermission)) -> {
                startMultiDownload()
            }
            PermissionHandler.isRationaleNeeded(this, collectionPermission) -> {
                dialogManager.showRationaleDialogFor(
                    collectionPermission, activity as Activity
                ) {
                    requestPermissions(
                        collectionPermission.systemPermissions.toTypedArray(),
                        collectionPermission.requestCode
                    )
                }
            }
            else -> {
                PermissionHandler.requestPermission(this, collectionPermission)
            }
        }
    }

    override fun onMultiDeleteBottomSheet() {
        itemsAdapter?.let { adapter ->
            if (adapter.selectedDocumentsList.isNotEmpty()) {
                // The dialog answers through this fragment's dialogDeleteDocuments or
                // dialogDeleteDocumentsLocally. An empty selection just leaves multi-select mode.
                dialogManager.displayDeleteDocumentsDialog(
                    requireActivity(), adapter.selectedDocumentsList, this
                )
            } else {
                exitMultiSelectMode()
            }
        }
    }

    private fun exitMultiSelectMode() {
        // Does nothing when not in multi-select mode, which lets onRefresh, onItemClick and the
        // delete callbacks call it unconditionally.
        if (isMultiSelect) {
            isMultiSelect = false
            homeCallback?.setMultiSelectMode(false)
            itemsAdapter?.let { adapter ->
                adapter.disableMultiSelectMode()
            }
            binding.multiSelectBar.hideAll()
            binding.multiSelectBar.makeGone()
        }
    }

    override fun onRenameClicked(newName: String, documentViewModel: DocumentModel) {
        documentActionsPresenter.renameDocument(documentViewModel.documentId, newName)
    }

    override fun dialogDeleteDocumentsLocally(documentIds: List<String>) {
        // One id uses the single-document call and several use the list call. An empty list
        // deletes nothing but still leaves multi-select mode.
        if (documentIds.isNotEmpty()) {
            when {
                documentIds.size == 1 -> documentActionsPresenter.deleteLocalDocument(documentIds[0])
                documentIds.size > 1 -> documentActionsPresenter.deleteLocalDocumentList(documentIds)
            }
        }
        exitMultiSelectMode()
    }

    override fun dialogDeleteDocuments(documentIds: List<String>) {
        if (documentIds.isNotEmpty()) {
            when {
                documentIds.size == 1 -> documentActionsPresenter.deleteDocument(documentIds[0])
                documentIds.size > 1 -> documentActionsPresenter.deleteDocumentList(documentIds)
            }
        }
        exitMultiSelectMode()
    }

    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        exitMultiSelectMode()
        // Every clicked item is cast to DocumentModel; any other model type throws
        // ClassCastException.
        intentController.navigateToDetailsActivity(this, (viewModel as DocumentModel).documentId)
    }

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        // The menu opens only for documents. The instance is kept in a field and nulled in
        // onDetach.
        if (viewModel is DocumentModel) {
            bottomSheetDocumentMenuFragment =
                BottomSheetDocumentMenuFragment.newInstance(viewModel, PresentationSharedPreferences.isWorkflowEnabled)
            bottomSheetDocumentMenuFragment?.show(childFragmentManager, "")
        }
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
        // Selects before entering the mode, so the bar's first count includes the pressed item.
        itemsAdapter?.selectDocument(viewModel as DocumentModel)
        enterMultiSelectMode()
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
        itemsAdapter?.apply {
            selectDocument(viewModel as DocumentModel)
            // After the adapter updates the selection, the bar shows either its empty state or the
            // new count.
            if (selectedDocumentsList.isEmpty()) {
                binding.multiSelectBar.showEmpty()
            } else {
                binding.multiSelectBar.hideEmpty(selectedDocumentsList.size)
            }
        }
    }

    override fun onLoadMore(itemSize: Int) {
        restorationHelper?.let {
            // The current item count becomes the offset of the next page of 50; for example,
            // itemSize 50 → getDocumentsRange(50, 50, …).
            it.itemsSize = itemSize
            allDocumentsPresenter
                .getDocumentsRange(
                    it.itemsSize, 50, sortCriteria
                )
        }
    }

    override fun onSwitchView(isGrid: Boolean) {
        itemsAdapter?.switchView(isGrid)
    }

    override fun onCancel() {
        exitMultiSelectMode()
    }

    override fun onMenu() {
        // Reuses the lazily created sheet on each call.
        bottomSheetMultiSelectFragment.show(childFragmentManager, "")
    }

    override fun onMultiselectAddToCollection() {
        if (userVisibleHint) {
            // The id list is passed as an ArrayList. If the mapped list is not one, or there is no
            // adapter, the safe cast falls back to an empty list.
            val list = itemsAdapter?.selectedDocumentsList?.map { it.documentId } as? ArrayList<String> ?: ArrayList()
            intentController.navigateToAddDocumentToActivity(requireActivity(), list)
        }
    }

    override fun onMultiDeselectAll() {
        // Clears the selection but stays in multi-select mode, with the bar in its empty state.
        itemsAdapter?.deselectAllMultiSelect()
        binding.multiSelectBar.showEmpty()
    }

    override fun onDocumentMenuShare(document: DocumentModel) {
        if (userVisibleHint) {
            intentController.navigateToShareDocumentsActivity(this, listOf(document.documentId))
        }
    }

    override fun onDocumentMenuAddTags(document: DocumentModel) {
        intentController.navigateToTagsActivity(this, listOf(document.documentId))
    }

    override fun onDocumentMenuCreateExternalLink(document: DocumentModel) {
        intentController.navigateToPublicLinkActivity(document, this)
    }

    override fun onDocumentStartWorkflow(document: DocumentModel) {
        intentController.navigateToWorkflowActivity(
            requireActivity(),
            document.documentId, document.version
        )
    }

    override fun onDocumentMenuSendCopy(document: DocumentModel) {
        // Clears openExternally so only the send-copy action is pending. If the original is
        // already on disk and the tab is visible, the copy is sent right away and nothing stays
        // pending.
        documentToExport = document
        openExternally = false
        if (document.downloadedOriginal && userVisibleHint) {
            sendCopy = false
            documentToExport = null
            intentController.sendLocalFileCopyToOtherApp(
                requireActivity(),
                document.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId)
            )
            return
        }
        // Otherwise the flag stays set until the download finishes. onOpenExternallyOrSendCopy
        // then sends the file and dismisses the preparation dialog shown here. If permission is
        // requested instead, onRequestPermissionsResult starts the download after a grant.
        sendCopy = true
        val collectionPermission = DOWNLOAD_COLLECTION()
        when {
            (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, collectionPermission)) -> {
                dialogManager.displayDocumentLocalCopyPreparationDialog(requireActivity())
                listOf(document).triggerDownloadOf()
            }
            PermissionHandler.isRationaleNeeded(this, collectionPermission) -> {
                dialogManager.showRationaleDialogFor(
                    collectionPermission, activity as Activity
                ) {
                    requestPermissions(
                        collectionPermission.systemPermissions.toTypedArray(),
                        collectionPermission.requestCode
                    )
                }
            }
            else -> {
                PermissionHandler.requestPermission(this, collectionPermission)
            }
        }
    }

    /**
     * Same flow as onDocumentMenuSendCopy with openExternally. It first checks that some app can
     * open the document. If none can, the pending export is dropped and nothing is downloaded.
     */
    override fun onDocumentMenuOpenExternally(document: DocumentModel) {
        documentToExport = document
        if (document.downloadedOriginal && userVisibleHint) {
            openExternally = false
            documentToExport = null
            intentController.openFileExternally(
                requireActivity(),
                document.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId)
            )
            return
        }
        openExternally = true
        activity?.let {
            if (document.checkIfAppToOpenExists(it)) {
                val collectionPermission = DOWNLOAD_COLLECTION()
                when {
                    (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, collectionPermission)) -> {
                        dialogManager.displayDocumentLocalCopyPreparationDialog(it)
                        listOf(document).triggerDownloadOf()
                    }
                    PermissionHandler.isRationaleNeeded(this, collectionPermission) -> {
                        dialogManager.showRationaleDialogFor(
                            collectionPermission, activity as Activity
                        ) {
                            requestPermissions(
                                collectionPermission.systemPermissions.toTypedArray(),
                                collectionPermission.requestCode
                            )
                        }
                    }
                    else -> {
                        PermissionHandler.requestPermission(this, collectionPermission)
                    }
                }
            } else {
                openExternally = false
                documentToExport = null
            }
        }
    }

    override fun onDocumentMenuRemove(document: DocumentModel) {
    }

    override fun onDocumentMenuAddToCollection(document: DocumentModel) {
        intentController.navigateToAddDocumentToActivity(
            requireActivity(),
            arrayListOf(document.documentId)
        )
    }

    override fun onDocumentMenuRename(document: DocumentModel) {
        if (userVisibleHint) {
            dialogManager
                .displayRenameDocumentDialog(
                    requireActivity(), binding.listSwipeRefresh, document, this@AllDocumentsFragment
                )
        }
    }

    override fun onDocumentMenuSaveDelete(document: DocumentModel) {
        // Kept so a DOWNLOAD_COLLECTION grant in onRequestPermissionsResult can resume this
        // download. Unlike the export paths, no preparation dialog is shown.
        documentModel = document
        val collectionPermission = DOWNLOAD_COLLECTION()
        when {
            (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, collectionPermission)) -> {
                listOf(document).triggerDownloadOf()
            }
            PermissionHandler.isRationaleNeeded(this, collectionPermission) -> {
                dialogManager.showRationaleDialogFor(
                    collectionPermission, activity as Activity
                ) {
                    requestPermissions(it.systemPermissions.toTypedArray(), it.requestCode)
                }
            }
            else -> {
                PermissionHandler.requestPermission(this, collectionPermission)
            }
        }
    }

    override fun onDocumentMenuDelete(document: DocumentModel) {
        if (userVisibleHint) {
            dialogManager.displayDeleteDocumentsDialog(
                requireActivity(), listOf(document), this@AllDocumentsFragment
            )
        }
    }

    override fun getAppContext(): Context {
        return requireContext()
    }

    private fun startMultiDownload() {
        // The downloads are triggered before leaving multi-select mode, while the selection is
        // still read from the adapter.
        itemsAdapter?.selectedDocumentsList?.triggerDownloadOf()
        exitMultiSelectMode()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.e("permission result")
        val appPermission = AppPermission.get(requestCode)
        // Pairs each requested permission with its result. An empty array, as from a cancelled
        // request, has no denied entry, so it takes the granted branch.
        val results = permissions.mapIndexed { index, permission -> permission to grantResults[index] }
        if (results.none { it.second == PackageManager.PERMISSION_DENIED }) {
            when (appPermission) {
                is DOWNLOAD_COLLECTION -> {
                    // Resumes whichever download is pending for DOWNLOAD_COLLECTION: the save
                    // target, the export target, or both. A null one is skipped.
                    documentModel?.let { listOf(it).triggerDownloadOf() }
                    documentToExport?.let { listOf(it).triggerDownloadOf() }
                }
                is DOWNLOAD_COLLECTION_LIST -> {
                    startMultiDownload()
                }
                else -> {}
            }
        } else {
            // Any denial shows a dialog whose action opens the app settings through
            // openSettingsScreen.
            dialogManager.showPermissionDeniedDialogFor(
                appPermission,
                activity as Activity
            ) { openSettingsScreen() }
        }
    }

    override fun onSortBottomSheetSelected(sortCriteria: SortCriteria) {
        // The adjusted criteria are stored. Items already loaded are re-sorted locally, the first
        // 50 are reloaded with the new order, and the list returns to the top.
        this.sortCriteria = adjustSortCriteria(sortCriteria)
        itemsAdapter?.sortItemsBy(this.sortCriteria)
        allDocumentsPresenter.getDocumentsRange(0, 50, this.sortCriteria)
        binding.itemRecyclerView.scrollToTop = true
    }

    fun openSettingsScreen() {
        intentController.startSettingsIntent(requireActivity())
    }

    private fun openCreateCollectionDialog() {
        if (userVisibleHint) {
            // The dialog's create action passes the name to collectionActionPresenter. Success is
            // shown through onCollectionCreated.
            dialogManager.showCreateCollectionDialog(
                requireActivity(),
                object : NewCollectionDialogCallback {
                    override fun onCreatePressed(collectionName: String) {
                        collectionActionPresenter.createCollection(collectionName)
                    }
                }
            )
        }
    }

    override fun onCollectionCreated(collectionId: String) {
        this.showMessage(R.string.collections_screen_collection_successfully_created)
    }
}
