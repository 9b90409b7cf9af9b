/*
 * Streams the tenant collection from the repository, keeping only tenants marked switchable and
 * leaving every other field of the collection unchanged.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tenant

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.AllTenantsDomain
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetAllActiveTenants @Inject constructor(
    private val tenantsRepository: TenantsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<AllTenantsDomain>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(): Observable<AllTenantsDomain> {
        return tenantsRepository.getTenants().map {
            // Runs for each emission, so later repository updates are filtered the same way. copy
            // rebuilds the data object with just the list replaced.
            val accessibleTenants = it.tenantDomainList.filter { tenant -> tenant.isSwitchable }
            it.copy(tenantDomainList = accessibleTenants)
        }
    }
}
