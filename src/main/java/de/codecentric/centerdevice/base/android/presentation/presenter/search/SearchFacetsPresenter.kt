/*
 * Builds a facets-only document search for the screen named in searchInfo. It runs the search
 * through the SearchDocuments interactor and hands the hit count plus mapped facets to the
 * attached SearchFacetsView. searchFacetsBy stores the request identifier before executing. The
 * inner SearchFacetsObserver compares each result against that shared field, so only the most
 * recent request reaches the view. attachView must come before a search for loading, results or
 * errors to be shown, and detachView disposes the interactor and drops the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.search

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.SearchDocuments
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.Folder
import de.codecentric.centerdevice.base.android.domain.model.User
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Facet
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Filter

import javax.inject.Inject
import timber.log.Timber

class SearchFacetsPresenter @Inject constructor(private val searchDocuments: SearchDocuments, private val mapper: DocumentModelMapper) {
    private var searchView: SearchFacetsView? = null
    /**
     * Identifier of the newest request sent by searchFacetsBy. A result that arrives for any
     * earlier request no longer matches it and is discarded.
     */
    private var latestRequestIdentifier: String? = null

    fun attachView(view: SearchFacetsView) {
        searchView = view
    }

    fun detachView(view: SearchFacetsView) {
        // Disposes the interactor before clearing the view. The view argument is not checked, so
        // whichever view is attached gets dropped.
        searchDocuments.dispose()
        searchView = null
    }

    fun searchFacetsBy(searchText: String, filter: Filter?, facets: List<Facet>?, searchInfo: Pair<String, String>) {
        searchView?.showLoading()
        val domainRequest =
            createSearchDomainObject(searchInfo, searchText, filter, facets)
        // Stored before execute, so a result delivered during execute is already compared against
        // this request and not against the previous one.
        latestRequestIdentifier = domainRequest.requestIdentifier
        Timber.d("Search request:$domainRequest")
        searchDocuments.setData(domainRequest)
        searchDocuments.execute(SearchFacetsObserver())
    }

    private fun createSearchDomainObject(
        searchInfo: Pair<String, String>,
        searchText: String,
        filter: Filter?,
        facets: List<Facet>?
    ): DocumentRequestDomain {
        // searchInfo.first selects the scope and searchInfo.second supplies its id. For example
        // ("FolderScreen", "f1") scopes to Folder("f1") and ("MyDocumentScreen", "u1") to
        // User("u1"). "AllDocumentScreen", "CollectionsListScreen" and any unmatched name build an
        // unscoped request and ignore the second value. Every branch passes 0L and 0 where
        // SearchPresenter passes the offset and 50.
        val searchParams = when (searchInfo.first) {
            "FolderScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    mapper.facetsToDomain(facets),
                    0L,
                    0,
                    Folder(searchInfo.second),
                    createDocumentRequestSortCriteria(searchText)
                )
            }
            "AllDocumentScreen", "CollectionsListScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    mapper.facetsToDomain(facets),
                    0L,
                    0,
                    createDocumentRequestSortCriteria(searchText)
                )
            }
            "CollectionScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    mapper.facetsToDomain(facets),
                    0L,
                    0,
                    de.codecentric.centerdevice.base.android.domain.model.Collection(searchInfo.second),
                    createDocumentRequestSortCriteria(searchText)

                )
            }
            "MyDocumentScreen" -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    mapper.facetsToDomain(facets),
                    0L,
                    0,
                    User(searchInfo.second),
                    createDocumentRequestSortCriteria(searchText)
                )
            }
            else -> {
                DocumentRequestDomain.createWith(
                    searchText,
                    mapper.filterToDomain(filter),
                    mapper.facetsToDomain(facets),
                    0L,
                    0,
                    createDocumentRequestSortCriteria(searchText)
                )
            }
        }
        return searchParams
    }

    inner class SearchFacetsObserver : DefaultObserver<DocumentSearchDomain>() {
        override fun onNext(result: DocumentSearchDomain) {
            // Results for superseded requests are dropped here, but onComplete still hides the
            // loading indicator for them.
            if (result.requestIdentifier.equals(latestRequestIdentifier)) {
                // The view receives a pair of the raw hit count and the facets converted by the
                // mapper.
                searchView?.presentFacetsResult(Pair(result.hits, mapper.transformFacets(result.facets)))
            }
        }

        override fun onComplete() {
            searchView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            searchView?.run {
                hideLoading()
                // The throwable is cast to Exception and wrapped in DefaultErrorBundle, then
                // turned into a message using the view's appContext.
                val errorMessage = ErrorMessageFactory.create(appContext, DefaultErrorBundle(exception as Exception).exception)
                showError(errorMessage)
            }
        }
    }
}
