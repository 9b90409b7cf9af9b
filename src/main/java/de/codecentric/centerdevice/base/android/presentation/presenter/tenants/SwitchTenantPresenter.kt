/*
 * Switches the app to another tenant by id and reports the outcome to a view. `switchTenant` shows
 * loading and runs `SwitchTenantByTenantId` with an observer that receives the new tenant's auth
 * data. On success it stores the user access token and tells the view which tenant's database was
 * created. A tenant that is not found or is blocked gets its own view callback, and other errors
 * become a message.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tenants

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.tenant.BlockedTenantException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantNotFoundException
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.appsetup.SwitchDatabase
import de.codecentric.centerdevice.base.android.domain.interactor.tenant.SwitchTenantByTenantId
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

import javax.inject.Inject
import timber.log.Timber

class SwitchTenantPresenter @Inject constructor(private val switchTenantByTenantId: SwitchTenantByTenantId) {
    private var switchTenantView: SwitchTenantView? = null

    fun attachView(view: SwitchTenantView) {
        this.switchTenantView = view
    }

    fun detachView(view: SwitchTenantView) {
        this.switchTenantByTenantId.dispose()
        this.switchTenantView = null
    }

    /**
     * The observer receives the view as it is at this moment and keeps its own reference, so
     * clearing the field in `detachView` does not reach it; `detachView` disposes the use case
     * instead.
     */
    fun switchTenant(tenantId: String) {
        switchTenantView?.showLoading()
        switchTenantByTenantId.execute(
            SwitchTenantObserver(switchTenantView),
            SwitchTenantByTenantId.Tenant(tenantId)
        )
    }


    /**
     * A data class rather than an inner class, so it cannot see the presenter's field and holds
     * the view itself; equality and hashing depend on that view.
     */
    data class SwitchTenantObserver(private val switchTenantView: SwitchTenantView?) :
        DefaultObserver<SwitchDatabase.TenantAuthData>() {
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            switchTenantView?.hideLoading()

            // Both not-found and blocked tenants go to `onTenantSwitchTenantNotFound`, so the view
            // cannot tell them apart; any other exception is turned into a text message.
            if (exception is TenantNotFoundException || exception is BlockedTenantException) {
                switchTenantView?.onTenantSwitchTenantNotFound()
            } else {
                showErrorMessage(DefaultErrorBundle((exception as Exception)))
            }
        }

        override fun onComplete() {
            switchTenantView?.hideLoading()
        }

        override fun onNext(data: SwitchDatabase.TenantAuthData) {
            // The token is stored as a string in the shared preferences holder before the view is
            // told about the new tenant.
            PresentationSharedPreferences.glideToken = data.userAccessToken.toString()
            switchTenantView?.tenantDatabaseCreatedFor(data.tenant)
        }

        /**
         * Shows an error message
         *
         * @param errorBundle ErrorBundle
         * @see ErrorBundle
         */
        private fun showErrorMessage(errorBundle: ErrorBundle) {
            // Returns without showing anything when there is no view or no application context.
            val context = switchTenantView?.getAppContext() ?: return
            val errorMessage = ErrorMessageFactory.create(
                context,
                errorBundle.exception
            )
            switchTenantView?.showError(errorMessage)
        }
    }
}
