/*
 * Shows the user's favorite collections and folders in a swipe-to-refresh list. It loads them
 * through FavoritesViewModel and passes them to a CollectionsAndFoldersListAdapter. Row taps go to
 * homeCallback, and row menus open bottom sheets whose callbacks come back here to rename, delete,
 * share or unfavorite, using dialogs and the two injected presenters. Presenter results arrive
 * through the CollectionActionView and FolderActionView overrides, which show a message and then
 * either reload the whole list or drop one row from the adapter. Setup runs in onActivityCreated
 * and is undone in onDetach, while the view binding lives only from onCreateView to onDestroyView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.favorites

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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentFavoritesBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogCollectionDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameCollectionDialogCallback
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionView
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.then
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.CollectionsAndFoldersListAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionMenu
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionSortFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.CollectionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.GetFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.GetFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesSuccess
import javax.inject.Inject

/**
 * One fragment implements the row, bottom-sheet, sort and presenter callback interfaces, so every
 * menu, dialog and presenter result comes back to methods of this class.
 */
class FavoritesFragment : HomeBaseFragment(), SwipeRefreshLayout.OnRefreshListener, CollectionActionView, FolderActionView, RecyclerViewActionsCallback<BaseRecyclerViewModel>, BottomSheetFolderMenuCallback, BottomSheetSortCallback, CollectionMenuCallback {

    /**
     * Filled by HomeComponent in onActivityCreated; as a lateinit, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var folderActionPresenter: FolderActionPresenter

    @Inject
    lateinit var collectionActionPresenter : CollectionActionPresenter

    /**
     * Obtained in onActivityCreated from viewModelFactory and scoped to this fragment, so it must
     * not be used before that point.
     */
    private lateinit var favoritesViewModel: FavoritesViewModel
    /**
     * Nullable because onDetach clears it; callers use ?. so presenter results that arrive after
     * detach change nothing.
     */
    private var itemsAdapter: CollectionsAndFoldersListAdapter? = null
    /**
     * Non-null accessor for _binding, valid only between onCreateView and onDestroyView; reading
     * it outside that window throws, which is why the reload subscription checks _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Clears any menu contributed earlier and re-inflates the shared home menu, then shows only
     * search and hides select and switch-view; ?. skips any of these items that the menu resource
     * lacks.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)
        menu.findItem(R.id.action_search)?.isVisible = true
        menu.findItem(R.id.action_select)?.isVisible = false
        menu.findItem(R.id.action_switch_view)?.isVisible = false
    }

    /**
     * Folder rows become a minimal FolderModel that carries only id, name and the shared-with-me
     * flag, with every other field null or empty; collection rows are passed on unchanged. A
     * folder row with a null name throws here, and rows of other types are ignored.
     */
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                homeCallback?.onFolderClick(FolderModel(viewModel.id, viewModel.name!!, null, null, null, null, false,
                    listOf(), listOf(), "", null, viewModel.isSharedWithMe))
            } else {
                homeCallback?.onCollectionClick(viewModel)
            }
        }
    }

    /**
     * Folders get a FolderModel that also carries the public link, wrapped in PublicLinkModel when
     * present, for the folder bottom sheet; collections open the collection menu directly. Both
     * sheets run on childFragmentManager, so their callbacks reach this fragment.
     */
    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                BottomSheetFolderMenuFragment.newInstance(FolderModel(viewModel.id,
                    viewModel.name!!,
                    null, null, null,
                    viewModel.link?.let { PublicLinkModel(it) },
                    false, listOf(), listOf(), "", null,
                    false,
                    true)
                    )
                    .show(childFragmentManager, "BottomSheetFolderMenuFragment")
            } else {
                // Every row on this screen comes from the favorites list, so the model is marked
                // as a favorite before the collection menu reads it.
                viewModel.isAddedToFavorites = true

                BottomSheetCollectionMenu.newInstance(viewModel)
                    .show(childFragmentManager, "BottomSheetCollectionMenu")
            }

        }
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {

    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {

    }

    override fun onRenameClicked(collectionId: String, currentTitle: String?) {
        openRenameCollectionDialog(collectionId, currentTitle)
    }

    override fun onDeleteClicked(collectionId: String) {

        // Assumes the context is an AppCompatActivity. Only after the user confirms is the
        // DeleteAction chosen in the dialog forwarded to the presenter.
        dialogManager.displayDeleteCollectionDialog(context as AppCompatActivity, collectionId,
            object : DialogCollectionDeletionCallback{
                override fun onDialogDeleteCollectionConfirmed(collectionId: String, action: DeleteAction) {
                    collectionActionPresenter.deleteCollection(collectionId, action)
                }
            }
        )


    }

    /**
     * Does nothing while the fragment is detached. A null current title throws at name!!, and only
     * the id from the returned key pair is passed on together with the new name.
     */
    private fun openRenameCollectionDialog(id: String, name: String?) {

        if (activity != null) {
            dialogManager.displayRenameCollectionDialog(activity!!, binding.favoritesSwipeRefresh, Pair(id, name!!), object : RenameCollectionDialogCallback {
                override fun onRenameClicked(newName: String, collectionKey: Pair<String, String>) {
                    this@FavoritesFragment.collectionActionPresenter.renameCollection(collectionKey.first, newName)
                }
            })
        }

    }

    override fun onShareClicked(collection: CollectionOrFolderModel) {

        intentController.navigateToShareActivity(this, collection.id)

    }



    /**
     * Unfavorites a collection by sending a null folder id and the collection id, with a null name
     * sent as an empty string. The returned LiveData is observed with this fragment as owner; on
     * success the whole list is reloaded instead of one row being removed.
     */
    override fun onAddRemoveCollectionFromFavoritesClicked(collection: CollectionOrFolderModel) {
        favoritesViewModel.removeFromFavorites(null, collection.id, collection.name?:"").observe(this) {
            when (it) {
                is RemoveFavoritesSuccess -> {
                    reloadList()
                    showMessage(this, getString(R.string.remove_from_favorites, it.updatedName))
                }
                is RemoveFavoritesError -> {
                    showMessage(this, getString(R.string.error_while_removing_from_favorites, it.updatedName))
                }
            }
        }
    }

    /**
     * Mirrors the collection case with the roles swapped: the folder id goes first and the
     * collection id is null. Here the success message is shown before the reload starts.
     */
    override fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel) {

        favoritesViewModel.removeFromFavorites(folderViewModel.id, null, folderViewModel.name?:"").observe(this) {
            when (it) {
                is RemoveFavoritesSuccess -> {
                    val message = String.format(getString(R.string.remove_from_favorites), it.updatedName)
                    showMessage(this, message)
                    reloadList()
                }
                is RemoveFavoritesError -> {
                    val message = String.format(getString(R.string.error_while_removing_from_favorites), it.updatedName)
                    showMessage(this, message)
                }
            }

        }



    }


    /**
     * Guarded by userVisibleHint so a fragment the user isn't looking at opens no dialog; a null
     * name is shown as empty, and the dialog returns an (id, newName) pair for the presenter.
     */
    private fun openRenameFolderDialog(folderId: String, folderName: String?) {
        if (userVisibleHint) {
            activity?.let {
                dialogManager.showRenameFolderDialog(it, binding.favoritesSwipeRefresh, folderId to (folderName ?: "")) { folderData ->
                    folderActionPresenter.renameFolder(folderData.first, folderData.second)
                }
            }
        }
    }

    /**
     * Same visibility guard as renaming; assumes the activity is an AppCompatActivity and forwards
     * the chosen folder id and DeleteAction to the presenter.
     */
    private fun showDeleteFolderDialog(model: FolderModel) {
        if (userVisibleHint) {
            dialogManager.showDeleteFolderDialog(activity as AppCompatActivity, model) { folderId, deleteAction ->
                folderActionPresenter.deleteFolder(folderId, deleteAction)
            }
        }

    }

    override fun onFolderMenuShare(folderViewModel: FolderModel) {
        intentController.navigateToShareFolderActivity(this, folderViewModel.id)

    }

    override fun onFolderMenuRename(folderViewModel: FolderModel) {
        openRenameFolderDialog(folderViewModel.id, folderViewModel.name)
    }

    override fun onFolderMenuSaveDelete(folderViewModel: FolderModel) {
        TODO("Not yet implemented")
    }

    override fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel) {
        intentController.navigateToPublicLinkActivity(folderViewModel, this)
    }

    override fun onFolderMenuAddToCollection(folderViewModel: FolderModel) {

    }

    override fun onFolderMenuDelete(folderViewModel: FolderModel) {
        showDeleteFolderDialog(folderViewModel)
    }

    override fun onFolderCreated(folderViewModel: FolderModel) {}

    override fun onCollectionCreated(collectionId: String) {}

    /**
     * The message depends on visibility, but the reload always runs, so a hidden fragment still
     * shows the new name when it becomes visible.
     */
    override fun onFolderRenamed(folderId: String, newFolderName: String) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.folder_successfully_renamed) }
        reloadList()
    }

    /**
     * Deletion removes only the matching row by id instead of reloading from the view model.
     */
    override fun onFolderDeleted(folderId: String) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.folder_successfully_deleted) }

        itemsAdapter?.removeItem(folderId)
    }

    override fun onCollectionRenamed(value: Pair<String, String>) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.collections_screen_collection_successfully_renamed) }
        reloadList()
    }

    /**
     * As with folders, only the deleted row is removed from the adapter.
     */
    override fun onCollectionDeleted(collectionId: String) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.collections_screen_collection_successfully_deleted) }
        itemsAdapter?.removeItem(collectionId)
    }

    override fun onFolderOwnedContentErased(folderId: String) {

    }

    /**
     * Shows a message only; the list is left unchanged.
     */
    override fun onCollectionOwnedContentErased() {

        if (userVisibleHint)
            context?.let { showMessage(it, R.string.collection_only_owned_content_successfully_erased) }
    }

    override fun onAllFolderContentErased(folderId: String) {

    }

    /**
     * Shows a message only; the list is not reloaded.
     */
    override fun onCollectionAndAllContentErased() {
        if (userVisibleHint)
            context?.let {
                showMessage(it, R.string.collection_and_all_content_successfully_erased)
            }
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu. The layout is inflated without
     * attaching it, because the container attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Configures the list and refresh widgets; the adapter is attached later in initAdapter, and
     * registering this fragment as the listener routes pull-to-refresh to onRefresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.favoritesRecyclerView.apply {
            contentDescription = "favoritesRecyclerView"
            setLoadingBarText("")
            setLayoutManager(false)
        }
        binding.favoritesSwipeRefresh.apply {
            setOnRefreshListener(this@FavoritesFragment)
            setColorSchemeResources(primaryColor, secondary, accent, primaryColor)
        }


    }

    /**
     * Attach runs before any view exists, so the reload-subject handler checks _binding and skips
     * reloads while no view is present. The subscription is kept in disposables, and stream errors
     * are only printed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        restorationHelper?.apply {
            setTag("FavoritesFragment")
            setOnStartRotation()
        }

        disposables.add(HomeActivity.favoritesReloadSubject.subscribe({
            if (_binding != null) reloadList()
        }, { it.printStackTrace() }))
    }

    /**
     * The order matters: injection must come before the presenters are attached, and loadFavorites
     * needs both the view model and the adapter. The binding already exists because
     * onActivityCreated runs after onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getComponent(HomeComponent::class.java)?.inject(this)

        folderActionPresenter.attachView(this)
        collectionActionPresenter.attachView(this)
        favoritesViewModel = ViewModelProviders.of(this, viewModelFactory).get(FavoritesViewModel::class.java)
        initAdapter()
        loadFavorites()

    }

    /**
     * On success the adapter's items are replaced; on error a message is shown. Both outcomes then
     * hide the spinner and stop the pull-to-refresh indicator.
     */
    fun loadFavorites() {
        showLoading()
        favoritesViewModel.getFavorites().observe(this, Observer {
            when (it){
                is GetFavoritesError -> showMessage(this, R.string.error_loading_favorites)
                is GetFavoritesSuccess -> {
                    itemsAdapter?.updateItems(it.collectionsOrFolders)
                }
            }
            hideLoading()
            binding.favoritesSwipeRefresh.isRefreshing = false
        })


    }

    /**
     * Passes this fragment as the adapter's actions callback, so row taps reach onItemClick and
     * onItemMenuClick; the loading text replaces the empty one set in onViewCreated.
     */
    private fun initAdapter() {
        val adapter = CollectionsAndFoldersListAdapter(this)
        binding.favoritesRecyclerView.apply {
            setAdapter(adapter)
            setLoadingBarText("Loading favorites...")
        }
        itemsAdapter = adapter
    }

    /**
     * A presenter error is shown only while the fragment is visible and attached; otherwise the
     * message is dropped.
     */
    override fun showError(errorMessage: String) {
        if (userVisibleHint) {
            binding.favoritesRecyclerView.hideLoading()
            binding.favoritesSwipeRefresh.isRefreshing = false
            if (activity != null) {
                if(userVisibleHint){
                    dialogManager.showInformationDialogWith(errorMessage, activity!!)
                }
            }
        }
    }

    /**
     * Throws when the fragment is not attached to a context.
     */
    override fun getAppContext(): Context {
        return context!!
    }

    /**
     * The isLoadingInProgress check keeps repeated calls from starting the loading indicator
     * twice.
     */
    override fun showLoading() {
        if (!binding.favoritesRecyclerView.isLoadingInProgress) {
            binding.favoritesRecyclerView.showLoading()
        }
    }

    /**
     * Stops the refresh spinner first, then hides the list's loader only if one is showing.
     */
    override fun hideLoading() {
        binding.favoritesSwipeRefresh.isRefreshing = false
        if (binding.favoritesRecyclerView.isLoadingInProgress) {
            binding.favoritesRecyclerView.hideLoading()
        }
    }

    /**
     * Resets the scroll listener so its tracking starts fresh for the new data, then flags the
     * list to return to the top.
     */
    override fun onRefresh() {
        binding.favoritesRecyclerView.scrollListener?.resetState()
        reloadList()
        binding.favoritesRecyclerView.scrollToTop = true
    }

    /**
     * Clearing the adapter before loading keeps stale rows from mixing with the fresh result.
     */
    private fun reloadList() {
        itemsAdapter?.reset()
        loadFavorites()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                // With no restorationHelper the search view is not opened, but the item still
                // counts as handled.
                if (restorationHelper != null)
                    homeCallback?.openSearchView("FavoritesScreen", getString(R.string.home_title_favorites), "FavoritesFragment")
                true
            }
            R.id.action_sort_by -> {
                BottomSheetCollectionSortFragment()
                    .show(childFragmentManager, "BottomSheetSortFragment")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Result REQUEST_CODE_REFRESH reloads only for refresh actions REFRESH, 16 and 18. Any
            // other action value is ignored.
            requestCode == IntentController.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK -> {
                // Missing data or a missing refresh_obj extra leaves the list unchanged.
                data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")?.let {
                    when (it.action) {
                        RefreshScreenModel.REFRESH -> { reloadList() }
                        16 -> { reloadList() }
                        18 -> { reloadList() }
                    }
                }
            }
            // Result REQUEST_CODE_SHARE reloads whenever a refresh_obj extra is present, whatever
            // its action.
            requestCode == IntentController.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK -> {
                if (data != null && data.getParcelableExtra<RefreshScreenModel>("refresh_obj") != null) {
                    reloadList()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sorting rearranges the rows already in the adapter, then flags the list to scroll to its
     * start.
     */
    override fun onSortBottomSheetSelected(sortCriteria: SortCriteria) {
        itemsAdapter?.arrangeItemsBy(sortCriteria)
        favoritesViewModel.getFavorites()
        binding.favoritesRecyclerView.scrollToTop = true
    }

    /**
     * Detaches both presenters and drops the adapter before super.onDetach, so late results find
     * no adapter to change.
     */
    override fun onDetach() {
        folderActionPresenter.detachView(this)
        collectionActionPresenter.detachView(this)
        itemsAdapter = null
        super.onDetach()
    }

    /**
     * State can be saved after the view is destroyed, so the list position and item count are
     * stored only while both adapter and binding still exist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (itemsAdapter != null && _binding != null) {
            restorationHelper?.saveState(
                outState,
                binding.favoritesRecyclerView.listPosition,
                itemsAdapter!!.getCollectionsSize()
            )
        }
    }

    companion object {

        /**
         * Creates the fragment with no arguments; all its state is built in the lifecycle methods.
         */
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    /**
     * Backing field for binding; set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentFavoritesBinding? = null

    /**
     * Dropping the binding keeps the fragment from holding a destroyed view hierarchy, for example
     * while it sits on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }



}
