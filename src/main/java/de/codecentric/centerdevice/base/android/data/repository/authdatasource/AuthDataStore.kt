package de.codecentric.centerdevice.base.android.data.repository.authdatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about auth tokens is retrieved.
 */
interface AuthDataStore {

    fun authToken(redirectUrl: String, authCode: String): Observable<AuthTokenResponse>

    fun authToken(): Observable<String>

    fun swapToken(userId: String): Observable<AuthTokenResponse>
}
