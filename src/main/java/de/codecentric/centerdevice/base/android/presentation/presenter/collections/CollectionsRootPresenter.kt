/*
 * Loads the top-level collections and folders in a chosen sort order and presents them on an
 * attached CollectionsRootView. getRootCollections needs an attached view. It remembers the sort
 * order it was given so that a later call without an argument reuses it, and then runs the use
 * case with a new observer. Results are mapped with transformToRootList, and completion calls
 * onRootCollectionsLoaded. Errors are handled by type: the three tenant exceptions each have their
 * own view callback, and any other error becomes a message through ErrorMessageFactory.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.tenant.BlockedTenantException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantHasExpiredException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantMFAEnforcedException
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.GetRootCollections
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.CollectionModelMapper
import de.codecentric.centerdevice.base.android.presentation.presenter.search.getFilterSortMode

import javax.inject.Inject
import timber.log.Timber

class CollectionsRootPresenter @Inject constructor(
    private val getCollectionsAndFolders: GetRootCollections,
    private val mapper: CollectionModelMapper
) {

    var collectionsView: CollectionsRootView? = null
        private set

    /**
     * Starts from getFilterSortMode() when the presenter is built and is replaced by the argument
     * of each getRootCollections call.
     */
    private var defaultSortCriteria: SortCriteria = getFilterSortMode()

    fun detachView(view: CollectionsRootView) {
        getCollectionsAndFolders.dispose()
        collectionsView = null
    }

    fun attachView(view: CollectionsRootView) {
        collectionsView = view
    }

    /**
     * The default is read at call time, so getRootCollections(x) followed by getRootCollections()
     * requests x both times.
     */
    fun getRootCollections(sortCriteria: SortCriteria = defaultSortCriteria) {
        if (collectionsView == null) {
            throw IllegalArgumentException("View interface cannot be null!")
        }
        collectionsView?.showLoading()
        // Saved before execute, so the order is remembered even when this load fails.
        defaultSortCriteria = sortCriteria
        getCollectionsAndFolders.setData(sortCriteria)
        getCollectionsAndFolders.execute(GetAllCollectionsAndFoldersObserver())
    }

    private inner class GetAllCollectionsAndFoldersObserver : DefaultObserver<Any>() {

        override fun onNext(collections: Any) {
            onNext(collections as List<CollectionDomain>)
        }

        override fun onComplete() {
            collectionsView?.onRootCollectionsLoaded()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            collectionsView?.let {
                it.hideLoading()
            }
            collectionsView?.let {
                it.hideLoading()
                // The tenant cases are checked first; an exception matched here never reaches the
                // generic message path.
                when (exception) {
                    is BlockedTenantException -> it.tenantBlockedError()
                    is TenantHasExpiredException -> it.tenantExpiredError()
                    is TenantMFAEnforcedException -> it.tenantMFAEnforced()
                    else -> showErrorMessage(DefaultErrorBundle(exception as Exception))
                }
            }
        }

        fun onNext(collections: List<CollectionDomain>) {
            collectionsView?.presentRootCollections(mapper.transformToRootList(collections))
        }
    }

    private fun showErrorMessage(bundle: ErrorBundle) {
        // This is reached only from inside the collectionsView let block in onError, where the
        // view was non-null.
        val message = ErrorMessageFactory.create(collectionsView!!.appContext, bundle.exception)
        collectionsView?.showError(message)
    }

}
