/*
 * Passes the repository's currently active tenant stream straight through as a parameterless
 * Observable use case, without changing it. Threading comes from the executors handed to the base
 * class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tenant

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetCurrentTenant @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val tenantsRepository: TenantsRepository
) : UseCase<TenantDomain>(threadExecutor, postExecutionThread) {

    /**
     * Errors and completion from the repository reach subscribers unchanged.
     */
    override fun buildUseCaseObservable(): Observable<TenantDomain> =
        tenantsRepository.getCurrentActiveTenant()
}
