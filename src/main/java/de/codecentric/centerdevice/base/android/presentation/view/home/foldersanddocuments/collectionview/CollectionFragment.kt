/*
 * Shows the contents of one collection (its folders, then its documents) and runs every action the
 * user can take on them, in the collection itself, its folders and single or multi-selected
 * documents. Loading is a chain of presenter callbacks: getCollectionBy leads to
 * presentCollection, which asks for all folders; showFolders and onFoldersLoaded then request the
 * first page of documents, and onLoadMore fetches later pages. Menus, bottom sheets and dialogs
 * call back into the fragment, which forwards the work to a presenter or view model and updates
 * the shared FolderAndDocumentAdapter. Export actions (send copy, open externally) keep pending
 * state in fields, start a download, and finish when DownloadController reports that document as
 * done.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview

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
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentItemListBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogCollectionDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.DialogDocumentDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameCollectionDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION_LIST
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionDocumentsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionDocumentsView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FoldersPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FoldersView
import de.codecentric.centerdevice.base.android.presentation.presenter.search.adjustSortCriteria
import de.codecentric.centerdevice.base.android.presentation.util.checkIfAppToOpenExists
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.then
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
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionDetailsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.viewmodel.RemoveFromCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.FolderFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.BottomSheetMultiSelectCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.BottomSheetMultiSelectFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.MultiSelectCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.isInFavorites

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements the view interfaces of seven presenters and the callbacks of the list, the bottom
 * sheets and the multi-select bar, so every one of them reports back to this one object.
 * Presenters are attached in onActivityCreated and detached in onDetach, and all list changes go
 * through itemsAdapter.
 */
class CollectionFragment :
    HomeBaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    DialogDocumentDeletionCallback,
    RenameDialogCallback,
    CollectionDocumentsView,
    CollectionView,
    CollectionActionView,
    DocumentActionsView,
    SimpleDocumentView,
    FolderActionView,
    FoldersView,
    CustomListViewCallback,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>,
    BottomSheetDocumentMenuCallback,
    BottomSheetFolderMenuCallback,
    BottomSheetSortCallback,
    BottomSheetMultiSelectCallback,
    MultiSelectCallback {

    /**
     * Filled by HomeComponent injection in onActivityCreated; reading any presenter before that
     * throws because the property is lateinit.
     */
    @Inject lateinit var collectionDocumentsPresenter: CollectionDocumentsPresenter
    @Inject lateinit var collectionPresenter: CollectionPresenter
    @Inject lateinit var collectionActionPresenter: CollectionActionPresenter
    @Inject lateinit var documentActionsPresenter: DocumentActionsPresenter
    @Inject lateinit var simpleDocumentPresenter: SimpleDocumentPresenter
    @Inject lateinit var foldersPresenter: FoldersPresenter
    @Inject lateinit var folderActionPresenter: FolderActionPresenter
    /**
     * Obtained from ViewModelProviders with this fragment as owner in onActivityCreated, so it
     * outlives view recreation but not the fragment.
     */
    lateinit var removeFromCollectionViewModel: RemoveFromCollectionViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel

    /**
     * Created on the first onMenu call and reused for every later showing of the multi-select
     * bottom sheet.
     */
    private val bottomSheetMultiSelectFragment: BottomSheetMultiSelectFragment by lazy {
        BottomSheetMultiSelectFragment()
    }
    /**
     * Created in onViewCreated and set to null in onDetach; every use goes through a safe call, so
     * presenter callbacks that arrive after detach change nothing.
     */
    private var itemsAdapter: FolderAndDocumentAdapter? = null
    /**
     * The options menu from onCreateOptionsMenu, kept so presentCollection and
     * presentCollectionDocuments can toggle menu items after the menu exists; null until then.
     */
    private var selectionMenu: Menu? = null
    /**
     * Document chosen for saving in onDocumentMenuSaveDelete, kept so onRequestPermissionsResult
     * can start its download once permission is granted.
     */
    private var documentModel: DocumentModel? = null
    /**
     * Document waiting for send copy or open externally; it works together with the inherited
     * sendCopy and openExternally flags and is cleared when the export finishes, when its download
     * fails, or when no app can open it.
     */
    private var documentToExport: DocumentModel? = null
    /**
     * Read from the arguments in onActivityCreated, with an empty string when the key is missing;
     * every presenter call for this screen uses it.
     */
    private var collectionId: String = ""
    /**
     * Starts from the arguments and is replaced by the loaded collection's name in
     * presentCollection; search and rename use the current value.
     */
    private var collectionName: String = ""

    companion object {

        /**
         * Lives in the companion object, so one subject is shared by every instance for the life
         * of the process. The fragment emits 1 after a rename, on leaving the screen, and on
         * refresh action 18.
         */
        val collectionStateChangedSubject: PublishSubject<Int> = PublishSubject.create<Int>()

        /**
         * The argument keys written here must match the ones read in onActivityCreated, or both
         * ids end up empty.
         */
        fun newInstance(collectionId: String, collectionName: String): CollectionFragment {
            return CollectionFragment().apply {
                val args = Bundle()
                args.putString("collection_id", collectionId)
                args.putString("collection_name", collectionName)
                arguments = args
            }
        }
    }

    /**
     * Backing field for binding; set in onCreateView and cleared in onDestroyView so the destroyed
     * view hierarchy is not kept alive.
     */
    private var _binding: FragmentItemListBinding? = null

    /**
     * Last collection shown by presentCollection. It is compared by equals to skip repeated UI
     * updates, and the public link menu action needs it; null until the first load returns.
     */
    private var collectionModel: CollectionModel? = null

    /**
     * The most recently shown document menu sheet; replaced on each document menu click and
     * cleared in onDetach.
     */
    private var bottomSheetDocumentMenuFragment: BottomSheetDocumentMenuFragment? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Handles results only when resultCode is RESULT_OK and the fragment is visible to the user;
     * anything else, including a matching request code with another result, goes to super. Both
     * known request codes carry a RefreshScreenModel under the "refresh_obj" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == IntentController.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK && userVisibleHint -> {
                if (data != null) {
                    // A missing extra or a missing parcelable leaves the screen as it is.
                    val refreshResponse = data.getParcelableExtra<RefreshScreenModel>("refresh_obj")
                    if (refreshResponse != null) {
                        when (refreshResponse.action) {
                            // Action 14 deletes the document named by resourceId through the
                            // presenter, and the deletion callbacks then update the list.
                            14 -> documentActionsPresenter.deleteDocument(refreshResponse.resourceId)
                            RefreshScreenModel.REFRESH, RefreshScreenModel.UN_SHARE -> onRefresh()
                            // Action 18 re-fetches the collection, which refreshes title and menu
                            // through presentCollection, and tells subscribers of
                            // collectionStateChangedSubject.
                            18 -> {
                                collectionPresenter.getCollectionBy(collectionId)
                                collectionStateChangedSubject.onNext(1)
                            }
                            19 -> {
                                // Action 19 applies only when the affected id is this collection:
                                // the document is removed from the adapter at once, then the full
                                // reload brings the list in line with the server.
                                if (refreshResponse.affectedCollectionOrFolderId == collectionId) {
                                    itemsAdapter?.deleteDocument(refreshResponse.resourceId)
                                    onRefresh()
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            requestCode == IntentController.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK && userVisibleHint -> {
                if (data != null) {
                    val refreshResponse = data.getParcelableExtra<RefreshScreenModel>("refresh_obj")
                    if (refreshResponse != null) {
                        when (refreshResponse.action) {
                            // After sharing, REFRESH re-fetches just that document and does not
                            // reload the list; UN_SHARE can either close the screen or reload it,
                            // depending on what was unshared.
                            RefreshScreenModel.REFRESH -> simpleDocumentPresenter.getSimpleDocument(refreshResponse.resourceId)
                            RefreshScreenModel.UN_SHARE -> doOnUnShareAction(refreshResponse.resourceId)
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When the unshared resource is this collection itself the screen is closed, since its content
     * may no longer be visible; any other id only reloads the content.
     */
    private fun doOnUnShareAction(resourceId: String) {
        if (collectionId == resourceId) {
            exitCollectionScreen()
        } else {
            reloadCollectionContent()
        }
    }

    /**
     * Subscriptions made here are added to the inherited disposables. Several handlers act only
     * while userVisibleHint is true, so an instance that is not in front ignores events shared
     * across screens.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tags the restoration state for this screen and marks the start of a possible rotation
        // before any state is restored.
        restorationHelper?.apply {
            tag = "Collection"
            setOnStartRotation()
        }
        // A layout switch is applied to this list, then listPosition is scrolled back into view so
        // the user stays at the same item after the change between grid and list.
        disposables.add(
            HomeActivity.switchViewSubject.subscribe(
                {
                    if (userVisibleHint) {
                        binding.itemRecyclerView.setLayoutManager(it)

                        binding.itemRecyclerView.recyclerView?.scrollToPosition(binding.itemRecyclerView.listPosition)
                    }
                },
                { it.printStackTrace() }
            )
        )
        // The subject reports every download, including ones started for new versions, so each
        // emission is filtered by document id in onOpenExternallyOrSendCopy.
        disposables.add(
            DownloadController.downloadSubject
                .subscribe(
                    {
                        if (it.done) {
                            onOpenExternallyOrSendCopy(it.documentId)
                        }
                    },
                    {
                        it.printStackTrace()
                        if (documentToExport != null) {
                            sendCopy = false
                            openExternally = false
                            documentToExport = null
                        }
                    }
                )
        )
        // Any finished upload reloads the collection while the screen is visible, so new documents
        // show up without a manual refresh.
        disposables.add(
            UploadController.uploadSubject.subscribe(
                {
                    if (it.done && userVisibleHint) {
                        onRefresh()
                    }
                },
                {
                    it.printStackTrace()
                }
            )
        )
        // The create-folder button lives in the activity; only the visible fragment opens the
        // dialog, so it cannot appear twice.
        disposables.add(
            CollectionsFoldersBaseActivity.createFolderSubject.subscribe(
                {
                    if (userVisibleHint) {
                        openCreateFolderDialog()
                    }
                },
                {
                    it.printStackTrace()
                }
            )
        )
        // Folder screens can change data shown here, so this reload runs even when the fragment is
        // not visible.
        disposables.add(
            FolderFragment.refreshFolderPublishSubject.subscribe(
                {
                    onRefresh()
                },
                {
                    it.printStackTrace()
                }
            )
        )
    }

    /**
     * Runs for every finished download. Only when the id matches the pending export is the file
     * handed to another app; if both flags were set, openExternally wins because the when checks
     * it first. Flags and the pending document are then reset and the preparation dialog
     * dismissed. The document is always re-fetched so its row shows the new download state.
     */
    private fun onOpenExternallyOrSendCopy(id: String) {
        if (id == documentToExport?.documentId) {
            when {
                openExternally -> {
                    documentToExport?.let {
                        intentController.openFileExternally(requireActivity(), it.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId))
                    }
                }
                sendCopy -> {
                    documentToExport?.let {
                        intentController.sendLocalFileCopyToOtherApp(requireActivity(), it.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId))
                    }
                }
            }
            openExternally = false
            sendCopy = false
            documentToExport = null
            dialogManager.dismiss()
        }
        simpleDocumentPresenter.getSimpleDocument(id)
    }

    /**
     * The new folder is created with this collection as its parent; the result comes back in
     * onFolderCreated.
     */
    private fun openCreateFolderDialog() {
        if (userVisibleHint) {
            dialogManager.showCreateFolderDialog(requireActivity()) { folderName: String ->
                folderActionPresenter.createFolder(folderName, collectionId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        _binding = FragmentItemListBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Clears the binding after super, so any later binding access fails fast.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Wires the swipe refresh, the multi-select bar and the list. The adapter gets the current
     * sortCriteria before any data arrives, and the layout starts from the stored grid preference.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.multiSelectBar.setMultiSelectCallback(this)
        binding.listSwipeRefresh.setOnRefreshListener(this)
        binding.listSwipeRefresh.setColorSchemeResources(primaryColor, secondary, accent, primaryColor)
        binding.itemRecyclerView.also {
            itemsAdapter = FolderAndDocumentAdapter(this)
            itemsAdapter?.sortItemsBy(sortCriteria)
            it.recyclerView?.adapter = itemsAdapter
            it.setLoadingBarText(getString(R.string.loading_collection_content))
            it.setCallback(this)
            it.setLayoutManager(PresentationSharedPreferences.isGrid)
        }
    }

    /**
     * Posted so the view is attached before it asks for focus; a view without focus would not get
     * key events.
     */
    override fun onResume() {
        super.onResume()
        view?.post {
            view?.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                // Back is consumed only while in multi-select, so the first press leaves selection
                // mode; returning false lets the activity handle back as usual.
                setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && isMultiSelect) {
                        exitMultiSelectMode()
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * A null id does nothing. The chosen DeleteAction is passed to the presenter, and its outcome
     * arrives in onCollectionDeleted, onCollectionOwnedContentErased or
     * onCollectionAndAllContentErased.
     */
    private fun openDeleteCollectionDialog(collId: String?) {
        collId?.let {
            dialogManager.displayDeleteCollectionDialog(
                context as AppCompatActivity,
                it,
                object : DialogCollectionDeletionCallback {
                    override fun onDialogDeleteCollectionConfirmed(
                        collectionId: String,
                        action: DeleteAction
                    ) {
                        collectionActionPresenter.deleteCollection(collectionId, action)
                    }
                }
            )
        }
    }

    /**
     * Order matters: injection must come before the presenters are attached, and attaching must
     * come before any presenter call so results have a view to go to. The arguments are read
     * before getCollectionBy because that call uses collectionId, and the saved state is restored
     * before loading because onFoldersLoaded checks isRotated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getComponent(HomeComponent::class.java)?.inject(this)
        collectionPresenter.attachView(this)
        collectionDocumentsPresenter.attachView(this)
        collectionActionPresenter.attachView(this)
        documentActionsPresenter.attachView(this)
        simpleDocumentPresenter.attachView(this)
        foldersPresenter.attachView(this)
        folderActionPresenter.attachView(this)

        arguments?.apply {
            collectionId = getString("collection_id").orEmpty()
            collectionName = getString("collection_name").orEmpty()
        }

        restorationHelper?.also { itRestore ->
            itRestore.restoreSavedState(savedInstanceState)
        }

        // Always fetch the collection - app bar title
        collectionPresenter.getCollectionBy(collectionId)

        // Both view models are created here, after injection, because viewModelFactory is needed;
        // they are used only later, from user actions.
        removeFromCollectionViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(RemoveFromCollectionViewModel::class.java)

        favoritesViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(FavoritesViewModel::class.java)
    }

    /**
     * The emitted list holds the ids that were not removed: when it is empty every requested id
     * leaves the adapter, otherwise only the others. Example: asking for [a, b, c] and getting
     * back [b] deletes a and c from the list. Multi-select ends in both cases.
     */
    private fun removeFromCollection(documentIds: List<String>) {
        with(removeFromCollectionViewModel) {
            removeDocumentsFromCollection(collectionId, documentIds).observe(this@CollectionFragment) {
                when (it.isEmpty()) {
                    true -> {
                        itemsAdapter?.deleteDocumentList(documentIds)
                    }
                    false -> {
                        itemsAdapter?.deleteDocumentList(documentIds.filterNot { id ->
                            id in it
                        })
                    }
                }
                exitMultiSelectMode()
            }
            // Shows the progress dialog while the removal runs and hides it when loading ends.
            isLoading().observe(this@CollectionFragment) {
                when (it) {
                    true -> {
                        progressDialog.show()
                    }
                    false -> {
                        progressDialog.hide()
                    }
                }
            }
        }
    }

    /**
     * Without a binding, for example after onDestroyView, nothing is saved. Otherwise the scroll
     * position and the number of loaded documents are stored, so after rotation onFoldersLoaded
     * can reload that many rows.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val listPosition = _binding?.itemRecyclerView?.listPosition ?: return
        itemsAdapter?.also {
            restorationHelper?.also { itRestore ->
                itRestore.saveState(outState, listPosition, it.documentsList.size)
            }
        }
    }

    /**
     * Detaches the same seven presenters attached in onActivityCreated, so late results do not
     * reach a detached fragment.
     */
    override fun onDetach() {
        collectionPresenter.detachView(this)
        collectionDocumentsPresenter.detachView(this)
        collectionActionPresenter.detachView(this)
        documentActionsPresenter.detachView(this)
        simpleDocumentPresenter.detachView(this)
        foldersPresenter.detachView(this)
        folderActionPresenter.detachView(this)
        itemsAdapter = null
        bottomSheetDocumentMenuFragment = null
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Handles the toolbar actions for the collection as a whole; selecting when
            // multi-select is already on is a no-op that still consumes the click.
            R.id.action_select -> {
                if (!isMultiSelect) {
                    enterMultiSelectMode()
                }
                return true
            }
            R.id.action_collection_details -> {
                val uploadBottomSheetDialogFragment = BottomSheetCollectionDetailsFragment.newInstance(collectionId)
                uploadBottomSheetDialogFragment.show(childFragmentManager, "")

                return true
            }
            R.id.action_sort_by -> {
                val uploadBottomSheetDialogFragment = BottomSheetSortFragment.newInstance()
                uploadBottomSheetDialogFragment.show(childFragmentManager, "BottomSheetSortFragment")

                return true
            }
            R.id.action_search -> {
                homeCallback?.openSearchView("CollectionScreen", collectionName, collectionId)
                return true
            }
            R.id.action_rename -> {
                openRenameCollectionDialog(collectionId, collectionName)
                return true
            }
            R.id.action_delete -> {
                openDeleteCollectionDialog(collectionId)
                return true
            }
            R.id.action_share -> {
                intentController.navigateToShareActivity(activity!!, collectionId)
                return super.onOptionsItemSelected(item)
            }
            // If the collection has not loaded yet, the tap only re-fetches it and the user has to
            // tap again once presentCollection has stored the model.
            R.id.action_external_link -> {
                collectionModel?.let { intentController.navigateToPublicLinkActivity(it, this) }
                    ?: collectionPresenter.getCollectionBy(collectionId)

                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Switches the activity and the adapter into selection mode. The bar count starts from what is
     * already selected, so a long click that selected one document shows 1.
     */
    private fun enterMultiSelectMode() {
        isMultiSelect = true
        homeCallback?.also {
            it.setMultiSelectMode(true)
        }

        itemsAdapter?.also {
            it.enableMultiSelectMode()
            binding.multiSelectBar.hideEmpty(it.selectedDocumentsList.size)
            makeVisible(binding.multiSelectBar)
        }
    }

    /**
     * The shared home menu is cleared and inflated again, then adjusted for this screen: search is
     * shown, while select and switch view are hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clear the menu then inflate
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)

        // Set the search menu item to visible
        menu.findItem(R.id.action_search)?.isVisible = true

        // Hide select mode
        menu.findItem(R.id.action_select)?.isVisible = false

        // Hide switch view item in item detail collection page
        menu.findItem(R.id.action_switch_view)?.isVisible = false

        // Kept so later callbacks can change item visibility. Smart collections hide share and
        // external link; if the collection is not loaded yet, presentCollection applies the same
        // rule when it arrives.
        selectionMenu = menu
        collectionModel?.also {
            menu.findItem(R.id.action_share)?.isVisible = !it.isSmart
            menu.findItem(R.id.action_external_link)?.isVisible = !it.isSmart
        }
    }

    /**
     * Shows the list's loading bar only once, even when several loads overlap.
     */
    override fun showLoading() {
        if (!binding.itemRecyclerView.isLoadingInProgress) {
            binding.itemRecyclerView.showLoading()
        }
    }

    /**
     * Stops the swipe spinner and the list loading bar together, so whichever one started is
     * ended.
     */
    override fun hideLoading() {
        binding.listSwipeRefresh?.let {
            it.isRefreshing = false
        }
        if (binding.itemRecyclerView.isLoadingInProgress) {
            binding.itemRecyclerView.hideLoading()
        }
    }

    /**
     * Errors reach the user only while the screen is visible; they are shown in the failed-delete
     * dialog, whatever operation failed.
     */
    override fun showError(errorMessage: String) {
        if (userVisibleHint) {
            binding.itemRecyclerView.hideLoading()
            binding.listSwipeRefresh.isRefreshing = false
            dialogManager.displayFailedDocumentsDeleteDialog(requireActivity(), errorMessage)
        }
    }

    override fun onDocumentDeleted(documentId: String) {
        itemsAdapter?.deleteDocument(documentId)
    }

    override fun onDocumentsDeletedList(deletedIds: List<String>) {
        itemsAdapter?.deleteDocumentList(deletedIds)
    }

    /**
     * Documents whose local copy was deleted stay in the list and are only marked as not available
     * offline.
     */
    override fun onDocumentsDeletedLocallyList(deletedLocallyIds: List<String>) {
        itemsAdapter?.setDocumentsNotAvailableOffline(deletedLocallyIds)
    }

    override fun onDocumentsDeleteFailedList(notDeletedDocuments: List<String>) {
        // Failed ids are turned into file names through the adapter's loaded documents, so ids
        // that are not loaded in the list drop out of the message.
        userVisibleHint then itemsAdapter?.let { adapter ->
            val notDeletedDocumentNames = adapter.documentsList.asSequence()
                .filter { it.documentId in notDeletedDocuments }
                .map { it.fileName }
                .toList()
            val message = StringUtils.getErrorMessageForNotDeletedDocuments(notDeletedDocumentNames, getString(R.string.documents_delete_error_message))
            if (userVisibleHint) {
                dialogManager.displayFailedDocumentsDeleteDialog(
                    requireActivity(),
                    message
                )
            }
        }
    }

    /**
     * Rename and update both re-fetch the single document so its row shows the server state, not a
     * local guess.
     */
    override fun onDocumentRenamed(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onUpdateDocument(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onDocumentChanged(document: DocumentModel) {
        itemsAdapter?.updateDocument(document)
    }

    override fun onDocumentStartWorkflow(document: DocumentModel) {
        intentController.navigateToWorkflowActivity(
            requireActivity(),
            document.documentId,
            document.version
        )
    }

    /**
     * The collection was deleted elsewhere; when visible the user is told and the screen closes,
     * otherwise nothing happens here.
     */
    override fun deleteCollectionFromUi(collectionId: String) {
        if (userVisibleHint) {
            showMessage(requireContext(), R.string.preview_error_collection_deleted_message)
            exitCollectionScreen()
        }
    }

    /**
     * Multi-select ends first so no selection refers to items the reload will replace.
     */
    override fun onRefresh() {
        exitMultiSelectMode()
        reloadCollectionContent()
    }

    /**
     * Resets pagination and the restoration values so loading starts again at row 0, then starts
     * the chain of folders first and documents after; the list is asked to scroll to the top.
     */
    private fun reloadCollectionContent() {
        binding.listSwipeRefresh.isRefreshing = true
        binding.itemRecyclerView.scrollListener?.resetState()
        restorationHelper?.resetRotationAndListRelatedValues()
        foldersPresenter.getAllFolders(collectionId)
        binding.itemRecyclerView.scrollToTop = true
    }

    override fun onRenameClicked(
        newName: String,
        documentViewModel: DocumentModel
    ) {
        documentActionsPresenter.renameDocument(documentViewModel.documentId, newName)
    }

    /**
     * One id uses the single-item call, more ids the list call, and an empty list only leaves
     * multi-select.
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
     * A tap always ends selection mode. Documents open their detail screen with this fragment as
     * result target, and folders are handed to the home callback for navigation.
     */
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        exitMultiSelectMode()
        if (viewModel is DocumentModel) {
            intentController.navigateToDetailsActivity(this, viewModel.documentId)
        } else if (viewModel is FolderModel) {
            exitMultiSelectMode()
            homeCallback?.onFolderClick(viewModel)
        }
    }

    /**
     * Only documents can start multi-select; a long press on a folder does nothing.
     */
    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
        if (viewModel is DocumentModel) {
            itemsAdapter?.selectDocument(viewModel)
            enterMultiSelectMode()
        }
    }

    /**
     * Folder favorites are read fresh from shared preferences each time, so the sheet offers add
     * or remove to match, and onAddRemoveFolderFromFavorites later decides from that flag.
     */
    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        when (viewModel) {
            is DocumentModel -> {
                bottomSheetDocumentMenuFragment = BottomSheetDocumentMenuFragment.newInstance(viewModel, false)
                bottomSheetDocumentMenuFragment?.show(childFragmentManager, "")
            }
            is FolderModel -> {
                val ids = PresentationSharedPreferences.favoritesFolders
                val isAddedToFavorites = isInFavorites(ids, viewModel.id)
                viewModel.isAddedToFavorites = isAddedToFavorites
                val uploadBottomSheetDialogFragment = BottomSheetFolderMenuFragment.newInstance(viewModel)
                uploadBottomSheetDialogFragment.show(
                    childFragmentManager,
                    "BottomSheetFolderMenuFragment"
                )
            }
        }
    }

    /**
     * After the adapter updates the selection, the bar shows its empty state when nothing is
     * selected and the count otherwise.
     */
    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
        itemsAdapter?.also { adapter ->
            adapter.selectDocument(viewModel as DocumentModel)
            if (adapter.selectedDocumentsList.isEmpty()) {
                binding.multiSelectBar.showEmpty()
            } else {
                binding.multiSelectBar.hideEmpty(adapter.selectedDocumentsList.size)
            }
        }
    }

    override fun showFolders(folders: List<FolderModel>) {
        itemsAdapter?.updateFolders(folders)
    }

    /**
     * Second step of loading, once folders are in. After rotation it reloads as many rows as were
     * loaded before, so the saved position exists again; for example 120 rows gives rows = 120
     * instead of the usual 50.
     */
    override fun onFoldersLoaded() {
        restorationHelper?.also { itRestore ->
            if (itRestore.isRotated()) {
                collectionDocumentsPresenter.getDocuments(collectionId, start = 0, rows = itRestore.itemsSize, sortCriteria = sortCriteria)
            } else {
                collectionDocumentsPresenter.getDocuments(collectionId, start = 0, rows = 50, sortCriteria = sortCriteria)
            }
        }
    }

    /**
     * Hides the select action when the list ends up empty, and starts downloads for every document
     * that reports a newer version, so local copies stay current.
     */
    override fun presentCollectionDocuments(documents: List<DocumentModel>) {
        itemsAdapter?.also {
            it.updateDocuments(documents)
            Timber.d("collection documents ${documents.size}")
            if (it.documentsList.isEmpty()) {
                selectionMenu?.findItem(R.id.action_select)?.isVisible = false
            }

            val docs = documents.filter { doc -> doc.newVersionAvailable }

            triggerDownloadOf(docs)
        }
    }

    /**
     * Runs after documents arrive: a fresh load scrolls to the top, a rotation restores the saved
     * position, and the restoration values are reset after either.
     */
    override fun onCollectionDocumentsLoaded() {
        restorationHelper?.also { itRestore ->
            if (itRestore.itemsSize == 0) {
                binding.itemRecyclerView.recyclerView?.smoothScrollToPosition(0)
            }
            if (itRestore.isRotated()) {
                binding.itemRecyclerView.recyclerView?.scrollToPosition(itRestore.positionInList)
            }
            itRestore.resetRotationAndListRelatedValues()
        }
    }

    /**
     * Does nothing outside multi-select, so the many callers may call it freely; otherwise it
     * resets the activity, the adapter and the bar.
     */
    private fun exitMultiSelectMode() {
        if (isMultiSelect) {
            isMultiSelect = false
            homeCallback?.setMultiSelectMode(false)
            itemsAdapter?.disableMultiSelectMode()
            binding.multiSelectBar.hideAll()
            makeGone(binding.multiSelectBar)
        }
    }

    /**
     * Pages in steps of 50 from the number already loaded: with 100 rows loaded the request is
     * start 100, rows 50. The count is stored in restorationHelper so a rotation can reload that
     * many rows.
     */
    override fun onLoadMore(itemsSize: Int) {
        restorationHelper?.also {
            it.itemsSize = itemsSize
            collectionDocumentsPresenter.getDocuments(collectionId, start = it.itemsSize, rows = 50, sortCriteria = sortCriteria)
        }
    }

    override fun onSwitchView(isGrid: Boolean) {
        itemsAdapter?.switchView(isGrid)
    }

    override fun onCancel() {
        exitMultiSelectMode()
    }

    override fun onMenu() {
        bottomSheetMultiSelectFragment.show(childFragmentManager, "")
    }

    /**
     * Removing one document uses the same path as multi-select removal, with a one-item list.
     */
    override fun onDocumentMenuRemove(document: DocumentModel) {
        removeFromCollection(listOf(document.documentId))
    }

    override fun onMultiselectAddToCollection() {
        if (userVisibleHint) {
            // With no adapter the list is empty and the add screen opens with no ids.
            val ids = itemsAdapter?.selectedDocumentsList?.map { it.documentId } ?: emptyList()
            intentController.navigateToAddDocumentToActivity(requireActivity(), ArrayList(ids))
        }
    }

    override fun onDocumentMenuShare(document: DocumentModel) {
        if (userVisibleHint) {
            intentController.navigateToShareDocumentsActivity(
                activity = requireActivity(),
                ids = listOf(document.documentId)
            )
        }
    }

    override fun onDocumentMenuAddTags(document: DocumentModel) {
        intentController.navigateToTagsActivity(this, listOf(document.documentId))
    }

    /**
     * A downloaded original is sent at once. Otherwise sendCopy is set and the document
     * downloaded, after which onOpenExternallyOrSendCopy sends it. Old API levels skip the
     * permission check; without permission the request goes out, and onRequestPermissionsResult
     * resumes through documentToExport.
     */
    override fun onDocumentMenuSendCopy(document: DocumentModel) {
        documentToExport = document
        openExternally = false
        if (document.downloadedOriginal && userVisibleHint) {
            sendCopy = false
            documentToExport = null
            intentController.sendLocalFileCopyToOtherApp(
                requireActivity(),
                document.getFilePathString(requireContext(), PresentationSharedPreferences.tenantId)
            )
        } else {
            sendCopy = true
            val permission = DOWNLOAD_COLLECTION()
            when {
                isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission) -> {
                    activity?.let {
                        dialogManager.displayDocumentLocalCopyPreparationDialog(it)
                    }
                    triggerDownloadOf(listOf(document))
                }
                PermissionHandler.isRationaleNeeded(this, permission) -> {
                    dialogManager.showRationaleDialogFor(permission, activity!!) {
                        requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                    }
                }
                else -> {
                    PermissionHandler.requestPermission(this, permission)
                }
            }
        }
    }

    /**
     * Same flow as send copy, but it first checks that some app can open the file; when none can,
     * the pending export is cleared and nothing is downloaded.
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
        } else {
            openExternally = true
            activity?.let { activity ->
                if (document.checkIfAppToOpenExists(activity)) {
                    val permission = DOWNLOAD_COLLECTION()
                    when {
                        isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission) -> {
                            dialogManager.displayDocumentLocalCopyPreparationDialog(activity)
                            triggerDownloadOf(listOf(document))
                        }
                        PermissionHandler.isRationaleNeeded(this, permission) -> {
                            dialogManager.showRationaleDialogFor(permission, activity) {
                                requestPermissions(permission.systemPermissions.toTypedArray(), permission.requestCode)
                            }
                        }
                        else -> {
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

    override fun onDocumentMenuAddToCollection(document: DocumentModel) {
        val ids = arrayListOf(document.documentId)
        intentController.navigateToAddDocumentToActivity(requireActivity(), ids)
    }

    override fun onDocumentMenuCreateExternalLink(document: DocumentModel) {
        intentController.navigateToPublicLinkActivity(document, this)
    }

    override fun onDocumentMenuRename(document: DocumentModel) {
        if (userVisibleHint) {
            dialogManager.displayRenameDocumentDialog(requireActivity(), binding.listSwipeRefresh, document, this)
        }
    }

    /**
     * Saving means downloading the document; it is stored in documentModel so the download can
     * resume once permission is granted.
     */
    override fun onDocumentMenuSaveDelete(document: DocumentModel) {
        documentModel = document
        val permission = DOWNLOAD_COLLECTION()
        when {
            isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission) -> {
                triggerDownloadOf(listOf(document))
            }
            PermissionHandler.isRationaleNeeded(this, permission) -> {
                dialogManager.showRationaleDialogFor(permission, activity!!) {
                    requestPermissions(it.systemPermissions.toTypedArray(), it.requestCode)
                }
            }
            else -> {
                PermissionHandler.requestPermission(this, permission)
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

    /**
     * A single denied permission shows a dialog that leads to the app settings. Otherwise the
     * granted type decides what resumes: a single download starts the saved and the pending export
     * documents, and a list download starts the multi-download. Empty arrays contain no denial and
     * take the granted branch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val permission = AppPermission.get(requestCode)
        if (permissions.mapIndexed { index, perm -> perm to grantResults[index] }
            .any { it.second == PackageManager.PERMISSION_DENIED }) {
            dialogManager.showPermissionDeniedDialogFor(permission, activity!!) {
                openSettingsScreen()
            }
        } else {
            when (permission) {
                is DOWNLOAD_COLLECTION -> {
                    documentModel?.also { document ->
                        triggerDownloadOf(listOf(document))
                    }
                    documentToExport?.also {
                        triggerDownloadOf(listOf(it))
                    }
                }
                is DOWNLOAD_COLLECTION_LIST -> startMultiDownload()
                else -> {}
            }
        }
    }

    override fun onMultiSelectCancelBottomSheet() {
        exitMultiSelectMode()
    }

    /**
     * Needs at least one selected document; with none the user gets a message instead of the share
     * screen.
     */
    override fun onMultiShare() {
        val documents = itemsAdapter?.selectedDocumentsList ?: emptyList()
        if (documents.isNotEmpty()) {
            intentController.navigateToShareDocumentsActivity(
                activity = requireActivity(),
                ids = documents.map { it.documentId }
            )
        } else {
            showMessage(requireContext(), R.string.multi_select_tag_no_document_selected_error)
        }
    }

    override fun onMultiSelectTag() {
        val ids = itemsAdapter?.selectedDocumentsList?.map { it.documentId } ?: emptyList()
        if (ids.isNotEmpty()) {
            intentController.navigateToTagsActivity(this, ids)
        } else {
            showMessage(
                requireContext(),
                getString(R.string.multi_select_tag_no_document_selected_error)
            )
        }
    }

    /**
     * Removes all selected documents from this collection through removeFromCollection; an empty
     * selection sends an empty list.
     */
    override fun onMultiRemove() {
        itemsAdapter?.also { adapter ->
            val ids = adapter.selectedDocumentsList.map { it.documentId }
            removeFromCollection(ids)
        }
    }

    /**
     * Same permission flow as single saving, but with the list permission, so a granted result
     * runs startMultiDownload.
     */
    override fun onMultiSaveBottomSheet() {
        val permission = DOWNLOAD_COLLECTION_LIST()
        when {
            isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, permission) -> {
                startMultiDownload()
            }
            PermissionHandler.isRationaleNeeded(this, permission) -> {
                dialogManager.showRationaleDialogFor(permission, activity!!) {
                    requestPermissions(it.systemPermissions.toTypedArray(), it.requestCode)
                }
            }
            else -> {
                PermissionHandler.requestPermission(this, permission)
            }
        }
    }

    /**
     * With a selection the delete dialog opens and its answer comes back through
     * dialogDeleteDocuments; with none, selection mode ends.
     */
    override fun onMultiDeleteBottomSheet() {
        itemsAdapter?.also { adapter ->
            if (adapter.selectedDocumentsList.isNotEmpty()) {
                dialogManager.displayDeleteDocumentsDialog(
                    requireActivity(),
                    adapter.selectedDocumentsList,
                    this
                )
            } else {
                exitMultiSelectMode()
            }
        }
    }

    /**
     * The choice is adjusted first and stored in the inherited sortCriteria, which the next
     * document requests use. Reloading from the folders step reloads the documents in the new
     * order.
     */
    override fun onSortBottomSheetSelected(sortCriteria: SortCriteria) {
        this.sortCriteria = adjustSortCriteria(sortCriteria)

        itemsAdapter?.sortItemsBy(this.sortCriteria)
        foldersPresenter.getAllFolders(collectionId)
        binding.itemRecyclerView.scrollToTop = true
    }

    /**
     * Downloads the current selection, then ends multi-select, which clears it.
     */
    private fun startMultiDownload() {
        itemsAdapter?.also {
            triggerDownloadOf(it.selectedDocumentsList)
            exitMultiSelectMode()
        }
    }

    /**
     * Clears the adapter selection and puts the bar in its empty state while staying in
     * multi-select.
     */
    override fun onMultiDeselectAll() {
        itemsAdapter?.deselectAllMultiSelect()
        binding.multiSelectBar.showEmpty()
    }

    internal fun openSettingsScreen() {
        intentController.startSettingsIntent(activity = requireActivity())
    }

    /**
     * Only the new name and the first pair element, the id, reach the presenter; success comes
     * back in onCollectionRenamed.
     */
    private fun openRenameCollectionDialog(collectionId: String, collectionName: String) {
        if (userVisibleHint) {
            dialogManager.displayRenameCollectionDialog(
                requireActivity(),
                binding.listSwipeRefresh,
                Pair(collectionId, collectionName),
                object : RenameCollectionDialogCallback {
                    override fun onRenameClicked(
                        newCollectionName: String,
                        value: Pair<String, String>
                    ) {
                        collectionActionPresenter.renameCollection(value.first, newCollectionName)
                    }
                }
            )
        }
    }

    /**
     * Null id or name become empty strings before the dialog opens; the result comes back in
     * onFolderRenamed.
     */
    private fun openRenameFolderDialog(id: String?, name: String?) {
        if (userVisibleHint) {
            dialogManager.showRenameFolderDialog(
                requireActivity(),
                binding.listSwipeRefresh,
                Pair(id ?: "", name ?: "")
            ) {
                folderActionPresenter.renameFolder(it.first, it.second)
            }
        }
    }

    /**
     * Confirms the deletion, then exits, which also notifies collectionStateChangedSubject.
     */
    override fun onCollectionDeleted(collectionId: String) {
        showMessage(this, R.string.collections_screen_collection_successfully_deleted)
        exitCollectionScreen()
    }

    override fun onCollectionCreated(collectionId: String) {
        // Not yet implemented
    }

    /**
     * Notifies subscribers and re-fetches the collection, so presentCollection updates the title
     * with the new name.
     */
    override fun onCollectionRenamed(value: Pair<String, String>) {
        context?.let { showMessage(it, R.string.collections_screen_collection_successfully_renamed) }

        collectionStateChangedSubject.onNext(1)
        collectionPresenter.getCollectionBy(value.first)
    }

    /**
     * Folders are always reloaded, even for an unchanged collection, because refresh paths depend
     * on this chain. Menu visibility, title and the empty-list text are updated only when the
     * collection differs by equals.
     */
    override fun presentCollection(collection: CollectionModel) {
        foldersPresenter.getAllFolders(collection.id)
        if (collectionModel == collection) {
            return
        }

        collectionModel = collection

        selectionMenu?.findItem(R.id.action_share)?.isVisible = !collection.isSmart
        selectionMenu?.findItem(R.id.action_external_link)?.isVisible = !collection.isSmart

        collection.name?.also {
            collectionName = it
            homeCallback?.updateToolbarText(it)
        }

        // Smart collections get their own empty-list text; normal ones keep the default set by the
        // list view.
        if (collection.isSmart) {
            binding.itemRecyclerView.setEmptyViewHolderText(getString(R.string.smart_collection_listview_empty_place_holder_label))
        }
    }

    /**
     * Only the user's own content was erased, so the collection stays and is reloaded from the
     * folders step.
     */
    override fun onCollectionOwnedContentErased() {
        showMessage(this, R.string.collection_only_owned_content_successfully_erased)
        foldersPresenter.getAllFolders(collectionId)
    }

    /**
     * With all content erased the collection is gone, so the screen closes, but only when visible.
     */
    override fun onCollectionAndAllContentErased() {
        if (userVisibleHint) {
            showMessage(requireContext(), R.string.collection_and_all_content_successfully_erased)
            exitCollectionScreen()
        }
    }

    /**
     * Subscribers are notified before the screen closes, so other screens can reload their lists.
     */
    private fun exitCollectionScreen() {
        collectionStateChangedSubject.onNext(1)
        homeCallback?.closeCurrentScreen()
    }

    /**
     * Only a folder whose root is this collection is added, and it is opened at once; folders
     * created elsewhere are ignored here.
     */
    override fun onFolderCreated(folderViewModel: FolderModel) {
        if (userVisibleHint && folderViewModel.rootCollectionId != null && folderViewModel.rootCollectionId == collectionId) {
            itemsAdapter?.addFolder(folderViewModel)
            homeCallback?.onFolderClick(folderViewModel)
        }
    }

    /**
     * Folder changes reload the whole folder list and then the documents, instead of patching the
     * adapter.
     */
    override fun onFolderDeleted(folderId: String) {
        showMessage(this, R.string.folder_successfully_deleted)
        foldersPresenter.getAllFolders(collectionId)
    }

    override fun onFolderRenamed(folderId: String, newFolderName: String) {
        foldersPresenter.getAllFolders(collectionId)
    }

    override fun onFolderMenuRename(folderViewModel: FolderModel) {
        openRenameFolderDialog(folderViewModel.id, folderViewModel.name)
    }

    override fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel) {
        intentController.navigateToPublicLinkActivity(folderViewModel, this)
    }

    override fun onFolderMenuDelete(folderViewModel: FolderModel) {
        showDeleteFolderDialog(folderViewModel)
    }

    override fun onFolderMenuSaveDelete(folderViewModel: FolderModel) {
        // Not yet implemented
    }

    override fun onFolderMenuAddToCollection(folderViewModel: FolderModel) {
        // Not implemented
    }

    /**
     * The choice between remove and add uses the flag set in onItemMenuClick. On success the
     * favorites are fetched again; messages use the name returned by the view model.
     */
    override fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel) {
        if (folderViewModel.isAddedToFavorites) {
            favoritesViewModel.removeFromFavorites(folderViewModel.id, name = folderViewModel.name)
                .observe(this) {
                    when (it) {
                        is RemoveFavoritesSuccess -> {
                            showMessage(
                                this,
                                String.format(
                                    getString(R.string.remove_from_favorites),
                                    it.updatedName
                                )
                            )
                            favoritesViewModel.getFavorites()
                        }
                        is RemoveFavoritesError -> {
                            showMessage(
                                this,
                                String.format(
                                    getString(R.string.error_while_removing_from_favorites),
                                    it.updatedName
                                )
                            )
                        }
                    }
                }
        } else {
            favoritesViewModel.addToFavorites(folderViewModel.id, name = folderViewModel.name)
                .observe(this) {
                    when (it) {
                        is AddFavoritesSuccess -> {
                            showMessage(
                                this,
                                String.format(
                                    getString(R.string.add_to_favorites),
                                    it.updatedName
                                )
                            )
                            favoritesViewModel.getFavorites()
                        }
                        is AddFavoritesError -> {
                            showMessage(
                                this,
                                String.format(
                                    getString(R.string.error_while_trying_to_add_to_favorites),
                                    it.updatedName
                                )
                            )
                        }
                    }
                }
        }
    }

    override fun onFolderMenuShare(folderViewModel: FolderModel) {
        intentController.navigateToShareFolderActivity(this, folderViewModel.id)
    }

    private fun showDeleteFolderDialog(folderViewModel: FolderModel) {
        if (userVisibleHint) {
            dialogManager.showDeleteFolderDialog(requireActivity() as AppCompatActivity, folderViewModel) { folderId: String, action: DeleteAction ->
                folderActionPresenter.deleteFolder(folderId, action)
            }
        }
    }

    /**
     * Both erase outcomes reload the folders after a message, since the folder may be gone or only
     * emptied.
     */
    override fun onAllFolderContentErased(folderId: String) {
        showMessage(this, R.string.folder_and_all_content_successfully_erased)
        foldersPresenter.getAllFolders(collectionId)
    }

    override fun onFolderOwnedContentErased(folderId: String) {
        showMessage(this, R.string.folder_only_owned_content_successfully_erased)
        foldersPresenter.getAllFolders(collectionId)
    }

    /**
     * Gives presenters a context; it throws when the fragment is not attached.
     */
    override fun getAppContext(): Context {
        return requireContext()
    }
}
