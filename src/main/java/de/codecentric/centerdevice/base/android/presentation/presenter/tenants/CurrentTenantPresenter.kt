/*
 * Fetches the current tenant for an attached view through `GetCurrentTenant`. It maps the single
 * result with `TenantModelMapper.transform` and shows it, or shows an error message built by
 * `ErrorMessageFactory`. `attachView` must come before `getCurrentTenant`. `detachView` disposes
 * the use case and nulls the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tenants

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.tenant.GetCurrentTenant
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.TenantModelMapper

import javax.inject.Inject
import timber.log.Timber

class CurrentTenantPresenter @Inject constructor(
    private val getCurrentTenant: GetCurrentTenant,
    private val tenantModelMapper: TenantModelMapper
) {
    private var currentTenantView: CurrentTenantView? = null

    fun attachView(view: CurrentTenantView) {
        this.currentTenantView = view
    }

    fun detachView(view: CurrentTenantView) {
        this.getCurrentTenant.dispose()
        this.currentTenantView = null
    }

    fun getCurrentTenant() {
        // Throws `IllegalArgumentException` with this message when no view is attached, so callers
        // must attach first.
        requireNotNull(currentTenantView) { "View interface cannot be null!" }
        currentTenantView?.showLoading()
        getCurrentTenant.execute(CurrentTenantObserver())
    }


    /**
     * Inner class, so it always reads the presenter's current view field rather than a copy taken
     * at request time.
     */
    private inner class CurrentTenantObserver : DefaultObserver<TenantDomain>() {
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            currentTenantView?.hideLoading()
            // The `!!` makes this step need an attached view with a non-null application context;
            // otherwise it throws `NullPointerException` before any message is shown.
            val errorMessage = ErrorMessageFactory.create(
                currentTenantView?.getAppContext()!!,
                DefaultErrorBundle((exception as Exception)).exception
            )
            currentTenantView?.showError(errorMessage)
        }

        override fun onComplete() {
            currentTenantView?.hideLoading()
        }

        override fun onNext(result: TenantDomain) {
            currentTenantView?.presentCurrentTenant(tenantModelMapper.transform(result))
        }
    }
}
