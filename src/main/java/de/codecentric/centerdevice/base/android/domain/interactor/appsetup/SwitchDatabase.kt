/*
 * Use case that makes a chosen tenant the active database through the tenants repository and then
 * passes that tenant, together with the user's access token, downstream. Callers supply
 * TenantParams on each execution. The repository's emitted value is dropped and replaced by a
 * TenantAuthData built from the same params, so the token passes through unchanged and may be
 * null.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.appsetup

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.ObservableUseCase
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository

import io.reactivex.Observable
import javax.inject.Inject

class SwitchDatabase @Inject constructor(threadExecutor: ThreadExecutor,
                     postExecutionThread: PostExecutionThread,
                     private val tenantsRepository: TenantsRepository)
    : ObservableUseCase<SwitchDatabase.TenantParams, SwitchDatabase.TenantAuthData>(threadExecutor, postExecutionThread) {

    /**
     * The return inside let exits the function directly, so the elvis error branch runs only when
     * params is null.
     */
    override fun buildUseCaseObservable(params: TenantParams?): Observable<TenantAuthData> {
        return params?.let { param ->
            val tenant = param.tenant
            return tenantsRepository.setChosenTenantAsDatabase(tenant.tenantId)
                    .map {
                        // One TenantAuthData is produced for each item the repository emits, and
                        // it always carries the tenant and token from the incoming params.
                        TenantAuthData(tenant, param.userAccessToken)
                    }
        } ?: Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

    data class TenantParams(val tenant: TenantDomain, val userAccessToken: String?)
    data class TenantAuthData(val tenant: TenantDomain, val userAccessToken: String?)
}
