/*
 * Network auth store: each token call goes to the auth API service, its Retrofit response passes
 * through the error manager, and every emitted token response is written into the auth cache.
 */
package de.codecentric.centerdevice.base.android.data.repository.authdatasource

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.AuthApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable

/**
 * AuthDataStore on REST
 */
class RestAuthDataStore(private val service: AuthApiService, private val authCache : AuthCache,
                               private val errorManager: AuthErrorManager) : AuthDataStore {

    override fun authToken(redirectUrl : String, authCode : String): Observable<AuthTokenResponse> {
        return service.getToken( "authorization_code", redirectUrl, authCode )
                .flatMap {
                    // Status 400, 403 and other failures become error streams, and a successful
                    // response without a body completes empty, so the cache put below runs only
                    // for a parsed body.
                    errorManager.checkResponseCodesForErrors(it)
                }
                .doOnNext {authCache.put(it)}
    }

    override fun authToken(): Observable<String> {
        return Observable.error(UnsupportedOperationException("Not implemented"))
    }

    override fun swapToken(userId: String): Observable<AuthTokenResponse> {
        // Sends the token currently held in the cache as the one to swap.
        return service.swapToken("swap_token", authCache.token, userId )
                .flatMap {
                    errorManager.checkResponseCodesForErrors(it)
                }
                .doOnNext {authCache.put(it)}
    }
}
