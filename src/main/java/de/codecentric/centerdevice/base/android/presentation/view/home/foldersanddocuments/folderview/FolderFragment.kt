/*
 * Shows one folder's subfolders and documents as a list or grid, and passes the user's actions on
 * them (open, rename, delete, share, tag, favorite, download, send copy, open externally,
 * multi-select) to injected presenters, view models, dialogs and the intent controller. Loading
 * runs as a chain: onActivityCreated asks folderDetailsPresenter for the folder, showFolder asks
 * for nested folders, onNestedFoldersLoaded requests the first document page, and onLoadMore
 * fetches later pages of 50. Results come back through the view interfaces this fragment
 * implements and are pushed into FolderAndDocumentAdapter. Shared Rx subjects are subscribed in
 * onAttach and reach every instance, so most handlers act only while userVisibleHint is true.
 * Pending export state (documentToExport plus the inherited openExternally and sendCopy flags)
 * ties a menu action to the later download-finished event.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview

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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentItemListBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogDocumentDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION_LIST
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderDetailsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderDetailsView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderDocumentsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderDocumentsView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.NestedFolderView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.NestedFoldersPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.search.adjustSortCriteria
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.then
import de.codecentric.centerdevice.base.android.presentation.util.checkIfAppToOpenExists
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewCallback
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.CollectionsFoldersBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.FolderAndDocumentAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetDocumentMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetDocumentMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.viewmodel.RemoveFromFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.BottomSheetMultiSelectCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.BottomSheetMultiSelectFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.MultiSelectCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.isInFavorites
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesSuccess

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Implements every presenter view and bottom-sheet callback itself, so presenters, dialogs and
 * child sheets all call back into this one instance. State such as isMultiSelect, sortCriteria,
 * sendCopy, openExternally, restorationHelper, homeCallback, dialogManager and intentController is
 * inherited from HomeBaseFragment and is read and written here without being declared.
 */
class FolderFragment : HomeBaseFragment(),
    ActivityCompat.OnRequestPermissionsResultCallback,
    SwipeRefreshLayout.OnRefreshListener,
    DialogDocumentDeletionCallback,
    RenameDialogCallback,
    DocumentActionsView,
    SimpleDocumentView,
    FolderActionView,
    FolderDetailsView,
    FolderDocumentsView,
    NestedFolderView,
    CustomListViewCallback,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>,
    BottomSheetDocumentMenuCallback,
    BottomSheetFolderMenuCallback,
    BottomSheetSortCallback,
    BottomSheetMultiSelectCallback,
    MultiSelectCallback {

    //region Propertys
    private val bottomSheetMultiSelectFragment by lazy { BottomSheetMultiSelectFragment() }
    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentItemListBinding? = null
    /**
     * Non-null accessor for the binding; reading it while _binding is null throws a
     * NullPointerException, so code that can run without a view checks _binding first (see the
     * folder-refresh subscriber and onSaveInstanceState).
     */
    private val binding get() = _binding!!
    /**
     * The six presenters below are lateinit and filled by HomeComponent in onActivityCreated;
     * reading any of them before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var folderActionPresenter: FolderActionPresenter
    @Inject
    lateinit var folderDocumentsPresenter: FolderDocumentsPresenter
    @Inject
    lateinit var simpleDocumentPresenter: SimpleDocumentPresenter
    @Inject
    lateinit var documentActionsPresenter: DocumentActionsPresenter
    @Inject
    lateinit var nestedFoldersPresenter: NestedFoldersPresenter
    @Inject
    lateinit var folderDetailsPresenter: FolderDetailsPresenter

    /**
     * Created in onViewCreated and cleared in onDetach; every use goes through ?. so callbacks
     * that arrive without an adapter do nothing.
     */
    private var itemsAdapter: FolderAndDocumentAdapter? = null
    /**
     * Id of the folder this screen shows, read from the "folder_id" argument; it stays empty when
     * no arguments were passed.
     */
    private var folderId: String = ""
    /**
     * Display name from the "folder_name" argument; onFolderRenamed overwrites it when this folder
     * is renamed, so search, rename and delete use the current name.
     */
    private var folderName: String = ""

    /**
     * Kept from onCreateOptionsMenu so presentFolderDocuments can hide the select, sort and
     * switch-view items later.
     */
    private var selectionMenu: Menu? = null

    //Document selected to be downloaded
    private var documentModel: DocumentModel? = null

    //Documents to be exported
    private var documentToExport: DocumentModel? = null
    /**
     * Kept so the sheet reference can be cleared in onDetach.
     */
    private var bottomSheetDocumentMenuFragment: BottomSheetDocumentMenuFragment? = null
    /**
     * Last folder shown by showFolder; the equality check there and the external-link menu action
     * both depend on it, and it stays null until the first folder arrives.
     */
    private var folderModel: FolderModel? = null
    /**
     * Assigned in onActivityCreated from the fragment-scoped ViewModelProvider and used by
     * removeFromFolder.
     */
    lateinit var removeFromFolderViewModel: RemoveFromFolderViewModel
    /**
     * Assigned alongside removeFromFolderViewModel; onAddRemoveFolderFromFavorites observes its
     * LiveData results.
     */
    private lateinit var favoritesViewModel: FavoritesViewModel

    //end region

    //region Override Functions
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so items left by earlier inflations are not kept,
        // and the menu is saved for later visibility changes.
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_folder_fragment, menu)
        selectionMenu = menu
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        _binding = FragmentItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy; any later
        // binding access throws until the next onCreateView.
        _binding = null
    }

    /**
     * Connects the multi-select bar, the swipe refresh and the list view to this fragment, and
     * creates the adapter before any data can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.multiSelectBar.setMultiSelectCallback(this)
        binding.listSwipeRefresh.run {
            setOnRefreshListener(this@FolderFragment)
            // The primary color is passed twice, so the refresh spinner's color cycle ends on the
            // color it started with.
            this.setColorSchemeResources(
                this@FolderFragment.primaryColor,
                this@FolderFragment.secondary,
                this@FolderFragment.accent,
                this@FolderFragment.primaryColor
            )
        }
        // The adapter gets this fragment as its RecyclerViewActionsCallback and is sorted with the
        // current sortCriteria before items are added, so the first page arrives already in order.
        itemsAdapter = FolderAndDocumentAdapter(this)
        itemsAdapter?.sortItemsBy(this.sortCriteria)
        binding.itemRecyclerView.run {
            recyclerView?.adapter = itemsAdapter
            setLoadingBarText(getString(R.string.loading_folder_content))
            setCallback(this@FolderFragment)
            // Grid or list layout starts from the value saved in PresentationSharedPreferences;
            // switchViewSubject changes it later.
            setLayoutManager(PresentationSharedPreferences.isGrid)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted to the view so the setup runs after onResume returns. The root view is made
        // focusable and given focus so its key listener receives the back key.
        view?.post {
            this.view?.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && isMultiSelect) {
                        exitMultiSelectMode()
                        return@setOnKeyListener true
                    }
                    false
                }
            }
        }
    }

    /**
     * When this fragment becomes the visible one, the toolbar's list/grid toggle is synced with
     * the adapter's current mode.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            itemsAdapter?.let {
                homeCallback?.updateSwitchViewItem(it.isGridView)
            }
        }
    }

    /**
     * Injection has to happen before the attachView calls, because those read the lateinit
     * presenters.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val injector: HomeComponent? = getComponent(HomeComponent::class.java)
        injector?.inject(this)
        folderDetailsPresenter.attachView(this)
        nestedFoldersPresenter.attachView(this)
        folderDocumentsPresenter.attachView(this)
        simpleDocumentPresenter.attachView(this)
        documentActionsPresenter.attachView(this)
        folderActionPresenter.attachView(this)

        // Arguments are read after attaching the presenters but before getFolderBy, which needs
        // folderId.
        arguments?.let {
            folderId = it.getString("folder_id", "")
            folderName = it.getString("folder_name", "")
        }
        // Saved list state is restored before the first load starts, so onNestedFoldersLoaded and
        // onFolderDocumentsLoaded can see whether this is a rotation restore.
        restorationHelper?.restoreSavedState(savedInstanceState)
        // Starts the load chain: showFolder, then nested folders, then documents.
        folderDetailsPresenter.getFolderBy(folderId)
        // Both view models come from the fragment-scoped provider built with the inherited
        // viewModelFactory.
        removeFromFolderViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(RemoveFromFolderViewModel::class.java)
        favoritesViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(FavoritesViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The restoration helper is tagged with this fragment's tag, so each folder screen keeps
        // its own saved state, and the start of a rotation is recorded.
        restorationHelper?.run {
            this.setTag("Folder${this@FolderFragment.tag}")
            this.setOnStartRotation()
        }
        // All subscriptions go into the inherited disposables. The subjects are shared, so each
        // FolderFragment alive receives every event.
        disposables.add(
            HomeActivity.switchViewSubject
                .subscribe(
                    { isGrid ->
                        if (userVisibleHint) {
                            binding.itemRecyclerView.setLayoutManager(isGrid)
                            binding.itemRecyclerView.recyclerView?.scrollToPosition(binding.itemRecyclerView.listPosition)
                        }
                    },
                    { it.printStackTrace() }
                ))

        disposables.add(
            DownloadController.downloadSubject
                .subscribe(
                    {
                        // A finished download is passed on so a pending open-externally or
                        // send-copy for that document can finish.
                        if (it.done) {
                            onOpenExternallyOrSendCopy(it.documentId)
                        }
                    },
                    {
                        it.printStackTrace()
                        documentToExport?.let {
                            sendCopy = false
                            openExternally = false
                            documentToExport = null
                        }
                    }
                )
        )

        disposables.add(
            UploadController.uploadSubject
                .subscribe(
                    {
                        // Uploads reload only the visible folder.
                        if (it.done && userVisibleHint) {
                            onRefresh()
                        }
                    },
                    { it.printStackTrace() }
                )
        )

        disposables.add(CollectionsFoldersBaseActivity.createFolderSubject.subscribe(
            {
                // openCreateFolderDialog checks userVisibleHint itself, so only the visible folder
                // shows the create dialog.
                openCreateFolderDialog()
            },
            { it.printStackTrace() }
        ))

        disposables.add(
            refreshFolderPublishSubject.subscribe(
                {
                    // Every instance receives each id. The instance whose folder matches the id
                    // ignores it; the others reload, provided their view still exists. Example: a
                    // screen for folder "b" publishes "b" before closing, and the parent screen
                    // for folder "a" refreshes.
                    if (folderId != it && _binding != null) {
                        onRefresh()
                    }
                },
                { it.printStackTrace() }
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Requests REQUEST_CODE_REFRESH and REQUEST_CODE_SHARE are handled only when the result is
        // OK and this fragment is visible. Everything else, including these codes while hidden,
        // goes to super.
        if (requestCode == IntentController.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK && userVisibleHint) {
            // The result carries a RefreshScreenModel under "refresh_obj"; a missing extra makes
            // the whole branch a no-op.
            val refreshScreen = data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
            refreshScreen?.run {
                when (this.action) {
                    // Action 14 deletes the document given by resourceId through the presenter,
                    // and the list is updated from onDocumentDeleted.
                    14 -> {
                        documentActionsPresenter.deleteDocument(this.resourceId)
                    }
                    RefreshScreenModel.REFRESH,
                    RefreshScreenModel.UN_SHARE -> {
                        onRefresh()
                    }
                    // Action 18 reloads this folder's own details and publishes resourceId, so
                    // other folder screens with different ids refresh too.
                    18 -> {
                        folderDetailsPresenter.getFolderBy(folderId)
                        refreshFolderPublishSubject.onNext(this.resourceId)
                    }
                    19 -> {
                        // Action 19 changes the list only when the affected folder is the one
                        // shown here; the row is removed at once and the content is then reloaded.
                        if (this.affectedCollectionOrFolderId == folderId) {
                            itemsAdapter?.deleteDocument(this.resourceId)
                            onRefresh()
                        }
                    }
                }
            }
        } else if (requestCode == IntentController.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK && userVisibleHint) {
            val refreshScreen = data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
            refreshScreen?.run {
                when (this.action) {
                    RefreshScreenModel.REFRESH -> {
                        // In the share result, REFRESH fetches just that document again instead of
                        // reloading the whole folder.
                        simpleDocumentPresenter.getSimpleDocument(this.resourceId)
                    }
                    RefreshScreenModel.UN_SHARE -> {
                        // Unsharing either closes this screen, when it is this folder, or reloads
                        // the content.
                        doOnUnShareAction(this.resourceId)
                    }
                    18 -> {
                        folderDetailsPresenter.getFolderBy(folderId)
                        refreshFolderPublishSubject.onNext(this.resourceId)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select -> {
                // enterMultiSelectMode has no guard of its own, so the check keeps a second tap
                // from entering the mode again.
                if (!isMultiSelect) {
                    enterMultiSelectMode()
                }
                return true
            }
            R.id.action_sort_by -> {
                BottomSheetSortFragment.newInstance().show(childFragmentManager, "BottomSheetSortFragment")
                return true
            }
            R.id.action_search -> {
                // The search view is scoped to this folder by name and id.
                homeCallback?.openSearchView("FolderScreen", folderName, folderId)
                return true
            }
            R.id.action_rename -> {
                openRenameFolderDialog(folderId, folderName)
                return true
            }
            R.id.action_delete -> {
                // A FolderModel is built from the current id and name, so deleting works even
                // before showFolder has stored folderModel.
                showDeleteFolderDialog(FolderModel(folderId, folderName))
                return true
            }
            R.id.action_share -> {
                openShareScreen(folderId)
                return true
            }
            R.id.action_external_link -> {
                // Creating a public link needs the loaded folder model, so the tap does nothing
                // until showFolder has run.
                folderModel?.let {
                    intentController.navigateToPublicLinkActivity(it, this)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Presenters are detached before super so none of them calls back into a detached fragment.
     * The adapter is cleared, and later adapter calls become no-ops.
     */
    override fun onDetach() {
        nestedFoldersPresenter.detachView(this)
        folderDocumentsPresenter.detachView(this)
        simpleDocumentPresenter.detachView(this)
        documentActionsPresenter.detachView(this)
        folderActionPresenter.detachView(this)
        folderDetailsPresenter.detachView(this)
        bottomSheetDocumentMenuFragment = null
        itemsAdapter = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State is saved only when both the adapter and the view exist, because the list position
        // is read through binding.
        itemsAdapter?.run {
            if (_binding != null) {
                restorationHelper?.saveState(
                    outState,
                    binding.itemRecyclerView.listPosition,
                    this.documentsList.size
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Maps the request code back to the AppPermission that started the request, so the right
        // follow-up runs.
        val appPermission = AppPermission.get(requestCode)
        // Counts as allowed when no result is PERMISSION_DENIED. For example, grants [GRANTED,
        // DENIED] give false. An empty permissions array also gives true.
        val permissionAllowed = permissions.indices.none { grantResults[it] == PackageManager.PERMISSION_DENIED }
        if (permissionAllowed) {
            when (appPermission) {
                is DOWNLOAD_COLLECTION -> {
                    // Both pending single-document requests are retried: a save from
                    // onDocumentMenuSaveDelete, and an export from send copy or open externally.
                    documentModel?.run {
                        triggerDownloadOf(listOf(this))
                    }
                    documentToExport?.run {
                        triggerDownloadOf(listOf(this))
                    }
                }
                is DOWNLOAD_COLLECTION_LIST -> {
                    // The list permission belongs to the multi-select save, so the selected
                    // documents are downloaded now.
                    startMultiDownload()
                }
                else -> {}
            }
        } else {
            // On denial, a dialog can send the user to the system settings screen so they can
            // grant the permission there.
            dialogManager.showPermissionDeniedDialogFor(
                appPermission,
                activity as Activity
            ) {
                openSettingsScreen()
            }
        }
    }

    /*************************
     * FolderActionView
     ****************************/
    override fun onFolderCreated(folderViewModel: FolderModel) {
        // Only the visible screen reacts, and only when the new folder's rootFolderId is this
        // folder. It adds the row and then opens the new folder.
        if (userVisibleHint && folderViewModel.rootFolderId != null && folderViewModel.rootFolderId == folderId) {
            itemsAdapter?.addFolder(folderViewModel)
            homeCallback?.onFolderClick(folderViewModel)
        }
    }

    override fun onFolderRenamed(folderId: String, newFolderName: String) {
        // Renaming this folder updates the stored name and the toolbar. Renaming a subfolder
        // reloads the nested folder list.
        if (folderId == this.folderId) {
            folderName = newFolderName
            homeCallback?.updateToolbarText(newFolderName) ?: return
        } else {
            nestedFoldersPresenter.getNestedFolders(this.folderId)
        }
    }

    /*************************
     * FolderDetailsView
     ****************************/

    override fun showFolder(folderModel: FolderModel) {
        // If the model equals the one already held, it is skipped, so delivering the same folder
        // again does not restart the nested-folder and document loads.
        if (this.folderModel == folderModel)
            return

        this.folderModel = folderModel
        homeCallback?.updateToolbarText(folderModel.name)
        nestedFoldersPresenter.getNestedFolders(folderId)
    }

    override fun deleteFolderFromUI(folderId: String) {
        // A hidden instance ignores the deletion notice. The visible one shows a message, closes
        // and notifies parent screens through refreshFolderPublishSubject.
        if (userVisibleHint) {
            showMessage(requireContext(), R.string.preview_error_folder_deleted_message)
            exitFolderScreenAndNotifyParentWith(folderId)
        }
    }

    /*************************
     * NestedFolderView
     ****************************/

    override fun showNestedFolders(folders: List<FolderModel>) {
        itemsAdapter?.updateFolders(folders)
    }


    /*************************
     * DocumentActionsView
     ****************************/
    override fun onDocumentDeleted(documentId: String) {
        if (userVisibleHint) {
            itemsAdapter?.deleteDocument(documentId)
        }
    }

    override fun onDocumentsDeletedList(deletedIds: List<String>) {
        if (userVisibleHint) {
            itemsAdapter?.deleteDocumentList(deletedIds)
        }
    }

    /**
     * Not limited to the visible fragment, so every folder screen holding these documents marks
     * them as no longer available offline.
     */
    override fun onDocumentsDeletedLocallyList(deletedLocallyIds: List<String>) {
        itemsAdapter?.setDocumentsNotAvailableOffline(deletedLocallyIds)
    }

    override fun onDocumentsDeleteFailedList(notDeletedDocuments: List<String>) {
        // Failed ids are mapped to file names through the adapter's current list, and ids not in
        // the list are left out. Example: failed ids [d2, d9] with only d2 listed gives one name
        // in the message.
        if (userVisibleHint) itemsAdapter?.run {
            val nameList = documentsList
                .asSequence()
                .filter { notDeletedDocuments.contains(it.documentId) }
                .map { it.fileName }.toList()
            val msg =
                StringUtils.getErrorMessageForNotDeletedDocuments(nameList, getString(R.string.documents_delete_error_message))
            dialogManager.displayFailedDocumentsDeleteDialog(requireActivity(), msg)
        }
    }

    override fun onDocumentRenamed(documentId: String) {
        // Fetches the renamed document again; changed documents reach the adapter through
        // onDocumentChanged.
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onDocumentStartWorkflow(document: DocumentModel) {
        intentController.navigateToWorkflowActivity(
            requireActivity(),
            document.documentId,
            document.version
        )
    }

    /*************************
     * SimpleDocumentView
     *****************************/
    override fun onUpdateDocument(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onDocumentChanged(document: DocumentModel) {
        itemsAdapter?.updateDocument(document)
    }

    /*************************
     * FolderDocumentsView
     ****************************/

    override fun presentFolderDocuments(documents: List<DocumentModel>) {
        // An empty page returns at once, so the adapter and menu stay as they are and nothing is
        // downloaded.
        if (documents.isEmpty()) {
            return
        }

        itemsAdapter?.run {
            updateDocuments(documents)
            // Only documents flagged newVersionAvailable are downloaded again.
            triggerDownloadOf(documents.filter { it.newVersionAvailable })

            // When the adapter still holds no documents, select and sort are hidden, and the
            // switch-view item stays visible only while the adapter has other items, such as
            // folders.
            if (documentsList.isEmpty()) {
                selectionMenu?.findItem(R.id.action_select)?.isVisible = false
                selectionMenu?.findItem(R.id.action_sort_by)?.isVisible = false
                selectionMenu?.findItem(R.id.action_switch_view)?.isVisible = getItemsList().isNotEmpty()
            }
        }
    }

    override fun onFolderDocumentsLoaded() {
        // Runs after a page of documents is shown. A load that starts from offset 0 scrolls
        // smoothly to the top. A rotation restore jumps back to the saved position. The values are
        // then reset so later pages behave normally.
        restorationHelper?.run {
            if (this.itemsSize == 0) {
                binding.itemRecyclerView.recyclerView?.smoothScrollToPosition(0)
            }

            if (this.isRotated) {
                binding.itemRecyclerView.recyclerView?.scrollToPosition(this.positionInList)
            }

            this.resetRotationAndListRelatedValues()
        }
    }

    /*************************
     * Loading/Error
     ****************************/
    override fun showLoading() {
        // The guard keeps repeated showLoading calls from restarting the indicator. Inside run,
        // showLoading resolves to the list view's own method, not to this one.
        binding.itemRecyclerView.run {
            if (!isLoadingInProgress) {
                showLoading()
            }
        }
    }

    override fun hideLoading() {
        // Stops the swipe spinner as well, since a pull to refresh also ends here.
        binding.listSwipeRefresh.isRefreshing = false
        // Inside run, hideLoading resolves to the list view's method, the same one showError calls
        // directly, so this is not a recursive call.
        binding.itemRecyclerView.run {
            if (isLoadingInProgress) {
                hideLoading()
            }
        }
    }

    override fun showError(errorMessage: String) {
        if (userVisibleHint) {
            binding.itemRecyclerView.hideLoading()
            binding.listSwipeRefresh.isRefreshing = false
            // Any presenter error is shown in the same dialog used for failed deletions, and only
            // by the visible fragment.
            dialogManager.displayFailedDocumentsDeleteDialog(requireActivity(), errorMessage)
        }
    }
    /*************************
     * CustomRecyclerView
     ****************************/
    override fun onLoadMore(size: Int) {
        // The list passes how many items it already has; that number becomes the offset of the
        // next page of 50. Example: size 100 requests items 100 to 149 with the current
        // sortCriteria.
        restorationHelper?.run {
            this.itemsSize = size
            folderDocumentsPresenter.getDocuments(
                folderId,
                this.itemsSize,
                50,
                sortCriteria
            )
        }
    }

    override fun onNestedFoldersLoaded() {
        restorationHelper?.run {
            // After a rotation the whole previously loaded range is fetched in one request from
            // offset 0, so the saved scroll position exists again. Example: itemsSize 120 requests
            // 120 items. Otherwise only the first 50 are fetched.
            if (isRotated) {
                folderDocumentsPresenter.getDocuments(
                    folderId,
                    0,
                    this.itemsSize,
                    sortCriteria
                )
            } else {
                folderDocumentsPresenter.getDocuments(
                    folderId,
                    0,
                    50,
                    sortCriteria
                )
            }
        }
    }

    /*****************************************************************
     * SwipeRefreshLayout.OnRefreshListener
     ****************************************************************/

    override fun onRefresh() {
        // Multi-select is left first, so the reloaded list does not keep an earlier selection
        // mode.
        exitMultiSelectMode()
        reloadFolderContent()
    }

    /*************************
     * RecyclerViewActionsCallback
     ****************************/
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        if (viewModel is DocumentModel) {
            intentController.navigateToDetailsActivity(this, viewModel.documentId)
        } else if (viewModel is FolderModel) {
            // Opening a subfolder leaves multi-select first; opening a document keeps the current
            // mode.
            exitMultiSelectMode()
            homeCallback?.onFolderClick(viewModel)
        }
    }


    /*************************
     * RenameDialogCallback
     ****************************/
    override fun onRenameClicked(newName: String, documentViewModel: DocumentModel) {
        documentActionsPresenter.renameDocument(documentViewModel.documentId, newName)
    }

    /**
     * One id goes to the single-document call and several to the list call. An empty list deletes
     * nothing, but multi-select is still left.
     */
    override fun dialogDeleteDocumentsLocally(documentIds: List<String>) {
        if (documentIds.isNotEmpty()) {
            if (documentIds.size == 1) {
                documentActionsPresenter.deleteLocalDocument(documentIds[0])
            } else if (documentIds.size > 1) {
                documentActionsPresenter.deleteLocalDocumentList(documentIds)
            }
        }
        exitMultiSelectMode()
    }

    /**
     * Same split as the local deletion, here for deleting on the server.
     */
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

    /**
     * Only documents start multi-select. The pressed document is selected first, so the bar's
     * count already includes it.
     */
    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
        if (viewModel is DocumentModel) {
            itemsAdapter?.selectDocument(viewModel)
            enterMultiSelectMode()
        }
    }

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        if (viewModel is DocumentModel) {
            // The sheet is created with false as its second argument and shown without a tag.
            bottomSheetDocumentMenuFragment = BottomSheetDocumentMenuFragment.newInstance(viewModel, false)
            bottomSheetDocumentMenuFragment?.show(childFragmentManager, "")
        } else if (viewModel is FolderModel) {
            // The favorite flag is taken from the stored favorites just before the sheet opens;
            // onAddRemoveFolderFromFavorites later reads it to decide between adding and removing.
            viewModel.isAddedToFavorites =
                PresentationSharedPreferences.favoritesFolders.isInFavorites(viewModel.id)
            BottomSheetFolderMenuFragment.newInstance(viewModel)
                .show(childFragmentManager, "BottomSheetFolderMenuFragment")
        }
    }

    /*****************************************************************
     * BottomSheetDocumentMenuCallback
     ****************************************************************/
    override fun onDocumentMenuRename(document: DocumentModel) {
        if (userVisibleHint) {
            dialogManager.displayRenameDocumentDialog(
                requireActivity(),
                binding.listSwipeRefresh,
                document,
                this
            )
        }
    }

    override fun onDocumentMenuShare(document: DocumentModel) {
        if (userVisibleHint) {
            intentController.navigateToShareDocumentsActivity(this, listOf(document.documentId))
        }
    }

    override fun onDocumentMenuRemove(document: DocumentModel) {
        // Removal from this folder runs with recursive set to true, the same as the multi-select
        // removal.
        removeFromFolder(listOf(document.documentId), true)
    }

    override fun onDocumentMenuSaveDelete(document: DocumentModel) {
        // Kept so onRequestPermissionsResult can start the download if the permission is granted
        // later.
        documentModel = document
        // Download only once the storage permission is granted
        val permission: AppPermission = DOWNLOAD_COLLECTION()
        // The permission check is skipped when isLollipopOrBellow() returns true. Otherwise a
        // missing permission leads to a rationale dialog or a direct request, and the download
        // waits for the permission result.
        if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, permission)) {
            if (PermissionHandler.isRationaleNeeded(this, permission)) {
                dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                    // it is the permission handed back by the rationale dialog, and its system
                    // permissions and request code are used for the request.
                    requestPermissions(it.systemPermissions.toTypedArray(), it.requestCode)
                }
            } else {
                PermissionHandler.requestPermission(this, permission)
            }
        } else {
            triggerDownloadOf(listOf(document))
        }
    }

    override fun onDocumentMenuAddToCollection(document: DocumentModel) {
        intentController.navigateToAddDocumentToActivity(
            requireActivity(),
            arrayListOf(document.documentId)
        )
    }

    override fun onDocumentMenuSendCopy(document: DocumentModel) {
        // Marks this document as the pending export. The send-copy path below clears
        // openExternally so a finished download is not opened instead.
        documentToExport = document
        openExternally = false
        // An original that is already downloaded is sent at once, and the pending state is
        // cleared. A hidden fragment always takes the download path.
        if (document.downloadedOriginal && userVisibleHint) {
            sendCopy = false
            documentToExport = null
            intentController.sendLocalFileCopyToOtherApp(
                requireActivity(),
                document.getFilePathString(
                    requireContext(),
                    PresentationSharedPreferences.tenantId
                )
            )
        } else {
            // Set before the permission check, so the copy is sent when the download-finished
            // event for this document arrives.
            sendCopy = true
            val permission: AppPermission = DOWNLOAD_COLLECTION()
            if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, permission)) {
                if (PermissionHandler.isRationaleNeeded(this, permission)) {
                    dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                        requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                    }
                } else {
                    PermissionHandler.requestPermission(this, permission)
                }
            } else {
                // The preparation dialog stays open until onOpenExternallyOrSendCopy dismisses it
                // when the download finishes.
                dialogManager.displayDocumentLocalCopyPreparationDialog(requireActivity())
                triggerDownloadOf(listOf(document))
            }
        }
    }

    override fun onDocumentMenuAddTags(document: DocumentModel) {
        intentController.navigateToTagsActivity(this, listOf(document.documentId))
    }

    override fun onDocumentMenuCreateExternalLink(document: DocumentModel) {
        intentController.navigateToPublicLinkActivity(document, this)
    }

    override fun onDocumentMenuOpenExternally(document: DocumentModel) {
        documentToExport = document
        // As with send copy, an original already on the device is opened at once; otherwise the
        // document is downloaded first and opened when the download finishes.
        if (document.downloadedOriginal && userVisibleHint) {
            openExternally = false
            documentToExport = null
            intentController.openFileExternally(
                requireActivity(),
                document.getFilePathString(
                    requireContext(),
                    PresentationSharedPreferences.tenantId
                )
            )
        } else {
            openExternally = true
            activity?.let {
                // With no app able to open the document, the pending state is cleared and nothing
                // else happens.
                if (document.checkIfAppToOpenExists(it)) {
                    val permission: AppPermission = DOWNLOAD_COLLECTION()
                    if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, permission)) {
                        if (PermissionHandler.isRationaleNeeded(this, permission)) {
                            dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                                requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                            }
                        } else {
                            PermissionHandler.requestPermission(this, permission)
                        }
                    } else {
                        dialogManager.displayDocumentLocalCopyPreparationDialog(it)
                        triggerDownloadOf(listOf(document))
                    }
                } else {
                    openExternally = false
                    documentToExport = null
                }
            }
        }
    }

    override fun onDocumentMenuDelete(document: DocumentModel) {
        if (userVisibleHint) {
            dialogManager.displayDeleteDocumentsDialog(
                requireActivity(),
                listOf(document),
                this
            )
        }
    }

    /*************************
     * BottomSheetFolderMenuCallback
     ****************************/
    override fun onFolderMenuRename(folderViewModel: FolderModel) {
        if (userVisibleHint) {
            openRenameFolderDialog(folderViewModel.id, folderViewModel.name)
        }
    }

    override fun onFolderMenuDelete(folderViewModel: FolderModel) {
        if (userVisibleHint) {
            showDeleteFolderDialog(folderViewModel)
        }
    }

    override fun onFolderDeleted(folderId: String) {
        showMessage(this, R.string.folder_successfully_deleted)
        // Ids are compared ignoring case. If this folder was deleted the screen closes; otherwise
        // only the subfolder list is reloaded.
        if (this.folderId.equals(folderId, true)) {
            homeCallback?.closeCurrentScreen() ?: return
        } else {
            nestedFoldersPresenter.getNestedFolders(this.folderId)
        }
    }

    override fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel) {
        // The flag set in onItemMenuClick decides the direction. Each branch observes the returned
        // LiveData with this fragment as owner, shows a formatted success or error message, and
        // reloads favorites after a success.
        if (folderViewModel.isAddedToFavorites) {
            favoritesViewModel.removeFromFavorites(
                folderViewModel.id,
                name = folderViewModel.name
            ).observe(this, Observer { result ->
                when (result) {
                    is RemoveFavoritesSuccess -> {
                        showMessage(
                            this,
                            String.format(
                                getString(R.string.remove_from_favorites),
                                result.updatedName
                            )
                        )
                        favoritesViewModel.getFavorites()
                    }
                    is RemoveFavoritesError -> {
                        showMessage(
                            this,
                            String.format(
                                getString(R.string.error_while_removing_from_favorites),
                                result.updatedName
                            )
                        )
                    }
                }
            })
        } else {
            favoritesViewModel.addToFavorites(
                folderViewModel.id,
                name = folderViewModel.name
            ).observe(this, Observer { result ->
                when (result) {
                    is AddFavoritesSuccess -> {
                        showMessage(
                            this,
                            String.format(getString(R.string.add_to_favorites), result.updatedName)
                        )
                        favoritesViewModel.getFavorites()
                    }
                    is AddFavoritesError -> {
                        showMessage(
                            this,
                            String.format(
                                getString(R.string.error_while_trying_to_add_to_favorites),
                                result.updatedName
                            )
                        )
                    }
                }
            })
        }
    }

    override fun onAllFolderContentErased(folderId: String) {
        showMessage(this, R.string.folder_and_all_content_successfully_erased)
        // Same handling as onFolderDeleted: close when this folder was erased, otherwise reload
        // the subfolders.
        if (this.folderId.equals(folderId, true)) {
            homeCallback?.closeCurrentScreen() ?: return
        } else {
            nestedFoldersPresenter.getNestedFolders(this.folderId)
        }
    }

    override fun onFolderOwnedContentErased(folderId: String) {
        showMessage(this, R.string.folder_only_owned_content_successfully_erased)
        // Only content owned by the user was erased, so the folder stays open and its subfolders
        // are reloaded. Ids of other folders are ignored.
        if (this.folderId.equals(folderId, true)) {
            nestedFoldersPresenter.getNestedFolders(this.folderId)
        }
    }

    override fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel) {
        intentController.navigateToPublicLinkActivity(folderViewModel, this)
    }

    override fun onFolderMenuShare(folderViewModel: FolderModel) {
        openShareScreen(folderViewModel.id)
    }

    override fun onFolderMenuAddToCollection(folderViewModel: FolderModel) {
    }

    override fun onFolderMenuSaveDelete(folderViewModel: FolderModel) {
    }

    /*************************
     * BottomSheetSortCallback
     ****************************/
    override fun onSortBottomSheetSelected(sortCriteria: SortCriteria) {
        // The chosen criteria are passed through adjustSortCriteria first. The adapter is
        // re-sorted and the content is fetched again, starting from nested folders, with the list
        // scrolled to the top.
        this.sortCriteria = sortCriteria.adjustSortCriteria()
        itemsAdapter?.sortItemsBy(this.sortCriteria)
        nestedFoldersPresenter.getNestedFolders(folderId)
        binding.itemRecyclerView.scrollToTop = true
    }

    /*************************
     * BottomSheetMultiSelectCallback
     ****************************/
    override fun onMultiSaveBottomSheet() {
        // Uses the list permission, so a grant that comes later runs startMultiDownload rather
        // than a single-document download.
        val permission: AppPermission = DOWNLOAD_COLLECTION_LIST()
        if (!isLollipopOrBellow() && !PermissionHandler.isPermissionGranted(this, permission)) {
            if (PermissionHandler.isRationaleNeeded(this, permission)) {
                dialogManager.showRationaleDialogFor(permission, activity as Activity) {
                    requestPermissions(it.systemPermissions.toTypedArray(), it.requestCode)
                }
            } else {
                PermissionHandler.requestPermission(this, permission)
            }
        } else {
            startMultiDownload()
        }
    }

    override fun onMultiDeleteBottomSheet() {
        itemsAdapter?.run {
            // With nothing selected, no dialog is shown and multi-select is simply left.
            if (this.selectedDocumentsList.isNotEmpty()) {
                dialogManager.displayDeleteDocumentsDialog(
                    requireActivity(),
                    this.selectedDocumentsList,
                    this@FolderFragment
                )
            } else {
                exitMultiSelectMode()
            }
        }
    }

    override fun onMultiSelectCancelBottomSheet() {
        exitMultiSelectMode()
    }

    /*****************************************************************
     * Multi-Select Section
     ****************************************************************/
    override fun onCancel() {
        exitMultiSelectMode()
    }

    override fun onMultiDeselectAll() {
        itemsAdapter?.deselectAllMultiSelect()
        // The bar is switched to its empty state because nothing is selected.
        binding.multiSelectBar.showEmpty()
    }

    override fun onMenu() {
        bottomSheetMultiSelectFragment.show(childFragmentManager, "")
    }

    override fun onMultiselectAddToCollection() {
        if (userVisibleHint) {
            // Wrapped in an ArrayList for navigateToAddDocumentToActivity; with no adapter the
            // list is empty.
            val documentsToAdd = ArrayList(itemsAdapter?.selectedDocumentsList?.map { it.documentId } ?: emptyList())
            intentController.navigateToAddDocumentToActivity(requireActivity(), documentsToAdd)
        }
    }

    override fun onMultiShare() {
        if (userVisibleHint) {
            // The safe call is on it, so a missing adapter counts as an empty selection and shows
            // the no-selection message.
            itemsAdapter.let {
                val selectedDocumentsList = it?.selectedDocumentsList.orEmpty()
                if (selectedDocumentsList.isNotEmpty()) {
                    intentController.navigateToShareDocumentsActivity(this, selectedDocumentsList.map { it.documentId })
                } else {
                    showMessage(requireContext(), R.string.multi_select_tag_no_document_selected_error)
                }
            }
        }
    }

    override fun onMultiSelectTag() {
        // Unlike onMultiShare there is no visibility check here, and an empty selection shows the
        // same message.
        val selectedDocumentsList = itemsAdapter.let {
            it?.selectedDocumentsList.orEmpty()
        }
        if (selectedDocumentsList.isNotEmpty()) {
            intentController.navigateToTagsActivity(this, selectedDocumentsList.map { it.documentId })
        } else {
            showMessage(requireContext(), getString(R.string.multi_select_tag_no_document_selected_error))
        }
    }

    override fun onMultiRemove() {
        // No adapter or no selection gives an empty id list, which is still passed to
        // removeFromFolder.
        val itemsList = itemsAdapter?.selectedDocumentsList?.map { it.documentId }.orEmpty()
        removeFromFolder(itemsList, true)
    }

    override fun onSwitchView(isGrid: Boolean) {
        itemsAdapter?.switchView(isGrid)
    }

    //*****************************************************************


    internal fun openSettingsScreen() {
        intentController.startSettingsIntent(requireActivity())
    }

    private fun openCreateFolderDialog() {
        if (userVisibleHint) {
            activity?.let {
                // The new folder is created with this folder as parent; onFolderCreated then adds
                // it to the list and opens it.
                dialogManager.showCreateFolderDialog(it) { folderName -> folderActionPresenter.createFolder(folderName, parentId = folderId) }
            }
        }
    }

    private fun enterMultiSelectMode() {
        isMultiSelect = true
        homeCallback?.setMultiSelectMode(true)
        itemsAdapter?.run {
            enableMultiSelectMode()
            // The bar starts with the current selection count, which a long press has already
            // raised to one.
            binding.multiSelectBar.hideEmpty(this.selectedDocumentsList.size)
            binding.multiSelectBar.makeVisible()
        }
    }

    private fun exitMultiSelectMode() {
        // The guard makes this a no-op outside multi-select, so refresh, navigation and dialog
        // callbacks can call it without checking.
        if (isMultiSelect) {
            isMultiSelect = false
            homeCallback?.setMultiSelectMode(false)
            itemsAdapter?.disableMultiSelectMode()
            binding.multiSelectBar.hideAll()
            binding.multiSelectBar.makeGone()
        }
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
        itemsAdapter?.let {
            // The cast assumes only documents are clickable in multi-select. After the adapter
            // updates its selection, the bar shows either its empty state or the new count.
            it.selectDocument(viewModel as DocumentModel)
            if (it.selectedDocumentsList.isEmpty()) {
                binding.multiSelectBar.showEmpty()
            } else {
                binding.multiSelectBar.hideEmpty(it.selectedDocumentsList.size)
            }
        }
    }

    //*****************************************************************


    private fun startMultiDownload() {
        itemsAdapter?.let {
            // All selected documents are downloaded, and then the mode is left.
            triggerDownloadOf(it.selectedDocumentsList)
        }
        exitMultiSelectMode()
    }

    /*****************************************************************
     * Helper Functions
     ****************************************************************/

    private fun onOpenExternallyOrSendCopy(documentId: String) {
        // Only the download of the pending export document finishes an export. Open externally
        // takes priority over send copy; afterwards both flags and the pending document are
        // cleared and the preparation dialog is dismissed.
        if (documentId == documentToExport?.documentId) {
            if (openExternally) {
                documentToExport?.let {
                    activity?.let { activity ->
                        intentController.openFileExternally(
                            activity,
                            it.getFilePathString(
                                activity,
                                PresentationSharedPreferences.tenantId
                            )
                        )
                    }
                }
            } else if (sendCopy) {
                documentToExport?.let {
                    activity?.let { activity ->
                        intentController.sendLocalFileCopyToOtherApp(
                            activity,
                            it.getFilePathString(
                                activity,
                                PresentationSharedPreferences.tenantId
                            )
                        )
                    }
                }
            }
            openExternally = false
            sendCopy = false
            documentToExport = null
            dialogManager.dismiss()
        }
        // Every finished download, even of a document that is not being exported, fetches that
        // document again so its row reflects the new local state.
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    private fun removeFromFolder(itemsList: List<String>, recursive: Boolean) {
        val observer = removeFromFolderViewModel.removeDocumentsFromFolder(
            folderId,
            itemsList,
            recursive
        )
        // errorList holds the ids that could not be removed, and only the others leave the list.
        // Example: removing [a, b, c] with errorList [b] removes a and c. Multi-select is left in
        // both cases.
        observer.observe(this, Observer { errorList ->
            if (errorList.isEmpty()) {
                itemsAdapter?.deleteDocumentList(itemsList)
            } else {
                itemsAdapter?.deleteDocumentList(itemsList.filterNot { errorList.contains(it) })
            }
            exitMultiSelectMode()
        })
        // The view model's loading state shows and hides the shared progress dialog.
        removeFromFolderViewModel.isLoading().observe(this, Observer { isLoading ->
            if (isLoading) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        })
    }

    private fun showDeleteFolderDialog(model: FolderModel) {
        // The dialog returns the folder id with the chosen action; deleteFolder passes both on,
        // and the result comes back through onFolderDeleted or one of the erase callbacks.
        dialogManager.showDeleteFolderDialog(activity as AppCompatActivity, model) { folderId, action ->
            folderActionPresenter.deleteFolder(folderId, action)
        }
    }

    private fun reloadFolderContent() {
        // Shows the spinner, resets the list's load-more state and the saved rotation values, then
        // restarts the chain at nested folders with the list scrolled to the top.
        binding.listSwipeRefresh.isRefreshing = true
        binding.itemRecyclerView.scrollListener?.resetState()
        restorationHelper?.resetRotationAndListRelatedValues()
        nestedFoldersPresenter.getNestedFolders(folderId)
        binding.itemRecyclerView.scrollToTop = true
    }

    private fun doOnUnShareAction(id: String) {
        if (folderId == id) {
            exitFolderScreenAndNotifyParentWith(id)
        } else {
            reloadFolderContent()
        }
    }

    private fun exitFolderScreenAndNotifyParentWith(id: String) {
        // Publishes before closing, so the parent folder screens reload while this one ignores its
        // own id.
        refreshFolderPublishSubject.onNext(id)
        homeCallback?.closeCurrentScreen()
    }

    private fun openRenameFolderDialog(id: String, name: String) {
        // The dialog returns an id and name pair that is destructured into the rename call; the
        // result arrives in onFolderRenamed.
        dialogManager.showRenameFolderDialog(
            requireActivity(),
            binding.listSwipeRefresh,
            Pair(id, name)
        ) { (folderId, newName) ->
            folderActionPresenter.renameFolder(folderId, newName)
        }
    }

    private fun openShareScreen(id: String) {
        intentController.navigateToShareFolderActivity(this, id)
    }

    override fun getAppContext(): Context {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return requireContext()
    }

    //endregion

    companion object {
        /**
         * Shared by all FolderFragment instances and never completed here; publishing an id makes
         * every other instance with a live view reload.
         */
        val refreshFolderPublishSubject: PublishSubject<String> = PublishSubject.create()

        //Exposed methods
        fun newInstance(folderId: String, folderName: String): FolderFragment {
            // The "folder_id" and "folder_name" keys must match those read in onActivityCreated,
            // or the screen starts with empty values.
            val fragment = FolderFragment()
            val args = Bundle()
            args.putString("folder_id", folderId)
            args.putString("folder_name", folderName)
            fragment.arguments = args
            return fragment
        }
    }
}
