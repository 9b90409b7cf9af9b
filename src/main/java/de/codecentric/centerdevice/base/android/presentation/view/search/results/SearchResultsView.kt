/*
 * Shows document search results inside a search screen and routes the user's actions on them to
 * presenters. Queries arrive over a shared search subject while the view is attached. Each query
 * resets paging and asks the search presenter for results, which come back through
 * presentSearchResult and fill the current adapter. Menu actions from a bottom sheet arrive over
 * another subject and open dialogs or other screens, whose outcomes go to the document actions
 * presenter and return through the view callbacks. Dependencies are injected after inflation,
 * presenters and subscriptions live only between attach and detach, and the last query is saved
 * and run again when state is restored.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.results

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.injection.components.SearchComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.manager.DialogDocumentDeletionCallback
import de.codecentric.centerdevice.base.android.presentation.manager.DialogManager
import de.codecentric.centerdevice.base.android.presentation.manager.RenameDialogCallback
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Filter
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.SearchModel
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.DocumentActionsView
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.documents.SimpleDocumentView
import de.codecentric.centerdevice.base.android.presentation.presenter.search.SearchPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.search.SearchView
import de.codecentric.centerdevice.base.android.presentation.presenter.search.createSortCriteriaFor
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.util.isNetworkAvailable
import de.codecentric.centerdevice.base.android.presentation.util.isSearchable
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewCallback
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerAdapter
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.FolderAndDocumentAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetDocumentMenuFragment
import de.codecentric.centerdevice.base.android.presentation.view.search.SearchActivity
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.SearchFiltersBaseView
import de.codecentric.centerdevice.base.android.presentation.view.search.results.adapter.SearchAdapter

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements several view and callback interfaces so the presenters, dialogs and list can all call
 * back into the same instance. The host context is expected to be a SearchActivity, because the
 * dialog, menu and navigation paths cast it directly.
 */
class SearchResultsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
        DialogDocumentDeletionCallback,
        RenameDialogCallback,
        DocumentActionsView,
        SimpleDocumentView,
        SearchView,
        CustomListViewCallback,
        RecyclerViewActionsCallback<BaseRecyclerViewModel> {

    /**
     * Query text of the most recent search, reused by paging and by result sorting.
     */
    private var searchText: String = ""
    /**
     * Screen tag and resource id of the last search. It is first set in executeSearchWith, so
     * onLoadMore depends on a search having run before it.
     */
    private lateinit var searchInfo: Pair<String, String>
    @Inject
    lateinit
    var searchPresenter: SearchPresenter
    @Inject
    lateinit
    var documentActionsPresenter: DocumentActionsPresenter
    @Inject
    lateinit
    var simpleDocumentPresenter: SimpleDocumentPresenter
    @Inject
    lateinit
    var intentController: IntentController
    /**
     * Current adapter wrapper. It is replaced by a search adapter or a folder-and-document adapter
     * depending on connectivity, and every replacement also rebinds the list.
     */
    private lateinit var searchAdapter: RecyclerAdapter
    /**
     * Paging offset passed to the presenter; it is reset to zero on every new query or adapter
     * swap and raised by 50 for each further page.
     */
    private var offset: Long = 0
    /**
     * Last received query data; it stays null until a search arrives, and that decides whether
     * anything is saved in onSaveInstanceState.
     */
    private var searchData: SearchActivity.SearchViewData? = null
    private val dialogManager by lazy { DialogManager() }
    private var filter: Filter? = null
    /**
     * Holds the subscriptions made on attach. clear() on detach disposes them but keeps the
     * container usable for the next attach, which dispose() would not.
     */
    private var disposable = CompositeDisposable()
    /**
     * Kept so the sheet reference can be dropped when the view detaches.
     */
    private var bottomSheetDocumentMenuFragment: BottomSheetDocumentMenuFragment? = null
    private var resultList: CustomListViewWithPlaceholder? = null
    private var documentToExport: DocumentModel? = null

    /**
     * Child views from the layout exist only after inflation finishes, so the list lookup and
     * injection happen here rather than in the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    private fun init() {
        if (!isInEditMode) {
            // Saving is enabled so the framework calls onSaveInstanceState. The component is
            // fetched from the host context under this service name, and a context that cannot
            // supply it makes the cast fail.
            isSaveEnabled = true
            (context.getSystemService("search_component") as SearchComponent).inject(this)

            // The list gets a search adapter wrapper as its first adapter, a placeholder text for
            // loading, and this view as its scroll and load-more callback.
            resultList = findViewById<CustomListViewWithPlaceholder>(R.id.search_list)?.apply {
                setLayoutManager(false)
                searchAdapter = SearchAdapter(this@SearchResultsView)
                setAdapter(searchAdapter.getListAdapter())
                setLoadingBarText(context.getString(R.string.search_placeholder_text))
                setCallback(this@SearchResultsView)
            }

            // The wrapper is swapped here only when the device is online and the bound list
            // adapter is not a SearchAdapter; in that case it becomes a folder-and-document
            // adapter.
            updateAdapterIfNetworkAvailable { searchAdapter = FolderAndDocumentAdapter(this) }
        }
    }

    /**
     * Returns null when no search has been received, so nothing is stored for this view. Otherwise
     * the query fields are copied into a SavedState that wraps the parent state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return searchData?.run {
            SavedState(superState).apply {
                screenTag = this@run.screenTag
                resourceId = this@run.resourceId
                searchQuery = this@run.searchQuery
                filter = this@run.filter
            }
        }
    }

    /**
     * Unwraps the parent state first, then rebuilds the query from the saved fields and runs it
     * again so the results reappear. screenTag and resourceId must be non-null here, or the !!
     * throws.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState((state as SavedState?)?.superState)
        (state as SavedState?)?.let {
            searchData = SearchActivity.SearchViewData(it.screenTag!!, it.resourceId!!, it.searchQuery, it.filter)
            executeSearchWith(searchData)
        }
    }

    /**
     * Presenters get this view only while it is attached, matching the detach calls in
     * onDetachedFromWindow. The subscriptions to the shared subjects are made here and released on
     * detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            searchPresenter.attachView(this)
            documentActionsPresenter.attachView(this)
            simpleDocumentPresenter.attachView(this)
            disposable.addAll(
                    DownloadController.downloadSubject.subscribe({ domain ->
                        if (domain.done) {
                            // A finished download triggers a fresh fetch of that single document.
                            simpleDocumentPresenter.getSimpleDocument(domain.documentId)
                        }
                    }, { it.printStackTrace() }),
                    SearchActivity.searchRequestSubject.subscribe({ searchData ->
                        this.searchData = searchData
                        // The query is stored first so that a later save can persist it.
                        executeSearchWith(searchData)
                    }, { it.printStackTrace() }),
                    SearchFiltersBaseView.resetSubject.subscribe({
                        // update views
                        (resultList as? CustomListViewWithPlaceholder)?.onUpdateViews()
                    }, { it.printStackTrace() }),
                    SearchActivity.documentMenuActionSubject.subscribe({ action ->
                        handleDocumentMenuAction(action)
                    }, { it.printStackTrace() })
            )
        }
    }

    /**
     * Every call resets the offset and the adapter, then requests page zero. The argument must
     * carry a query, because a null argument throws at the !!. Example: a query of "" takes the
     * first branch, which clears the list and searches with empty text; a query for which
     * isSearchable is true takes the second branch and searches with that text.
     */
    private fun executeSearchWith(searchData: SearchActivity.SearchViewData?) {
        searchText = searchData?.searchQuery!!
        searchInfo = Pair(searchData.screenTag, searchData.resourceId)
        filter = searchData.filter

        // An empty or unsearchable query also refreshes the placeholder views and requests results
        // with empty text and the current filter.
        if (searchText.isEmpty() || !searchText.isSearchable()) {
            offset = 0
            searchAdapter.reset()
            (resultList as? CustomListViewWithPlaceholder)?.onUpdateViews()
            searchPresenter.searchDocumentsBy("", filter, offset, searchInfo)
        }

        if (searchText.isSearchable()) {
            offset = 0
            searchAdapter.reset()
            searchPresenter.searchDocumentsBy(searchText, filter, offset, searchInfo)
        }
    }

    /**
     * Dispatches the action code to the matching handler, and any code not listed is ignored. The
     * document is remembered in documentToExport whatever the code is.
     */
    private fun handleDocumentMenuAction(action: SearchActivity.DocumentMenuAction) {
        documentToExport = action.documentModel
        when (action.action) {
            1 -> showDeleteDocumentDialogFor(action.documentModel)
            3 -> showRenameDocumentDialogFor(action.documentModel)
            9 -> onCreateExternalLinkAction(action.documentModel)
            5 -> onShareDocumentAction(action.documentModel)
            8 -> onAddTagsDocumentAction(action.documentModel)
            4 -> onAddDocumentToCollectionOrFolderAction(action.documentModel)
            else -> {
            }
        }
    }

    private fun onAddDocumentToCollectionOrFolderAction(documentModel: DocumentModel) {
        getSearchActivity()?.run {
            intentController.navigateToAddDocumentToActivity(this, arrayListOf(documentModel.documentId))
        }
    }

    private fun onCreateExternalLinkAction(documentModel: DocumentModel) {
        intentController.navigateToPublicLinkActivity(documentModel, getSearchActivity())
    }

    private fun onAddTagsDocumentAction(documentModel: DocumentModel) {
        getSearchActivity()?.run {
            intentController.navigateToTagsActivity(this, listOf(documentModel.documentId))
        }
    }

    /**
     * Null when the host is not a SearchActivity. In that case the navigation helpers that use
     * ?.run do nothing.
     */
    private fun getSearchActivity() = (context as? SearchActivity)

    private fun onShareDocumentAction(documentModel: DocumentModel) {
        getSearchActivity()?.run {
            intentController.navigateToShareDocumentsActivity(this, listOf(documentModel.documentId))
        }
    }

    /**
     * Reverses onAttachedToWindow. It drops the sheet reference, detaches the presenters, cancels
     * the subscriptions and dismisses any open dialog so that none outlives the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            bottomSheetDocumentMenuFragment = null
            searchPresenter.detachView(this)
            documentActionsPresenter.detachView(this)
            simpleDocumentPresenter.detachView(this)
            disposable.clear()
            dialogManager.dismiss()
        }
    }

    /**
     * When the device is online and the bound list adapter is not a SearchAdapter, this resets
     * paging and the old wrapper, lets the lambda assign a new searchAdapter, and then binds that
     * adapter's list adapter. Nothing happens offline, or when a SearchAdapter is already bound.
     */
    private fun updateAdapterIfNetworkAvailable(newAdapter: () -> Unit) {
        if (context.isNetworkAvailable()) {
            if (searchAdapter.getListAdapter() !is SearchAdapter) {
                offset = 0
                searchAdapter.reset()
                newAdapter()
                (resultList as? CustomListViewWithPlaceholder)?.setAdapter(searchAdapter.getListAdapter())
            }
        }
    }

    /**
     * Mirrors the online case. When the device is offline and no FolderAndDocumentAdapter is bound
     * yet, the same reset, replace and rebind steps run.
     */
    private fun updateAdapterIfNetworkUnavailable(newAdapter: () -> Unit) {
        if (!context.isNetworkAvailable()) {
            if (searchAdapter.getListAdapter() !is FolderAndDocumentAdapter) {
                offset = 0
                searchAdapter.reset()
                newAdapter()
                (resultList as? CustomListViewWithPlaceholder)?.setAdapter(searchAdapter.getListAdapter())
            }
        }
    }

    /**
     * Renaming needs a connection; offline the user only sees an information message. Confirming
     * the dialog calls back into onRenameClicked.
     */
    private fun showRenameDocumentDialogFor(documentViewModel: DocumentModel) {
        if (context.isNetworkAvailable()) {
            dialogManager.displayRenameDocumentDialog(context as SearchActivity, resultList!!, documentViewModel, this)
        } else {
            with(context.getString(R.string.document_rename_offline_message)) {
                dialogManager.showInformationDialogWith(this, context as SearchActivity)
            }
        }
    }

    override fun onRenameClicked(newName: String, documentViewModel: DocumentModel) {
        documentActionsPresenter.renameDocument(documentViewModel.documentId, newName)
    }

    /**
     * The dialog reports back through dialogDeleteDocuments or dialogDeleteDocumentsLocally.
     */
    private fun showDeleteDocumentDialogFor(documentViewModel: DocumentModel) {
        dialogManager.displayDeleteDocumentsDialog(context as SearchActivity, listOf(documentViewModel), this)
    }

    /**
     * A single id uses the single-document call. Any other count, including zero, uses the list
     * call.
     */
    override fun dialogDeleteDocumentsLocally(documentIds: List<String>) {
        if (documentIds.size == 1) {
            documentActionsPresenter.deleteLocalDocument(documentIds.first())
        } else {
            documentActionsPresenter.deleteLocalDocumentList(documentIds)
        }
    }

    /**
     * An empty list is ignored. Otherwise one id uses the single call and more ids use the list
     * call, and both happen only when the device is online.
     */
    override fun dialogDeleteDocuments(documentIds: List<String>) {
        if (documentIds.isEmpty()) {
            return
        }
        if (context.isNetworkAvailable()) {
            if (documentIds.size == 1) {
                documentActionsPresenter.deleteDocument(documentIds.first())
            } else {
                documentActionsPresenter.deleteDocumentList(documentIds)
            }
        } else {
            with(context.getString(R.string.document_delete_offline_mode_message)) {
                dialogManager.showInformationDialogWith(this, context as SearchActivity)
            }
        }
    }

    override fun onDocumentChanged(document: DocumentModel) {
        searchAdapter.updateDocument(document)
    }

    override fun onDocumentDeleted(documentId: String) {
        searchAdapter.deleteDocument(documentId)
    }

    override fun onDocumentsDeletedList(deletedIds: List<String>) {
        searchAdapter.deleteDocumentList(deletedIds)
    }

    /**
     * Documents deleted locally stay in the results but are marked as not available offline.
     */
    override fun onDocumentsDeletedLocallyList(deletedLocallyIds: List<String>) {
        searchAdapter.setDocumentsNotAvailableOffline(deletedLocallyIds)
    }

    /**
     * Turns the failed ids into file names by looking them up in the adapter's current documents.
     * An id that is not in the list adds no name to the message.
     */
    override fun onDocumentsDeleteFailedList(notDeletedDocuments: List<String>) {
        val notDeletedDocumentsNames = searchAdapter.getDocumentsList()
                .filter { document -> notDeletedDocuments.contains(document.documentId) }
                .map { document -> document.fileName }
        val errorMessage = StringUtils.getErrorMessageForNotDeletedDocuments(
                notDeletedDocumentsNames,
                context.getString(R.string.documents_delete_error_message)
        )
        dialogManager.displayFailedDocumentsDeleteDialog(context as SearchActivity, errorMessage)
    }

    /**
     * After a rename, the document is fetched again so its row can show the new data.
     */
    override fun onDocumentRenamed(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onUpdateDocument(documentId: String) {
        simpleDocumentPresenter.getSimpleDocument(documentId)
    }

    override fun onLoadMore(position: Int) {
        Timber.d("load more $position")
        // Paging starts only once items are shown. Example: with offset 0, a load-more at position
        // 50 raises the offset to 50 and requests the next page, while position 49 requests
        // nothing. The filter must be non-null here, or the !! throws.
        if (searchAdapter.getItemsList().isNotEmpty()) {
            // results are loaded in pages of 50
            if (position >= 50) {
                offset += 50
                searchPresenter.searchDocumentsBy(searchText, filter!!, offset, searchInfo)
            }
        }
    }

    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        intentController.navigateToDetailsActivity(context as SearchActivity, (viewModel as DocumentModel).documentId)
    }

    /**
     * Rows that are not documents get no menu. Choices made in the sheet come back through the
     * document menu subject to handleDocumentMenuAction.
     */
    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {
        if (viewModel is DocumentModel) {
            bottomSheetDocumentMenuFragment = BottomSheetDocumentMenuFragment
                    .newInstance(viewModel, PresentationSharedPreferences.isWorkflowEnabled)
            bottomSheetDocumentMenuFragment?.show((context as SearchActivity).supportFragmentManager, "")
        }
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
    }

    override fun onSwitchView(isSwitched: Boolean) {
    }

    /**
     * Before results are applied, the adapter type is matched to connectivity: online gets a
     * SearchAdapter and offline a FolderAndDocumentAdapter. Either swap also resets the offset and
     * the items.
     */
    override fun presentSearchResult(searchViewModel: SearchModel) {
        Timber.d("loaded items ${searchViewModel.results.size}")
        updateAdapterIfNetworkAvailable { searchAdapter = SearchAdapter(this) }
        updateAdapterIfNetworkUnavailable { searchAdapter = FolderAndDocumentAdapter(this) }

        // Non-empty results are sorted with criteria built from the query text and then merged in.
        // An empty page only stops the loading indicator.
        if (searchViewModel.results.isNotEmpty()) {
            searchAdapter.sortItemsBy(createSortCriteriaFor(searchText))
            searchAdapter.updateDocuments(searchViewModel.results)
        } else {
            resultList?.hideLoading()
        }
    }

    override fun showLoading() {
        (resultList as? CustomListViewWithPlaceholder)?.showLoading()
    }

    override fun hideLoading() {
        (resultList as? CustomListViewWithPlaceholder)?.hideLoading()
    }

    override fun showError(errorMessage: String) {
        Timber.e(errorMessage)
    }

    override fun getAppContext(): Context = context

    /**
     * Parcelable holder for the last query. Fields are written and read in the same order, and the
     * two sequences must stay aligned.
     */
    private class SavedState : View.BaseSavedState {
        var screenTag: String? = null
        var resourceId: String? = null
        var searchQuery: String = ""
        var filter: Filter? = null

        constructor(savedState: Parcelable?) : super(savedState)

        constructor(parcel: Parcel) : super(parcel) {
            screenTag = parcel.readString()
            resourceId = parcel.readString()
            // A null string read back becomes an empty query.
            searchQuery = parcel.readString() ?: ""
            filter = parcel.readParcelable(Filter::class.java.classLoader)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel?.run {
                writeString(screenTag)
                writeString(resourceId)
                writeString(searchQuery)
                writeParcelable(filter, flags)
            }
        }

        /**
         * Android looks up the static CREATOR field to rebuild this state from a parcel. Naming
         * the companion CREATOR exposes it under that name.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel)

            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }
}
