/*
 * Serves and stores the auth token through the AuthPrefProvider singleton: get() rebuilds an
 * AuthTokenResponse from the stored preferences, and put() wipes them before writing a new set, so
 * AuthPrefProvider.init must have run before any call.
 */
package de.codecentric.centerdevice.base.android.data.cache.authcache

import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable
import javax.inject.Inject

class AuthCacheImpl @Inject constructor() : AuthCache {

    override fun getRefreshToken(): String = AuthPrefProvider.getRefreshToken()

    override fun getToken(): String = AuthPrefProvider.getToken()

    override fun get(): Observable<AuthTokenResponse> {
        // An empty stored token, which is also what is read when none was ever saved, counts as no
        // token; the other fields aren't checked.
        val tokenExists: Boolean = AuthPrefProvider.getToken().isNotEmpty()
        return when (tokenExists) {
            true -> Observable.just(
                AuthTokenResponse(
                    AuthPrefProvider.getTokenType(),
                    AuthPrefProvider.getExpiry(),
                    AuthPrefProvider.getRefreshToken(),
                    AuthPrefProvider.getToken()
                )
            )
            false -> Observable.error(NullPointerException("token does not exist"))
        }
    }

    /**
     * After trying to update auth data,
     * we delete old entry and then create new one
     */
    override fun put(response: AuthTokenResponse) {
        AuthPrefProvider.clear()
        // Each of the three string fields must be non-null, otherwise the call throws after the
        // old entries are already cleared.
        AuthPrefProvider.createAuthPref(
            response.tokenType!!,
            response.accessToken!!,
            response.refreshToken!!,
            response.expiresInSeconds
        )
    }
}
