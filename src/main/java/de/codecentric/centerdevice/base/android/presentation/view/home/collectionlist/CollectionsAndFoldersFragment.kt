/*
 * Shows the root collections and root folders in one swipe-to-refresh list. It passes taps, item
 * menus, bottom sheets and dialogs to injected presenters and reacts to their callbacks. Loading
 * runs as a chain: reloadList clears the adapter and requests root collections,
 * presentRootCollections fills the adapter, onRootCollectionsLoaded requests root folders, and
 * onRootFoldersLoaded restores the scroll position. Presenters are injected and attached in
 * onActivityCreated and detached in onDetach, while the view binding exists only from onCreateView
 * to onDestroyView. Action callbacks show a message while the page is visible, then reload the
 * list, remove one adapter item or re-request root collections.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentCollectionsBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogCollectionDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.NewCollectionDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameCollectionDialogCallback
import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionsRootPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.CollectionsRootView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FoldersRootPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FoldersRootView
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.then
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.CollectionsAndFoldersListAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.favorites.FavoritesCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.CollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionMenu
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionSortFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.CollectionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.isInFavorites
import javax.inject.Inject

/**
 * Serves as the attached view for five presenters, as the adapter's click callback and as the
 * callback for the folder menu, collection menu and sort bottom sheets, so those objects call back
 * into this one instance.
 */
class CollectionsAndFoldersFragment : HomeBaseFragment(), SwipeRefreshLayout.OnRefreshListener, CollectionView,
        CollectionsRootView, CollectionActionView, FolderActionView, FoldersRootView,
        RecyclerViewActionsCallback<BaseRecyclerViewModel>, BottomSheetFolderMenuCallback,
        BottomSheetSortCallback, CollectionMenuCallback {

    /**
     * Backing field for the view binding: set in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after they are destroyed.
     */
    private var _binding: FragmentCollectionsBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView,
     * so any presenter callback that touches binding must arrive while a view exists.
     */
    private val binding get() = _binding!!

    /**
     * Created in initAdapter and set to null in onDetach; every use goes through ?., so adapter
     * updates that arrive after detach do nothing.
     */
    private var itemsAdapter: CollectionsAndFoldersListAdapter? = null
    /**
     * Only assigned by setOnWorkflowMainFragmentListener; a favorites success before that call
     * throws because the lateinit property is still uninitialized.
     */
    lateinit var favoritesCallback: FavoritesCallback
    /**
     * The presenters are filled by the HomeComponent injection in onActivityCreated, so using them
     * before that, for example from an early subject event, throws.
     */
    @Inject
    lateinit var collectionsRootPresenter: CollectionsRootPresenter
    @Inject
    lateinit var foldersRootPresenter: FoldersRootPresenter
    @Inject
    lateinit var folderActionPresenter: FolderActionPresenter

    @Inject
    lateinit var collectionActionPresenter: CollectionActionPresenter

    @Inject
    lateinit var collectionPresenter: CollectionPresenter

    /**
     * Obtained in onActivityCreated through viewModelFactory with this fragment as scope, so it
     * lives as long as the fragment.
     */
    private lateinit var favoritesViewModel: FavoritesViewModel

    companion object {}

    /**
     * Throws when the fragment is not attached, because context is null then.
     */
    override fun getAppContext(): Context = context!!

    /**
     * Runs before the view and the injection exist, so it only sets up restoration and
     * subscriptions; the list itself is first loaded in onActivityCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tag set here is the same string passed as the last argument to openSearchView in
        // onOptionsItemSelected.
        restorationHelper?.let {
            it.setTag("CollectionsList")
            it.setOnStartRotation()
        }
        // Each create-collection event from the home activity opens the create dialog; the
        // subscription goes into disposables, and errors are only printed.
        disposables.add(
                HomeActivity.createCollectionSubject
                        .subscribe(
                                {
                                    openCreateCollectionDialog()
                                },
                                {
                                    it.printStackTrace()
                                }
                        )
        )
        // A state change reported by CollectionFragment triggers a full reload; this calls the
        // injected presenter, so an event must not arrive before onActivityCreated.
        disposables.add(
                CollectionFragment.collectionStateChangedSubject
                        .subscribe(
                                {
                                    reloadList()
                                },
                                {
                                    it.printStackTrace()
                                }
                        )
        )
    }

    /**
     * Resets the adapter before fetching, so the collections and folders that follow are loaded
     * into an empty list rather than added to stale rows.
     */
    private fun reloadList() {
        itemsAdapter?.reset()
        collectionsRootPresenter.getRootCollections()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both handled requests read the RefreshScreenModel from the "refresh_obj" extra; any
        // other request, or either handled request with a result other than RESULT_OK, goes to
        // super.
        if (requestCode == IntentController.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
                    .let {
                        if (null != it) {
                            // Only these returned actions change the list
                            when (it.action) {
                                // For action REFRESH, 16 or 18 the list reloads; for other actions
                                // the model is ignored.
                                RefreshScreenModel.REFRESH, 16, 18 -> {
                                    reloadList()
                                }

                                else -> {

                                }
                            }
                        }

                        // This return leaves onActivityResult itself, because let is inline, so a
                        // request REQUEST_CODE_REFRESH with RESULT_OK never reaches super, whether
                        // or not a refresh model came back.
                        return
                    }
        } else if (requestCode == IntentController.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK) {
            // For request REQUEST_CODE_SHARE any refresh model reloads the list, whatever its
            // action; a null model only falls through without calling super.
            data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
                    .also {
                        // A non-null model leaves the method right after the reload, so super is
                        // never called for a share result that brought a model back.
                        if (null != it) {
                            reloadList()
                            return
                        }
                    }
        } else {
            // Reached for every other request code, and also for REQUEST_CODE_REFRESH or
            // REQUEST_CODE_SHARE whose result code is not RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Clears the menu first so items added earlier are dropped before menu_home is inflated, then
     * shows only search and hides select and switch-view; sort_by keeps whatever visibility the
     * menu resource gives it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)
        menu.findItem(R.id.action_search)?.isVisible = true
        menu.findItem(R.id.action_select)?.isVisible = false
        menu.findItem(R.id.action_switch_view)?.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected would not be invoked for
        // this fragment.
        setHasOptionsMenu(true)
        _binding = FragmentCollectionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs before onActivityCreated, so the empty loading text set here is replaced once
     * initAdapter installs the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collectionsRecyclerView.apply {
            contentDescription = "collectionsRecyclerView"
            setLoadingBarText("")
            setLayoutManager(false)
        }
        binding.collectionsSwipeRefresh.apply {
            // The fragment is the refresh listener, so a pull calls onRefresh.
            setOnRefreshListener(this@CollectionsAndFoldersFragment)
            setColorSchemeResources(primaryColor, secondary, accent, primaryColor)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Select is hidden in onCreateOptionsMenu; here it is consumed without any action.
            item.itemId == R.id.action_select -> {
                return true
            }
            item.itemId == R.id.action_sort_by -> {
                // The sort sheet is shown in the child fragment manager, and its choice comes back
                // to this fragment through onSortBottomSheetSelected.
                BottomSheetCollectionSortFragment().show(childFragmentManager, "BottomSheetSortFragment")
                return true
            }
            // Opens the search view only when restorationHelper and homeCallback both exist, yet
            // still returns true so the item counts as handled either way.
            item.itemId == R.id.action_search -> {
                (restorationHelper)
                        ?.run {
                            homeCallback
                                    ?.openSearchView(
                                            "CollectionsListScreen",
                                            getString(R.string.home_title_collections),
                                            "CollectionsList"
                                    )
                        }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The order matters: injection must come before any presenter use, and the view model and
     * adapter must exist before reloadList fills the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getComponent(HomeComponent::class.java)?.inject(this)
        collectionsRootPresenter.attachView(this)
        foldersRootPresenter.attachView(this)
        collectionActionPresenter.attachView(this)
        collectionPresenter.attachView(this)
        // The saved position is restored before the first load, so onRootFoldersLoaded can scroll
        // to it once folders arrive.
        restorationHelper?.restoreSavedState(savedInstanceState)
        folderActionPresenter.attachView(this)
        favoritesViewModel = ViewModelProviders.of(this, viewModelFactory).get(FavoritesViewModel::class.java)
        initAdapter()
        reloadList()
    }

    /**
     * Saves the list position and collection count only when both an adapter and a view exist;
     * otherwise nothing is added to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        itemsAdapter?.let { adapter ->
            _binding?.let { restorationHelper?.saveState(outState, it.collectionsRecyclerView.listPosition, adapter.getCollectionsSize()) }
        }
    }

    /**
     * Detaches all five presenters attached in onActivityCreated, then drops the adapter so late
     * callbacks have nothing to update.
     */
    override fun onDetach() {
        collectionsRootPresenter.detachView(this)
        foldersRootPresenter.detachView(this)
        collectionActionPresenter.detachView(this)
        collectionPresenter.detachView(this)
        folderActionPresenter.detachView(this)
        itemsAdapter = null
        super.onDetach()
    }

    /**
     * Needs the binding, so it can only run after onCreateView; the adapter gets this fragment as
     * its click and menu callback.
     */
    private fun initAdapter() {
        binding.collectionsRecyclerView.apply {
            val adapter = CollectionsAndFoldersListAdapter(this@CollectionsAndFoldersFragment)
            setAdapter(adapter)
            setLoadingBarText(getString(R.string.loading_collections_content))
            itemsAdapter = adapter
        }
    }

    /**
     * First step of the load chain; root folders are only requested after the presenter reports
     * onRootCollectionsLoaded.
     */
    override fun presentRootCollections(collections: List<CollectionOrFolderModel>) {
        itemsAdapter?.updateItems(collections)
    }

    /**
     * Chains the folder request after collections, so folders always load with the default
     * arguments, even after a sorted collection request.
     */
    override fun onRootCollectionsLoaded() {
        foldersRootPresenter.getRootFolders()
    }

    /**
     * Shows a short toast and then lets the home callback handle the blocked tenant; the expired
     * case below follows the same steps.
     */
    override fun tenantBlockedError() {
        Toast.makeText(requireContext(), getString(R.string.tenant_blocked_error_message), Toast.LENGTH_SHORT).show()
        homeCallback?.onTenantBlocked()
    }

    override fun tenantExpiredError() {
        Toast.makeText(requireContext(), getString(R.string.tenant_expired_error_message), Toast.LENGTH_SHORT).show()
        homeCallback?.onTenantExpired()
    }

    /**
     * Unlike the two errors above, no toast is shown; only the home callback is told.
     */
    override fun tenantMFAEnforced() {
        homeCallback?.onTenantMFAEnforced()
    }

    /**
     * Second step of the load chain; folders go through the same updateItems call as collections.
     */
    override fun presentRootFolders(folders: List<CollectionOrFolderModel>) {
        itemsAdapter?.updateItems(folders)
    }

    /**
     * Runs after the last load step. With a saved position (not NO_POSITION), a rotation scrolls
     * back to it, while other cases only ask the list to scroll to the top. Without a saved
     * position nothing moves.
     */
    override fun onRootFoldersLoaded() {
        restorationHelper?.run {
            if (getPositionInList() != RecyclerView.NO_POSITION) {
                if (isRotated) {
                    binding.collectionsRecyclerView.recyclerView?.scrollToPosition(getPositionInList())
                } else {
                    binding.collectionsRecyclerView.scrollToTop = true
                }
            }
        }
    }

    /**
     * The isLoadingInProgress check keeps a loading indicator that is already showing from being
     * shown a second time.
     */
    override fun showLoading() {
        if (!binding.collectionsRecyclerView.isLoadingInProgress) {
            binding.collectionsRecyclerView.showLoading()
        }
    }

    /**
     * Also stops the swipe-refresh spinner, which is started by the user's pull and not by
     * showLoading.
     */
    override fun hideLoading() {
        binding.collectionsSwipeRefresh.isRefreshing = false
        if (binding.collectionsRecyclerView.isLoadingInProgress) {
            binding.collectionsRecyclerView.hideLoading()
        }
    }

    /**
     * Errors are only shown while the fragment is visible; when it is hidden, the loading bar and
     * refresh spinner are left as they are.
     */
    override fun showError(errorMessage: String) {
        if (userVisibleHint) {
            binding.collectionsRecyclerView.hideLoading()
            binding.collectionsSwipeRefresh.isRefreshing = false
            activity?.let {
                if (userVisibleHint) {
                    dialogManager.showInformationDialogWith(errorMessage, it)
                }
            }
        }
    }

    /**
     * Clears restoration values and the scroll listener's state before reloading, so the fresh
     * list is not scrolled to an old position, then marks it to scroll to the top.
     */
    override fun onRefresh() {
        restorationHelper?.resetRotationAndListRelatedValues()
        binding.collectionsRecyclerView.scrollListener?.resetState()
        reloadList()
        binding.collectionsRecyclerView.scrollToTop = true
    }

    /**
     * Reorders the rows in the adapter at once, then fetches collections with the chosen criteria;
     * the folders that follow are requested without a criteria.
     */
    override fun onSortBottomSheetSelected(sortCriteria: SortCriteria) {
        itemsAdapter?.arrangeItemsBy(sortCriteria)
        collectionsRootPresenter.getRootCollections(sortCriteria)
        binding.collectionsRecyclerView.scrollToTop = true
    }

    /**
     * Only CollectionOrFolderModel items react. A folder is turned into a FolderModel whose name
     * must not be null, or the !! throws, while a collection is passed on as it is.
     */
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                homeCallback?.onFolderClick(FolderModel(viewModel.id, viewModel.name!!, isSharedWithMe = viewModel.isSharedWithMe))
            } else {
                homeCallback?.onCollectionClick(viewModel)
            }
        }
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
    }

    /**
     * The favorites flag is read from shared preferences at menu time. For a folder it goes into a
     * new FolderModel with the public link wrapped if present. For a collection it is written onto
     * the list model itself before the sheet opens.
     */
    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                val inFavorites = isInFavorites(PresentationSharedPreferences.favoritesFolders, viewModel.id)
                val publicLinkModel = viewModel.link?.let {
                    PublicLinkModel(it)
                }
                val folderModel = FolderModel(
                        viewModel.id, viewModel.name!!,
                        publicLink = publicLinkModel).apply {
                    isAddedToFavorites = inFavorites
                }
                BottomSheetFolderMenuFragment
                        .newInstance(folderModel)
                        .show(childFragmentManager, "BottomSheetFolderMenuFragment")
            } else {
                val isAddedToFavorites = isInFavorites(PresentationSharedPreferences.favoritesCollections, viewModel.id)
                viewModel.isAddedToFavorites = isAddedToFavorites
                val bottomSheetFragment = BottomSheetCollectionMenu.newInstance(viewModel)
                bottomSheetFragment.show(childFragmentManager, "BottomSheetCollectionMenu")
            }
        }
    }

    override fun onRenameClicked(collectionId: String, collectionName: String?) {
        openRenameCollectionDialog(collectionId, collectionName)
    }

    /**
     * Casts context to AppCompatActivity, so the fragment must be hosted in one; a confirmed
     * deletion goes to the presenter with the chosen DeleteAction.
     */
    override fun onDeleteClicked(collectionId: String) {
        dialogManager.displayDeleteCollectionDialog(context as AppCompatActivity, collectionId,
                object : DialogCollectionDeletionCallback {
                    override fun onDialogDeleteCollectionConfirmed(collectionId: String, action: DeleteAction) {
                        collectionActionPresenter.deleteCollection(collectionId, action)
                    }
                })
    }

    /**
     * Removes only the deleted row from the adapter rather than reloading; the message appears
     * only while visible, but the removal always happens.
     */
    override fun onCollectionDeleted(collectionId: String) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.collections_screen_collection_successfully_deleted)
            }
        }
        itemsAdapter?.removeItem(collectionId)
    }

    /**
     * The renamed row is refreshed through a full reload, since only the id and new name come back
     * here.
     */
    override fun onCollectionRenamed(value: Pair<String, String>) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.collections_screen_collection_successfully_renamed)
            }
        }
        reloadList()
    }

    /**
     * Both the reload and the fetch of the new collection happen only while visible. The fetch
     * ends in presentCollection, which opens the new collection.
     */
    override fun onCollectionCreated(collectionId: String) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.collections_screen_collection_successfully_created)
            }
            reloadList()
            collectionPresenter.getCollectionBy(collectionId)
        }
    }

    /**
     * Wraps the fetched CollectionModel in a CollectionOrFolderModel so it opens through the same
     * onCollectionClick path as a tapped row; the link id, public, smart and shared flags and
     * owner come from the collection, and the three false values are fixed.
     */
    override fun presentCollection(collection: CollectionModel) {
        homeCallback?.onCollectionClick(
                CollectionOrFolderModel(
                        collection.id,
                        collection.name,
                        collection.link?.linkId,
                        collection.isPublic,
                        collection.isSmart,
                        collection.isShared,
                        false,
                        false,
                        collection.owner,
                        false
                )
        )
    }

    /**
     * Does nothing without an activity; the name entered in the dialog goes straight to the
     * presenter, whose success arrives in onCollectionCreated.
     */
    private fun openCreateCollectionDialog() {
        activity?.let {
            dialogManager.showCreateCollectionDialog(it, object : NewCollectionDialogCallback {
                override fun onCreatePressed(collectionName: String) {
                    collectionActionPresenter.createCollection(collectionName)
                }
            })
        }
    }

    /**
     * Both erase outcomes reload the whole list, since the erased collection's rows may change or
     * disappear.
     */
    override fun onCollectionOwnedContentErased() {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.collection_only_owned_content_successfully_erased)
            }
        }
        reloadList()
    }

    override fun onCollectionAndAllContentErased() {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.collection_and_all_content_successfully_erased)
            }
        }
        reloadList()
    }

    /**
     * Opens sharing for the collection id with this fragment as caller; its result returns as
     * REQUEST_CODE_SHARE in onActivityResult.
     */
    override fun onShareClicked(collection: CollectionOrFolderModel) {
        intentController.navigateToShareActivity(this, collection.id)
    }

    /**
     * The !! on collectionName throws when the name is null; the rename uses the id from the pair
     * the dialog hands back.
     */
    private fun openRenameCollectionDialog(collectionId: String, collectionName: String?) {
        activity?.let {
            dialogManager.displayRenameCollectionDialog(it,
                    binding.collectionsSwipeRefresh,
                    Pair(collectionId, collectionName!!), object : RenameCollectionDialogCallback {
                override fun onRenameClicked(newCollectionName: String, value: Pair<String, String>) {
                    collectionActionPresenter.renameCollection(value.first, newCollectionName)
                }
            })
        }
    }

    override fun onFolderCreated(folderViewModel: FolderModel) {
    }

    /**
     * Re-requests root collections without resetting the adapter first, unlike reloadList; folders
     * follow through the load chain.
     */
    override fun onFolderRenamed(folderId: String, newFolderName: String) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.folder_successfully_renamed)
            }
        }
        collectionsRootPresenter.getRootCollections()
    }

    /**
     * Like a deleted collection, a deleted folder is removed from the adapter by id rather than
     * reloaded.
     */
    override fun onFolderDeleted(folderId: String) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.folder_successfully_deleted)
            }
        }
        itemsAdapter?.removeItem(folderId)
    }

    override fun deleteCollectionFromUi(collectionId: String) {
    }

    /**
     * Both folder erase outcomes reload the whole list, like the collection erase callbacks.
     */
    override fun onAllFolderContentErased(folderId: String) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.folder_and_all_content_successfully_erased)
            }
        }
        reloadList()
    }

    override fun onFolderOwnedContentErased(folderId: String) {
        if (userVisibleHint) {
            context?.run {
                showMessage(this, R.string.folder_only_owned_content_successfully_erased)
            }
        }
        reloadList()
    }

    /**
     * FolderModel.name is passed as a non-null String here; the dialog only opens while the
     * fragment is visible.
     */
    override fun onFolderMenuRename(folderViewModel: FolderModel) {
        openRenameFolderDialog(folderViewModel.id, folderViewModel.name)
    }

    /**
     * Passes this fragment as the caller, so a result from the public link screen comes back
     * through onActivityResult.
     */
    override fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel) {
        intentController.navigateToPublicLinkActivity(folderViewModel, this)
    }

    override fun onFolderMenuShare(folderViewModel: FolderModel) {
        intentController.navigateToShareFolderActivity(this, folderViewModel.id)
    }

    override fun onFolderMenuAddToCollection(folderViewModel: FolderModel) {
    }

    override fun onFolderMenuSaveDelete(folderViewModel: FolderModel) {
    }

    override fun onFolderMenuDelete(folderViewModel: FolderModel) {
        showDeleteFolderDialog(folderViewModel)
    }

    /**
     * Chooses remove or add from the model's favorites flag, which onItemMenuClick filled from
     * shared preferences. The returned LiveData is observed with this fragment as lifecycle owner.
     * A success formats the updated name into the message and tells favoritesCallback to refresh,
     * while an error only shows a message.
     */
    override fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel) {
        if (folderViewModel.isAddedToFavorites) {
            favoritesViewModel
                    .removeFromFavorites(folderId = folderViewModel.id, name = folderViewModel.name)
                    .observe(this, Observer {
                        when (it) {
                            is RemoveFavoritesSuccess -> {
                                showMessage(this,
                                        java.lang.String.format(getString(R.string.remove_from_favorites), it.updatedName))
                                favoritesCallback.onFavoritesRefresh()
                            }
                            is RemoveFavoritesError -> {
                                showMessage(this,
                                        java.lang.String.format(getString(R.string.error_while_removing_from_favorites), it.updatedName))
                            }
                        }
                    })
        } else {
            favoritesViewModel
                    .addToFavorites(folderId = folderViewModel.id, name = folderViewModel.name)
                    .observe(this, Observer {
                        when (it) {
                            is AddFavoritesSuccess -> {
                                showMessage(this, java.lang.String.format(getString(R.string.add_to_favorites), it.updatedName))
                                favoritesCallback.onFavoritesRefresh()

                            }
                            is AddFavoritesError -> {
                                showMessage(this,
                                        java.lang.String.format(getString(R.string.error_while_trying_to_add_to_favorites), it.updatedName))
                            }
                        }
                    })
        }
    }

    /**
     * Same flow as for folders, but keyed by collectionId and with a null name sent as an empty
     * string.
     */
    override fun onAddRemoveCollectionFromFavoritesClicked(collection: CollectionOrFolderModel) {
        if (collection.isAddedToFavorites) {
            favoritesViewModel
                    .removeFromFavorites(collectionId = collection.id, name = collection.name ?: "")
                    .observe(this, Observer {
                        when (it) {
                            is RemoveFavoritesSuccess -> {
                                showMessage(this,
                                        java.lang.String.format(getString(R.string.remove_from_favorites), it.updatedName))
                                favoritesCallback.onFavoritesRefresh()
                            }
                            is RemoveFavoritesError -> {
                                showMessage(this,
                                        java.lang.String.format(getString(R.string.error_while_removing_from_favorites), it.updatedName))
                            }
                        }
                    })
        } else {
            favoritesViewModel
                    .addToFavorites(collectionId = collection.id, name = collection.name ?: "")
                    .observe(this, Observer {
                        when (it) {
                            is AddFavoritesSuccess -> {
                                showMessage(this, java.lang.String.format(getString(R.string.add_to_favorites), it.updatedName))
                                favoritesCallback.onFavoritesRefresh()

                            }
                            is AddFavoritesError -> {

                                showMessage(this,
                                        java.lang.String.format(getString(R.string.error_while_trying_to_add_to_favorites), it.updatedName))
                            }
                        }
                    })
        }
    }

    /**
     * The cast requires the host activity to be an AppCompatActivity; nothing opens while the
     * fragment is not visible.
     */
    private fun showDeleteFolderDialog(model: FolderModel) {
        if (userVisibleHint) {
            dialogManager.showDeleteFolderDialog(activity as AppCompatActivity, model) { folderId: String, deleteAction: DeleteAction ->
                folderActionPresenter.deleteFolder(folderId, deleteAction)
            }
        }
    }

    /**
     * Only opens with a visible fragment and an attached activity; the pair coming back from the
     * dialog carries the folder id first and the new name second.
     */
    private fun openRenameFolderDialog(folderId: String, folderName: String) {
        if (userVisibleHint) {
            activity?.let {
                dialogManager.showRenameFolderDialog(it, binding.collectionsSwipeRefresh, Pair(folderId, folderName)) { folderData: Pair<String, String> ->
                    folderActionPresenter.renameFolder(folderData.first, folderData.second)
                }
            }
        }
    }

    /**
     * Must be called before any favorites success arrives, since favoritesCallback has no other
     * assignment.
     */
    fun setOnWorkflowMainFragmentListener(homeActivity: HomeActivity) {
        favoritesCallback = homeActivity
    }
}
