/*
 * Implements the auth repository over data stores that AuthDataStoreFactory builds anew on each
 * call, with client id, client secret and redirect URL taken from DataPrefProvider. If a required
 * preference is empty, the method returns an IllegalArgumentException error observable and never
 * creates a store.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.repository.authdatasource.AuthDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.repository.AuthRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Pair

class AuthDataRepository @Inject constructor(private val factory: AuthDataStoreFactory) : AuthRepository {

    /**
     * Each access creates a new store with null client id and secret and returns that store's
     * authToken stream.
     */
    override val isAuthorized: Observable<String>
        get() = factory.create(null, null).authToken()


    override fun getToken(authCode: String): Observable<String> {
        val redirectURL = DataPrefProvider.getRedirectServerUrl()
        val clientId = DataPrefProvider.getClientId()
        val clientSecret = DataPrefProvider.getClientSecret()
        // The preferences are read and checked when the method is called, not on subscribe, so
        // later changes to them do not affect the returned observable.
        return if (redirectURL.isEmpty() || clientId.isEmpty() || clientSecret.isEmpty()) {
            Observable.error(IllegalArgumentException("Parameters cannot be empty!"))
        } else {
            // Of the store's result, only the access token is emitted.
            factory.create(clientId, clientSecret).authToken(redirectURL, authCode).map { mappedValue -> mappedValue.accessToken }
        }
    }

    override fun swapTokenForUserId(userId: String): Observable<Pair<String, String>> {
        val clientId = DataPrefProvider.getClientId()
        val clientSecret = DataPrefProvider.getClientSecret()

        return if (clientSecret.isEmpty() || clientId.isEmpty()) {
            Observable.error(IllegalArgumentException("Parameters cannot be empty!"))
        } else {
            // The !! throws inside map when the result has no access token, and RxJava delivers
            // that as onError. Otherwise the token is paired with the given userId, for example
            // (token, "u1").
            factory.create(clientId, clientSecret).swapToken(userId).map { mappedValue -> Pair<String, String>(mappedValue.accessToken!!, userId) }
        }
    }

}
