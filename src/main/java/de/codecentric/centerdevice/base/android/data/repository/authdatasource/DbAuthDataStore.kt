/*
 * Offline auth store that answers only from the injected auth cache and makes no network calls.
 */
package de.codecentric.centerdevice.base.android.data.repository.authdatasource

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache
import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable

/**
 * Auth DataStore on Db
 */
class DbAuthDataStore(private val cache : AuthCache) : AuthDataStore{

    /**
     * Callers get an error stream here, never a token.
     */
    override fun swapToken(userId: String): Observable<AuthTokenResponse> {
        return Observable.error(UnsupportedOperationException("Not implemented"))
    }

    override fun authToken(): Observable<String> {
        return Observable.just(cache.token)
    }

    /**
     * Ignores redirectUrl and authCode and returns whatever the cache holds.
     */
    override fun authToken(redirectUrl : String, authCode : String): Observable<AuthTokenResponse> {
        return cache.get();
    }

}
