/*
 * Runs paged document searches for the screen named in searchInfo and delivers mapped results to
 * the attached SearchView. searchDocumentsBy builds a DocumentRequestDomain with the caller's
 * offset and a page size of 50, and stores its request identifier. It then hands the request to
 * the SearchDocuments interactor with a fresh SearchDocumentsObserver. The observer shows a result
 * only when its identifier matches the one stored by the latest call, so an earlier search cannot
 * overwrite a newer one. detachView disposes the interactor and clears the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.search

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.SearchDocuments
import de.codecentric.centerdevice.base.android.domain.model.Collection
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.Folder
import de.codecentric.centerdevice.base.android.domain.model.User
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Filter

import javax.inject.Inject
import timber.log.Timber

class SearchPresenter @Inject constructor(private val searchDocuments: SearchDocuments, private val mapper: DocumentModelMapper) {
    private var searchView: SearchView? = null
    /**
     * Written by searchDocumentsBy and read by SearchDocumentsObserver.onNext, which compares each
     * incoming result against it.
     */
    private var latestRequestIdentifier: String? = null

    fun attachView(view: SearchView) {
        searchView = view
    }

    fun detachView(view: SearchView) {
        // The passed view is not compared with the attached one; whatever view is attached is
        // cleared.
        searchDocuments.dispose()
        searchView = null
    }

    fun searchDocumentsBy(searchText: String, filter: Filter?, offset: Long, searchInfo: Pair<String, String>) {
        searchView?.showLoading()
        // The filter is asserted non-null here, so a null filter throws before any request is
        // built or executed.
        val domainRequest = createSearchDomainObject(searchInfo, searchText, filter!!, offset)
        // Recorded before execute so the observer can tell this request's result apart from those
        // of earlier calls.
        latestRequestIdentifier = domainRequest.requestIdentifier
        Timber.d("Search request:$domainRequest")
        searchDocuments.setData(domainRequest)
        searchDocuments.execute(SearchDocumentsObserver())
    }

    private fun createSearchDomainObject(
        searchInfo: Pair<String, String>,
        searchText: String,
        filter: Filter,
        offset: Long
    ): DocumentRequestDomain {
        // Uses the same scope selection as the facets search. "FolderScreen", "CollectionScreen"
        // and "MyDocumentScreen" wrap searchInfo.second in Folder, Collection or User; other names
        // search without scope. Facets are always null and each request asks for 50 items. For
        // example, ("CollectionScreen", "c7") with offset 50L gives a request for Collection("c7")
        // with offset 50 and size 50.
        val searchParams = when (searchInfo.first) {
            "FolderScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    null,
                    offset,
                    50,
                    Folder(searchInfo.second),
                    createDocumentRequestSortCriteria(searchText)
                )
            }
            "AllDocumentScreen", "CollectionsListScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    null,
                    offset,
                    50,
                    createDocumentRequestSortCriteria(searchText)
                )
            }
            "CollectionScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    null,
                    offset,
                    50,
                    Collection(searchInfo.second),
                    createDocumentRequestSortCriteria(searchText)

                )
            }
            "MyDocumentScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    null,
                    offset,
                    50,
                    User(searchInfo.second),
                    createDocumentRequestSortCriteria(searchText)
                )
            }
            else -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    null,
                    offset,
                    50,
                    createDocumentRequestSortCriteria(searchText)
                )
            }
        }
        return searchParams
    }

    inner class SearchDocumentsObserver : DefaultObserver<DocumentSearchDomain>() {
        override fun onNext(result: DocumentSearchDomain) {
            // Results from earlier calls are ignored here, and onComplete still hides loading
            // afterwards.
            if (result.requestIdentifier.equals(latestRequestIdentifier)) {
                // The mapped result is asserted non-null, so a null mapping throws inside onNext.
                searchView?.presentSearchResult(mapper.transformSearchResult(result)!!)
            }
        }

        override fun onComplete() {
            searchView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            searchView?.run {
                hideLoading()
                // Loading is hidden first, then the message built with the view's appContext is
                // shown.
                val errorMessage = ErrorMessageFactory.create(appContext, DefaultErrorBundle(exception as Exception).exception)
                showError(errorMessage)
            }

        }
    }

    companion object
}
