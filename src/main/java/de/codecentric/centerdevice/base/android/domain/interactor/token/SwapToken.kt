/*
 * Exchanges the current token for one bound to a given user id through AuthRepository. It returns
 * the new user id and access token as a Result, which SwitchTenantByTenantId uses when switching
 * tenants.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.token

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.ObservableUseCase
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import de.codecentric.centerdevice.base.android.domain.repository.AuthRepository

import io.reactivex.Observable
import javax.inject.Inject

class SwapToken @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val authRepository: AuthRepository
) : ObservableUseCase<SwapToken.Params, SwapToken.Result>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(params: Params?): Observable<Result> {
        // Null params become an error Observable rather than a thrown exception, so the failure
        // travels through onError.
        return if (params == null) {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else {
            val userId = params.userId
            // The repository pair is destructured as (accessToken, tokenUserId), and Result reverses that
            // order to (userId, accessToken), so keep both in step when either type changes.
            authRepository.swapTokenForUserId(userId).map { (accessToken, tokenUserId) ->
                Result(
                    tokenUserId,
                    accessToken
                )
            }
        }
    }

    /**
     * userId is the id the repository swaps the token for. SwitchTenantByTenantId fills it from
     * the tenant's userId via toString.
     */
    data class Params(private val tenantDomain: TenantDomain, val userId: String)
    /**
     * SwitchTenantByTenantId reads both fields to build GetTenant.UserParam, so the next request
     * uses the swapped user and token.
     */
    data class Result(val userId: String, val accessToken: String)
}
