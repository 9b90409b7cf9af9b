/*
 * Requests a token from AuthRepository for an authorization code that was stored earlier through
 * setData, and emits it as a String.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.token

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.AuthRepository

import io.reactivex.Observable
import javax.inject.Inject

class AuthorizeUser @Inject constructor(
    private val authRepository: AuthRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<String>(threadExecutor, postExecutionThread) {
    /**
     * setData must run first. Before that, all three fields are null and the Observable only emits
     * an IllegalArgumentException.
     */
    override fun buildUseCaseObservable(): Observable<String> {
        return if (authCode == null && clientId == null && clientSecret == null) {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else {
            authRepository.getToken(authCode!!)
        }
    }

    private var authCode: String? = null
    private var clientId: String? = null
    private var clientSecret: String? = null
    /**
     * Stores the values on the instance, so they are used by every later build of this use case
     * until setData is called again.
     */
    fun setData(authCode: String, clientId: String, clientSecret: String) {
        this.authCode = authCode
        this.clientId = clientId
        this.clientSecret = clientSecret
    }
}
