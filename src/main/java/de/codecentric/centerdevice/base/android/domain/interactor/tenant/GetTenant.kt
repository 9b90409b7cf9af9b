/*
 * Looks up the tenant for a user id and returns it carrying the caller's access token. A null
 * param becomes an error stream rather than a thrown exception, and any repository failure is
 * reported as TenantNotFoundException.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tenant

import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantNotFoundException
import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.ObservableUseCase
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetTenant @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val tenantsRepository: TenantsRepository
) : ObservableUseCase<GetTenant.UserParam, TenantDomain>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: UserParam?): Observable<TenantDomain> {
        param?.let {
            val userId = it.userId
            // The error mapping sits before map, so only repository failures are replaced, and the
            // original cause is dropped.
            return tenantsRepository.getTenantForUserId(userId)
                .onErrorResumeNext { _: Throwable ->
                    Observable.error(TenantNotFoundException("TenantNotFoundException"))
                }
                .map { tenant ->
                    tenant.copy(accessToken = it.accessToken)
                }
        }
        // Reached only when param is null, because the let block otherwise returns from the
        // function.
        return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

    data class UserParam(val userId: String, val accessToken: String)
}
