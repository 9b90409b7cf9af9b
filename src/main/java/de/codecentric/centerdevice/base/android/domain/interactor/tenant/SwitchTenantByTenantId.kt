/*
 * Switches the app to another tenant by chaining four use cases into one Observable. The active
 * tenant list is loaded and the requested id is resolved to a switchable tenant. The token is then
 * swapped for that tenant's user, the tenant is fetched again with the new token, and the database
 * is switched to it. Each step starts only from the previous step's emission, so an error at any
 * stage ends the chain before the database is touched.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tenant

import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantNotFoundException
import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.ObservableUseCase
import de.codecentric.centerdevice.base.android.domain.interactor.appsetup.SwitchDatabase
import de.codecentric.centerdevice.base.android.domain.interactor.token.SwapToken
import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.domain.model.DeletedTenant
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.model.getTenantOrNull

import io.reactivex.Observable
import javax.inject.Inject

class SwitchTenantByTenantId @Inject constructor(
    private val getAllActiveTenants: GetAllActiveTenants,
    private val swapToken: SwapToken,
    private val getTenant: GetTenant,
    private val switchDatabase: SwitchDatabase,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : ObservableUseCase<SwitchTenantByTenantId.Tenant, SwitchDatabase.TenantAuthData>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(params: Tenant?): Observable<SwitchDatabase.TenantAuthData> {
        // A null params yields an error Observable instead of a thrown exception, so callers see
        // the failure through onError.
        if (params == null) return Observable.error(IllegalArgumentException("User id mustn't be null"))

        val tenantId = params.tenantId

        // An exception thrown inside map reaches subscribers as onError, so an unknown or
        // unswitchable tenant stops the chain before any token swap. The tenant passed to
        // switchDatabase is the one getTenant returns with the swapped token, not the entry from
        // the active list.
        return getAllActiveTenants.buildUseCaseObservable()
            .map { tenants ->
                findActiveTenantByIdOrThrow(tenants, tenantId)
            }
            .flatMap { tenant ->
                swapToken.buildUseCaseObservable(
                    SwapToken.Params(
                        tenant,
                        tenant.userId.toString()
                    )
                )
            }
            .flatMap { swapResult ->
                getTenant.buildUseCaseObservable(
                    GetTenant.UserParam(
                        swapResult.userId,
                        swapResult.accessToken
                    )
                )
            }
            .flatMap { tenant ->
                switchDatabase.buildUseCaseObservable(
                    SwitchDatabase.TenantParams(
                        tenant,
                        tenant.accessToken
                    )
                )
            }
    }

    private fun findActiveTenantByIdOrThrow(
        tenants: AllTenantsDomain,
        tenantId: String,
    ): TenantDomain {
        // An id missing from the list is wrapped as a DeletedTenant, so both cases pass through
        // one isSwitchable check and the exception can carry a tenant object.
        val chosenTenant = tenants.getTenantOrNull(tenantId) ?: DeletedTenant(tenantId)
        if (!chosenTenant.isSwitchable) {
            throw TenantNotFoundException(
                "Chosen tenant is non-existing or it is no longer accessible.",
                chosenTenant
            )
        }
        return chosenTenant
    }

    data class Tenant(val tenantId: String)
}
