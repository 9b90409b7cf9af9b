/*
 * Shows a search screen for folders and collections: the user types into the toolbar's search
 * field, matching items appear in a list, and each item can be opened, renamed, deleted, shared or
 * marked as a favorite. Text changes go through runSearch to SearchFolderCollectionsViewModel, and
 * its LiveData results are checked against latestSearch before they are swapped into
 * SearchFoldersCollectionsAdapter. Row taps go to the host activity through
 * SearchFoldersCollectionsCallback. Row menus open bottom sheets whose choices come back through
 * the callback interfaces this class implements and are handed to dialogs, the two action
 * presenters or FavoritesViewModel. Setup follows the fragment lifecycle: the host callback is
 * taken in onAttach, views are built in onCreateView and onViewCreated, and injection, view models
 * and presenter attachment happen in onActivityCreated.
 */
package de.codecentric.centerdevice.base.android.presentation.view.searchCollection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import de.codecentric.centerdevice.base.android.databinding.FragmentSearchFolderCollectionsBinding
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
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
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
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
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.AddFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.FavoritesViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.RemoveFavoritesSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites.isInFavorites
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections.SearchFolderCollectionsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections.SearchFoldersCollectionsAdapter
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections.SearchFoldersCollectionsError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections.SearchFoldersCollectionsSuccess
import timber.log.Timber
import javax.inject.Inject

/**
 * Implements the list, text, presenter-view and bottom-sheet callback interfaces itself, so every
 * event on this screen arrives as a method call on this one instance.
 */
class SearchFolderCollectionsFragment :
    BaseFragment(),
    TextChangedListener,
    CollectionActionView,
    FolderActionView,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>,
    BottomSheetFolderMenuCallback,
    CollectionMenuCallback {

    /**
     * Backing field for the view binding; it is set in onCreateView and read only through binding.
     */
    private var _binding: FragmentSearchFolderCollectionsBinding? = null
    /**
     * Throws if read before onCreateView has run, because the backing field is still null then.
     */
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated; search results, renames and deletions all update the list through
     * this adapter, so the methods that use it need the view to exist.
     */
    private lateinit var searchAdapter: SearchFoldersCollectionsAdapter

    @Inject
    lateinit var collectionActionPresenter: CollectionActionPresenter
    @Inject
    lateinit var folderActionPresenter: FolderActionPresenter

    /**
     * Taken from the host context in onAttach; row taps and the toolbar back button are forwarded
     * through it.
     */
    private var searchCallback: SearchFoldersCollectionsCallback? = null

    lateinit var searchFolderCollectionsViewModel: SearchFolderCollectionsViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel

    override fun getAppContext(): Context = context!!
    /**
     * Last non-empty text that was searched; onActivityResult reruns the search with it, and a
     * cleared input does not overwrite it.
     */
    private var query: String = ""
    /**
     * Text of the most recent runSearch call, including an empty one; observers of older searches
     * compare their own text against it and drop their results.
     */
    private var latestSearch: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchFolderCollectionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement SearchFoldersCollectionsCallback; any other context makes
        // attaching fail with a RuntimeException instead of leaving searchCallback null.
        if (context is SearchFoldersCollectionsCallback) {
            searchCallback = context
        } else {
            throw RuntimeException(context.toString() + " must implement HomeCallback")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation button forwards back presses to the host callback.
        with(binding.searchToolbarIncluded.searchToolbar) {
            setNavigationOnClickListener { searchCallback?.onBackInSearchClicked() }
            setNavigationIcon(de.centerdevice.android.R.drawable.ic_back_black)
        }

        // The search field gets this fragment as its first argument, the TextChangedListener whose
        // afterTextChanged starts searches.
        with(binding.searchToolbarIncluded.searchEditTextView) {
            initViews(this@SearchFolderCollectionsFragment, getString(de.centerdevice.android.R.string.search_hint), false)
            setBackgroundColor(color(context, android.R.color.transparent))
            setTextColor(color(context, android.R.color.black))
            setHint(context.getString(de.centerdevice.android.R.string.search_folders_and_collections_hint))
            requestFocusForText()
        }

        with(binding.searchFoldersCollectionsRecyclerView) {
            setLayoutManager(false)
            // The adapter gets this fragment, which implements RecyclerViewActionsCallback, so row
            // clicks and menu clicks call onItemClick and onItemMenuClick below.
            searchAdapter = SearchFoldersCollectionsAdapter(this@SearchFolderCollectionsFragment)
            adapter = searchAdapter
            setLoadingBarText(context.getString(de.centerdevice.android.R.string.search_placeholder_text))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenters are lateinit and are set only by this inject call, so the attachView
        // calls below depend on the HomeComponent being available.
        getComponent(HomeComponent::class.java)?.inject(this)
        // Both view models are scoped to this fragment through ViewModelProviders.of(this), so
        // they outlive configuration changes of this fragment but are not shared with the host
        // activity.
        searchFolderCollectionsViewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchFolderCollectionsViewModel::class.java)
        favoritesViewModel = ViewModelProviders.of(this, viewModelFactory).get(FavoritesViewModel::class.java)
        folderActionPresenter.attachView(this)
        collectionActionPresenter.attachView(this)
    }

    /**
     * Pairs with the attachView calls in onActivityCreated.
     */
    override fun onDetach() {
        super.onDetach()
        folderActionPresenter.detachView(this)
        collectionActionPresenter.detachView(this)
    }

    /**
     * Folder rows become a FolderModel with only id and name, which needs a non-null name;
     * collection rows go to the host unchanged, and rows of other types are ignored.
     */
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                searchCallback?.onFolderClick(FolderModel(id = viewModel.id, name = viewModel.name!!))
            } else {
                searchCallback?.onCollectionClick(viewModel)
            }
        }
    }

    override fun afterTextChanged(searchText: String) {
        // Search on cleared input or once more than two characters were typed
        if (searchText.isEmpty() || searchText.length > 2) {
            runSearch(searchText)
        }
    }

    /**
     * Records the text as latestSearch before anything else, so a cleared input also invalidates
     * observers of earlier searches; clearing empties the list without calling the view model.
     */
    private fun runSearch(searchText: String) {
        latestSearch = searchText
        if (searchText.isEmpty()) {
            searchAdapter.swapData(emptyList())
            return
        }
        query = searchText
        // The result is observed with the fragment as lifecycle owner, so results stop arriving
        // once the fragment is destroyed. Results for a search other than the latest one are
        // ignored. On error the list is cleared, the loading bar hidden and the error shown.
        val searchLiveData = searchFolderCollectionsViewModel.searchFolders(
            SearchFolderRequestDomain(text = searchText)
        )
        // Every search returns the same LiveData, so the state it already holds belongs to an
        // earlier search and is replayed to this new observer: skip it.
        val previousState = searchLiveData.value
        searchLiveData.observe(
            this,
            Observer {
                // Example: typing abc and then abcd registers two observers; when the abc result
                // arrives, latestSearch is already abcd, so only the abcd observer loads data.
                // Observers of earlier searches stay registered and keep filtering themselves out
                // this way.
                if (searchText != latestSearch || it === previousState) return@Observer
                when (it) {
                    is SearchFoldersCollectionsSuccess -> loadData(it)
                    is SearchFoldersCollectionsError -> {
                        Timber.d("Error happened: ${it.message}")
                        searchAdapter.swapData(emptyList())
                        binding.searchFoldersCollectionsRecyclerView.hideLoading()
                        // A null error message is shown as an empty string, and showError drops it
                        // while the fragment is not user-visible.
                        showError("${it.message ?: ""}")
                    }
                }
            }
        )
    }

    /**
     * Shows a successful result and hides the loading bar.
     */
    private fun loadData(success: SearchFoldersCollectionsSuccess) {
        searchAdapter.swapData(success.collectionsFolders)
        binding.searchFoldersCollectionsRecyclerView. hideLoading()
    }

    /**
     * Before the bottom sheet opens, the item's favorite flag is set from the ids stored in
     * PresentationSharedPreferences; the add/remove callbacks later read that flag to choose which
     * action to run.
     */
    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        if (viewModel is CollectionOrFolderModel) {
            if (viewModel.isFolder) {
                val isInFavorites = isInFavorites(
                    PresentationSharedPreferences.favoritesFolders,
                    viewModel.id
                )

                // The folder sheet gets a new FolderModel, with the link wrapped in a
                // PublicLinkModel only when one is present; the row model itself is not changed.
                val folderModel = FolderModel(viewModel.id, viewModel.name!!, publicLink = viewModel.link?.let { PublicLinkModel(it) })
                folderModel.isAddedToFavorites = isInFavorites
                BottomSheetFolderMenuFragment
                    .newInstance(
                        folderModel
                    ).show(childFragmentManager, "BottomSheetFolderMenuFragment")
            } else {
                val isInFavorites = isInFavorites(
                    PresentationSharedPreferences.favoritesCollections,
                    viewModel.id
                )
                // For collections the flag is written onto the same model the row passed in, and
                // that model is handed to the sheet.
                viewModel.isAddedToFavorites = isInFavorites
                BottomSheetCollectionMenu.newInstance(
                    viewModel
                ).show(childFragmentManager, "BottomSheetCollectionMenu")
            }
        }
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
        // Nothing to do
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
        // Nothing to do
    }

    /**
     * Called as FolderActionView after a rename; the message shows only while the fragment is
     * user-visible, but the row is updated either way so the list stays current.
     */
    override fun onFolderRenamed(folderId: String, newFolderName: String) {
        if (userVisibleHint)
            context?.showMessage(de.centerdevice.android.R.string.folder_successfully_renamed)
        searchAdapter.updateItem(folderId, newFolderName)
    }

    override fun onFolderDeleted(folderId: String) {
        if (userVisibleHint)
            context?.showMessage(de.centerdevice.android.R.string.folder_successfully_deleted)
        searchAdapter.removeItem(folderId)
    }

    /**
     * Errors are shown in an information dialog only while the fragment is user-visible and
     * attached to an activity; otherwise they are dropped.
     */
    override fun showError(errorMessage: String) {
        if (!userVisibleHint) return
        val activity = activity
        activity?.let {
            if (userVisibleHint)
                dialogManager.showInformationDialogWith(
                    errorMessage,
                    activity
                )
        }
    }

    override fun onFolderMenuAddToCollection(folderViewModel: FolderModel) {
        // Nothing to do
    }

    override fun onFolderMenuShare(folderViewModel: FolderModel) {
        intentController.navigateToShareFolderActivity(this, folderViewModel.id)
    }

    override fun onFolderMenuRename(folderViewModel: FolderModel) {
        openRenameFolderDialog(folderViewModel.id, folderViewModel.name)
    }

    override fun onFolderMenuDelete(folderViewModel: FolderModel) {
        showDeleteFolderDialog(folderViewModel)
    }

    /**
     * Add or remove follows isAddedToFavorites as set in onItemMenuClick. Each call starts a new
     * observation owned by this fragment, and both success and error show a message made with
     * String.format from the resource text and the result's updatedName.
     */
    override fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel) {
        if (folderViewModel.isAddedToFavorites) {
            favoritesViewModel.removeFromFavorites(
                folderViewModel.id,
                name = folderViewModel.name
            ).observe(
                this,
                Observer {
                    when (it) {
                        is RemoveFavoritesSuccess -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.remove_from_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                        is RemoveFavoritesError -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.error_while_removing_from_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                    }
                }
            )
        } else {
            favoritesViewModel.addToFavorites(
                folderViewModel.id,
                name = folderViewModel.name
            ).observe(
                this,
                Observer {
                    when (it) {
                        is AddFavoritesSuccess -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.add_to_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                        is AddFavoritesError -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.error_while_trying_to_add_to_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                    }
                }
            )
        }
    }

    override fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel) {
        intentController.navigateToPublicLinkActivity(folderViewModel, this)
    }

    override fun onFolderMenuSaveDelete(folderViewModel: FolderModel) {
        // Nothing to do so far
    }

    override fun onFolderCreated(folderViewModel: FolderModel) {
        // Nothing to do
    }

    /**
     * A null folder name is passed to the dialog as an empty string; the pair the dialog returns
     * is passed to renameFolder as its first and second elements.
     */
    private fun openRenameFolderDialog(folderId: String, folderName: String?) {
        if (!userVisibleHint) return
        val activity = activity
        activity?.let {
            dialogManager.showRenameFolderDialog(
                activity,
                binding.searchToolbarIncluded.searchToolbar,
                Pair(folderId, folderName ?: "")
            ) {
                folderActionPresenter.renameFolder(
                    it.first,
                    it.second
                )
            }
        }
    }

    /**
     * The host activity must be an AppCompatActivity, since requireActivity is cast to it; the
     * dialog reports the chosen folder id and DeleteAction, which go straight to deleteFolder.
     */
    private fun showDeleteFolderDialog(model: FolderModel) {
        if (!userVisibleHint) return
        dialogManager.showDeleteFolderDialog(
            requireActivity() as AppCompatActivity,
            model
        ) { selectedFolderId, deleteAction ->
            folderActionPresenter.deleteFolder(
                selectedFolderId,
                deleteAction
            )
        }
    }

    override fun onRenameClicked(collectionId: String, collectionName: String?) {
        openRenameCollectionDialog(collectionId, collectionName)
    }

    override fun onDeleteClicked(collectionId: String) {
        showDeleteCollectionDialog(collectionId)
    }

    /**
     * Unlike the folder dialogs, this one has no userVisibleHint guard, and it casts context to
     * AppCompatActivity; the confirmed id and DeleteAction go to deleteCollection.
     */
    private fun showDeleteCollectionDialog(collectionId: String) {
        dialogManager.displayDeleteCollectionDialog(
            context as AppCompatActivity,
            collectionId,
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

    /**
     * The collection name is asserted non-null before the pair is built; of the pair the dialog
     * returns, only the id is used, together with the newCollectionName argument.
     */
    private fun openRenameCollectionDialog(collectionId: String, collectionName: String?) {
        val activity = activity
        activity?.let {
            dialogManager.displayRenameCollectionDialog(
                activity,
                binding.searchToolbarIncluded.searchToolbar,
                Pair(collectionId, collectionName!!),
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

    override fun onShareClicked(collection: CollectionOrFolderModel) {
        intentController.navigateToShareActivity(this, collection.id)
    }

    /**
     * Same flow as onAddRemoveFolderFromFavorites but for collections; a null name is sent as an
     * empty string.
     */
    override fun onAddRemoveCollectionFromFavoritesClicked(collection: CollectionOrFolderModel) {
        if (collection.isAddedToFavorites) {
            favoritesViewModel.removeFromFavorites(
                collectionId = collection.id,
                name = collection.name ?: ""
            ).observe(
                this,
                Observer {
                    when (it) {
                        is RemoveFavoritesSuccess -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.remove_from_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                        is RemoveFavoritesError -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.error_while_removing_from_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                    }
                }
            )
        } else {
            favoritesViewModel.addToFavorites(
                collectionId = collection.id,
                name = collection.name ?: ""
            ).observe(
                this,
                Observer {
                    when (it) {
                        is AddFavoritesSuccess -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.add_to_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                        is AddFavoritesError -> {
                            val message = String.format(
                                getString(de.centerdevice.android.R.string.error_while_trying_to_add_to_favorites),
                                it.updatedName
                            )
                            showMessage(message)
                        }
                    }
                }
            )
        }
    }

    override fun onCollectionCreated(collectionId: String) {
        // Nothing to do
    }

    /**
     * The pair holds the collection id and its new name, which update the matching adapter row.
     */
    override fun onCollectionRenamed(value: Pair<String, String>) {
        if (userVisibleHint)
            context?.showMessage(de.centerdevice.android.R.string.collections_screen_collection_successfully_renamed)
        searchAdapter.updateItem(value.first, value.second)
    }

    override fun onCollectionDeleted(collectionId: String) {
        if (userVisibleHint)
            context?.showMessage(de.centerdevice.android.R.string.collections_screen_collection_successfully_deleted)
        searchAdapter.removeItem(collectionId)
    }

    /**
     * The presenters' loading hooks do nothing here; the list's own loading bar is hidden by
     * runSearch's observer and by loadData.
     */
    override fun hideLoading() {
        // Nothing to do
    }

    override fun showLoading() {
        // Nothing to do
    }

    override fun onCollectionAndAllContentErased() {
        // Nothing to do
    }

    override fun onCollectionOwnedContentErased() {
        // Nothing to do
    }

    override fun onAllFolderContentErased(folderId: String) {
        // Nothing to do
    }

    override fun onFolderOwnedContentErased(folderId: String) {
        // Nothing to do
    }

    /**
     * A refresh happens only for request code REQUEST_CODE_REFRESH or REQUEST_CODE_SHARE with
     * RESULT_OK and a non-null "refresh_obj" extra. A matching OK result without that extra is
     * swallowed without reaching super. Every other result is passed on to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == IntentController.REQUEST_CODE_SHARE || requestCode == IntentController.REQUEST_CODE_REFRESH) &&
            resultCode == Activity.RESULT_OK
        ) {
            // Example: a share screen that returns RESULT_OK with a refresh_obj extra reruns
            // runSearch with query, the last non-empty search text, so the list shows fresh
            // results.
            val refreshObj = data?.getParcelableExtra<RefreshScreenModel>("refresh_obj")
            if (refreshObj != null) {
                runSearch(query)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Takes no arguments; the screen's state comes from user input and from the host callback
         * set when the fragment attaches.
         */
        fun newInstance(): SearchFolderCollectionsFragment {
            return SearchFolderCollectionsFragment()
        }
    }
}
