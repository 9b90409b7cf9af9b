/*
 * Loads the list of all active tenants for an attached view and reports progress, results and
 * errors back to it. `attachView` stores the view. `getAllTenants` shows loading and runs
 * `GetAllActiveTenants` with an inner observer, whose callbacks hide loading, map the domain
 * result through `TenantModelMapper`, or turn an exception into a message. `detachView` disposes
 * the use case and clears the view. Every view call uses a safe call, so callbacks arriving with
 * no view attached do nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tenants

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.tenant.GetAllActiveTenants
import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.TenantModelMapper

import javax.inject.Inject
import timber.log.Timber

class AllTenantsPresenter @Inject constructor(
    private val getAllActiveTenants: GetAllActiveTenants,
    private val tenantModelMapper: TenantModelMapper
) {
    /**
     * Set only by `attachView` and cleared by `detachView`; read by the presenter and by its inner
     * observer.
     */
    private var allTenantsView: AllTenantsView? = null

    fun attachView(view: AllTenantsView) {
        this.allTenantsView = view
    }

    fun detachView(view: AllTenantsView) {
        // Disposes the use case before dropping the view, so the running request is not left
        // delivering to a presenter with no view.
        this.getAllActiveTenants.dispose()
        this.allTenantsView = null
    }

    fun getAllTenants() {
        this.allTenantsView?.showLoading()
        this.getAllActiveTenants.execute(TenantsCallSubscriber())
    }


    /**
     * Shows an error message
     *
     * @param errorBundle ErrorBundle
     */
    private fun showErrorMessage(errorBundle: ErrorBundle) {
        // Yields null when no view or no application context is available, and `showError` then
        // receives an empty string instead.
        val errorMessage = allTenantsView?.getAppContext()?.let {
            ErrorMessageFactory.create(it, errorBundle.exception)
        }
        allTenantsView?.showError(errorMessage ?: "")
    }

    private fun displayTenants(allTenants: AllTenantsDomain) {
        allTenantsView?.presentAllTenants(tenantModelMapper.transformToAll(allTenants))
    }

    fun hideViewLoading() {
        this.allTenantsView?.hideLoading()
    }

    /**
     * Declared inner so its callbacks reach the presenter's current view field and helpers. On
     * failure, loading is hidden before the error is shown. On success, each emitted result is
     * mapped and presented, and completion hides loading.
     */
    private inner class TenantsCallSubscriber : DefaultObserver<AllTenantsDomain>() {
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            hideViewLoading()
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onComplete() {
            hideViewLoading()
        }

        override fun onNext(result: AllTenantsDomain) {
            displayTenants(result)
        }

    }

}
