/*
 * Lets the user search within their favorite folders and collections. The full favorites list is
 * loaded once through SearchFavoritesViewModel and cached in memory, and each text change filters
 * that cache locally. Taps on items go to the hosting activity through
 * SearchFoldersCollectionsCallback. Item menus open bottom sheets, whose callbacks reach
 * FolderActionPresenter, CollectionActionPresenter or FavoritesViewModel. Results come back here,
 * and deletes and unfavorites remove the item from both the adapter and the cache. Setup runs
 * across lifecycle callbacks: the host callback is taken in onAttach, views in
 * onCreateView/onViewCreated, and injection plus loading in onActivityCreated.
 */
package de.codecentric.centerdevice.base.android.presentation.view.searchFavorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentSearchFolderCollectionsBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogCollectionDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.RenameCollectionDialogCallback
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionActionView
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderActionView
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetFolderMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.BottomSheetCollectionMenu
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu.CollectionMenuCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel
import de.codecentric.centerdevice.base.android.presentation.view.searchCollection.SearchFoldersCollectionsCallback
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections.SearchFoldersCollectionsAdapter
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites.SearchFavoriteStateError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites.SearchFavoriteStateSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites.SearchFavoritesViewModel
import javax.inject.Inject

class SearchFavoritesFragment : BaseFragment(), TextChangedListener, CollectionActionView,
    FolderActionView, RecyclerViewActionsCallback<BaseRecyclerViewModel>,
    BottomSheetFolderMenuCallback, CollectionMenuCallback {

    /**
     * Returns the host context. It throws if called while the fragment is detached, because
     * context is null then.
     */
    override fun getAppContext(): Context = context!!

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, and reading binding outside that window throws.
     */
    private var _binding: FragmentSearchFolderCollectionsBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated. Any adapter update reached before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchAdapter: SearchFoldersCollectionsAdapter
    /**
     * Host activity, captured in onAttach. Navigation and leaving the search both go through it.
     */
    private var searchCallback: SearchFoldersCollectionsCallback? = null
    private lateinit var searchFavoritesViewModel: SearchFavoritesViewModel
    /**
     * In-memory snapshot of all favorites that searches filter. It stays empty until a load
     * succeeds, so typing before then yields no results.
     */
    private var favorites: List<CollectionOrFolderModel> = emptyList()

    /**
     * Injected in onActivityCreated through HomeComponent, so it must not be used earlier.
     */
    @Inject
    lateinit var folderActionPresenter: FolderActionPresenter

    @Inject
    lateinit var collectionActionPresenter: CollectionActionPresenter
    /**
     * Used here only to remove folders or collections from favorites.
     */
    private lateinit var favoritesViewModel: FavoritesViewModel

    companion object {
        fun newInstance() = SearchFavoritesFragment()
    }

    // Life cycle callbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        collectionFoldersContainer: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentSearchFolderCollectionsBinding.inflate(
            inflater,
            collectionFoldersContainer,
            false,
        )
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement SearchFoldersCollectionsCallback, otherwise attaching fails
        // immediately with a RuntimeException.
        if (context !is SearchFoldersCollectionsCallback) {
            throw RuntimeException("$context must implement HomeCallback")
        }
        searchCallback = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchToolbarIncluded.searchToolbar.apply {
            // The toolbar's navigation (back) icon hands control back to the host instead of
            // popping anything here.
            setNavigationOnClickListener {
                searchCallback?.onBackInSearchClicked()
            }
            setNavigationIcon(R.drawable.ic_back_black)
        }
        // Search views
        binding.searchToolbarIncluded.searchEditTextView.apply {
            // Passes this fragment, which implements TextChangedListener, so typed text can reach
            // afterTextChanged.
            initViews(
                this@SearchFavoritesFragment,
                getString(R.string.search_hint),
                false,
            )
            setBackgroundColor(color(context, android.R.color.transparent))
            setTextColor(color(context, android.R.color.black))
            setHint(context.getString(R.string.searching_favorites))
            requestFocusForText()
        }
        // The recycler view is accessed with a safe call. If it is null, the block is skipped and
        // searchAdapter is never assigned.
        binding.searchFoldersCollectionsRecyclerView?.apply {
            setLayoutManager(false)
            searchAdapter = SearchFoldersCollectionsAdapter(this@SearchFavoritesFragment)
            setAdapter(searchAdapter)
            // This placeholder stays visible until the first search of three or more characters
            // hides the loading bar.
            setLoadingBarText(context.getString(R.string.search_placeholder_text))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to run before the view models are requested and the presenters attached,
        // since those steps read injected members.
        getComponent(HomeComponent::class.java)?.inject(this)
        // Both view models are scoped to this fragment, so they survive configuration changes of
        // the fragment but not its removal.
        searchFavoritesViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SearchFavoritesViewModel::class.java)
        favoritesViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(FavoritesViewModel::class.java)
        folderActionPresenter.attachView(this)
        // Attaching makes presenter results arrive as onFolderRenamed, onFolderDeleted,
        // onCollectionRenamed and onCollectionDeleted.
        collectionActionPresenter.attachView(this)
        loadFavorites()
    }

    private fun loadFavorites() {
        showLoading()
        // Observed with the fragment as lifecycle owner. The loading dialog is hidden after every
        // emission, whatever its state.
        searchFavoritesViewModel.searchFavorites().observe(this) { searchState ->
            when (searchState) {
                is SearchFavoriteStateSuccess -> {
                    val collections = searchState.collectionsFolders
                    // Replaces the cache only. Results already shown are not refiltered until the
                    // next text change.
                    this.favorites = collections
                }
                is SearchFavoriteStateError -> {
                    handleErrorWhenLoadingFavorites()
                }
            }
            hideLoading()
        }
    }

    private fun handleErrorWhenLoadingFavorites() {
        // The error message and the exit back out of search happen only while the fragment is
        // visible to the user.
        if (userVisibleHint) {
            val errorMessage = this.getString(R.string.error_while_trying_to_search_favorites)
            showMessage(this, errorMessage)
            searchCallback?.onBackInSearchClicked()
        }
    }

    /**
     * Mirrors the attach calls in onActivityCreated, so presenter results stop reaching a detached
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()
        folderActionPresenter.detachView(this)
        collectionActionPresenter.detachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds no views after its view hierarchy is
        // destroyed.
        _binding = null
    }

    // Navigation

    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        // Items that are not CollectionOrFolderModel are ignored. For folders, a null name throws
        // at the !!.
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                searchCallback?.onFolderClick(
                    FolderModel(viewModel.id, viewModel.name!!),
                )
            } else {
                searchCallback?.onCollectionClick(viewModel)
            }
        }
    }

    // Search

    override fun afterTextChanged(searchText: String) {
        // Filtering needs at least three characters. For example, "ab" clears the list, while
        // "rep" matches "Quarterly Report" because the substring test ignores case. A favorite
        // with a null name throws at the !!.
        if (searchText.length > 2) {
            val searchResults = favorites.filter { it.name!!.contains(searchText, true) }
            searchAdapter.swapData(searchResults)
            binding.searchFoldersCollectionsRecyclerView.hideLoading()
        } else {
            // Search text too short: clear the results
            searchAdapter.swapData(emptyList())
        }
    }

    /**
     * Every item on this screen came from the favorites list, so both branches mark the model as
     * favorited before building its menu.
     */
    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                val bottomMenuFragment = BottomSheetFolderMenuFragment.newInstance(
                    FolderModel(
                        viewModel.id,
                        viewModel.name!!,
                        publicLink = viewModel.link?.let { PublicLinkModel(it) },
                    ).apply {
                        isAddedToFavorites = true
                    },
                )
                // The tag identifies the bottom sheet in the child fragment manager.
                bottomMenuFragment.show(
                    childFragmentManager,
                    "BottomSheetFolderMenuFragment",
                )
            } else {
                // This sets the flag on the adapter's own model instance, not on a copy.
                viewModel.isAddedToFavorites = true
                val bottomMenuFragment = BottomSheetCollectionMenu.newInstance(
                    viewModel,
                )
                bottomMenuFragment.show(
                    childFragmentManager,
                    "BottomSheetCollectionMenu",
                )
            }
        }
    }

    /**
     * The toast is shown only when the fragment is visible and attached, but the adapter row is
     * renamed either way.
     */
    override fun onFolderRenamed(folderId: String, newFolderName: String) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.folder_successfully_renamed) }
        searchAdapter.updateItem(folderId, newFolderName)
    }

    /**
     * The item is removed from the cache as well, so it does not come back on the next keystroke.
     */
    override fun onFolderDeleted(folderId: String) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.folder_successfully_deleted) }
        searchAdapter.removeItem(folderId)
        favorites = favorites.filter { it.id != folderId }
    }

    /**
     * progressDialog, dialogManager and intentController are used here without being declared in
     * this class.
     */
    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.hide()
    }

    /**
     * The dialog needs both visibility and an attached activity. Otherwise the error is dropped
     * silently.
     */
    override fun showError(errorMessage: String) {
        if (userVisibleHint) {
            activity?.let { activity ->
                if (userVisibleHint) {
                    dialogManager.showInformationDialogWith(
                        errorMessage,
                        activity,
                    )
                }
            }
        }
    }

    /**
     * Opens the share screen for the folder. Its result arrives in onActivityResult with
     * REQUEST_CODE_SHARE.
     */
    override fun onFolderMenuShare(folderViewModel: FolderModel) {
        intentController.navigateToShareFolderActivity(this, folderViewModel.id)
    }

    override fun onFolderMenuRename(folderViewModel: FolderModel) {
        // The presenter call is made from the dialog's confirmation callback, and the result comes
        // back through onFolderRenamed.
        openRenameFolderDialog(folderViewModel.id, folderViewModel.name)
    }

    override fun onFolderMenuDelete(folderViewModel: FolderModel) {
        showDeleteFolderDialog(folderViewModel)
    }

    override fun onFolderMenuAddToCollection(folderViewModel: FolderModel) {
    }

    override fun onFolderMenuSaveDelete(folderViewModel: FolderModel) {
    }

    override fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel) {
        // A null name is sent as "". Each call starts a new observation of the returned LiveData,
        // tied to this fragment's lifecycle.
        favoritesViewModel.removeFromFavorites(folderViewModel.id, name = folderViewModel.name ?: "").observe(this) {
            when (it) {
                is RemoveFavoritesSuccess -> {
                    val success = this.getString(R.string.remove_from_favorites)
                    // The resource string is a format pattern that is filled with updatedName from
                    // the result.
                    showMessage(this, success.format(it.updatedName))
                    searchAdapter.removeItem(folderViewModel.id)
                    // This keeps later searches from showing the removed favorite.
                    favorites = favorites.filter { fav -> fav.id != folderViewModel.id }
                }
                is RemoveFavoritesError -> {
                    // format on the fetched string has the same effect as getString with
                    // arguments, as used in the collection branch.
                    val error = this.getString(R.string.error_while_removing_from_favorites).format(it.updatedName)
                    showMessage(this, error)
                }
            }
        }
    }

    override fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel) {
        // Hands the whole folder model to the public link screen, not just its id.
        intentController.navigateToPublicLinkActivity(folderViewModel, this)
    }

    override fun onFolderOwnedContentErased(folderId: String) {
    }

    override fun onFolderCreated(folderViewModel: FolderModel) {
    }

    override fun onAllFolderContentErased(folderId: String) {
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
    }

    // Folder logic
    private fun openRenameFolderDialog(folderId: String, folderName: String?) {
        // Shows the dialog only when visible and attached, with the search toolbar passed as the
        // anchor view. A null folder name is shown as "". The confirmed (id, new name) pair goes
        // to renameFolder.
        if (userVisibleHint) {
            activity?.let { activity ->
                dialogManager.showRenameFolderDialog(
                    activity,
                    binding.searchToolbarIncluded.searchToolbar,
                    Pair(folderId, folderName ?: ""),
                ) { folderData ->
                    folderActionPresenter.renameFolder(
                        folderData.first,
                        folderData.second,
                    )
                }
            }
        }
    }

    private fun showDeleteFolderDialog(model: FolderModel) {
        // The cast throws if the host is not an AppCompatActivity, and requireActivity throws if
        // the fragment is detached. The chosen folder id and delete action go to deleteFolder,
        // which reports back through onFolderDeleted.
        if (userVisibleHint) {
            dialogManager.showDeleteFolderDialog(
                requireActivity() as AppCompatActivity,
                model,
            ) { folderId, deleteAction ->
                folderActionPresenter.deleteFolder(
                    folderId,
                    deleteAction,
                )
            }
        }
    }

    override fun onRenameClicked(collectionId: String, collectionName: String?) {
        // Invoked from the collection bottom sheet menu.
        openRenameCollectionDialog(collectionId, collectionName)
    }

    override fun onDeleteClicked(collectionId: String) {
        showDeleteCollectionDialog(collectionId)
    }

    private fun showDeleteCollectionDialog(collectionId: String) {
        // Unlike the folder dialogs, this one has no visibility check. It casts context directly,
        // which throws if the host is not an AppCompatActivity.
        dialogManager.displayDeleteCollectionDialog(
            context as AppCompatActivity,
            collectionId,
            (object : DialogCollectionDeletionCallback {
                override fun onDialogDeleteCollectionConfirmed(
                    collectionId: String,
                    action: DeleteAction,
                ) {
                    // The result returns through onCollectionDeleted.
                    collectionActionPresenter.deleteCollection(
                        collectionId,
                        action,
                    )
                }
            }),
        )
    }

    private fun openRenameCollectionDialog(collectionId: String, collectionName: String?) {
        // The collection name must be non-null here, otherwise the !! throws before the dialog
        // opens.
        activity?.let { activity ->
            dialogManager.displayRenameCollectionDialog(
                activity,
                binding.searchToolbarIncluded.searchToolbar,
                Pair(collectionId, collectionName!!),
                callback = (object : RenameCollectionDialogCallback {
                    // collectionName is the newly entered name, and value.first carries the
                    // collection id passed in when the dialog was opened.
                    override fun onRenameClicked(collectionName: String, value: Pair<String, String>) {
                        collectionActionPresenter.renameCollection(value.first, collectionName)
                    }
                }),
            )
        }
    }

    override fun onShareClicked(collection: CollectionOrFolderModel) {
        // The share result is handled in onActivityResult under REQUEST_CODE_SHARE.
        intentController.navigateToShareActivity(this, collection.id)
    }

    override fun onAddRemoveCollectionFromFavoritesClicked(collection: CollectionOrFolderModel) {
        // Same flow as the folder case. On success the item leaves the adapter and the cache
        // before the message is shown.
        favoritesViewModel.removeFromFavorites(collectionId = collection.id, name = collection.name ?: "").observe(this) {
            when (it) {
                is RemoveFavoritesSuccess -> {
                    searchAdapter.removeItem(collection.id)
                    favorites = favorites.filter { fav -> fav.id != collection.id }
                    val success = this.getString(R.string.remove_from_favorites)
                    showMessage(this, success.format(it.updatedName))
                }
                is RemoveFavoritesError -> {
                    // getString with an argument formats the resource using updatedName.
                    val error = this.getString(R.string.error_while_removing_from_favorites, it.updatedName)
                    showMessage(this, error)
                }
            }
        }
    }

    // Callback
    override fun onCollectionCreated(collectionId: String) {
    }

    override fun onCollectionAndAllContentErased() {
    }

    override fun onCollectionOwnedContentErased() {
    }

    /**
     * The pair holds (collection id, new name). The adapter row is updated even when no toast is
     * shown.
     */
    override fun onCollectionRenamed(value: Pair<String, String>) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.collections_screen_collection_successfully_renamed) }
        searchAdapter.updateItem(value.first, value.second)
    }

    /**
     * The cache is filtered as well, so a deleted collection cannot match later searches.
     */
    override fun onCollectionDeleted(collectionId: String) {
        if (userVisibleHint)
            context?.let { showMessage(it, R.string.collections_screen_collection_successfully_deleted) }
        searchAdapter.removeItem(collectionId)
        favorites = favorites.filter { it.id != collectionId }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request codes REQUEST_CODE_REFRESH and REQUEST_CODE_SHARE with RESULT_OK are
        // consumed here and never reach super, whether or not the "refresh_obj" extra is present;
        // all other results are forwarded.
        if ((requestCode == IntentController.REQUEST_CODE_SHARE || requestCode == IntentController.REQUEST_CODE_REFRESH) && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<RefreshScreenModel>("refresh_obj") ?: return
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}
