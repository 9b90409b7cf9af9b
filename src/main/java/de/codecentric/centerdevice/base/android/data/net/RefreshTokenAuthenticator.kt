package de.codecentric.centerdevice.base.android.data.net

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.AuthApiService
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * RefreshTokenAuthenticator is a OkHttp Authenticator.
 * <p>
 * Implements Authentication when a 401 unauthorized error was sent from the server.
 * Tries to refresh the Authorization token and proceed with the failed request.
 */
class RefreshTokenAuthenticator(
    private val authCache: AuthCache, private val service: AuthApiService,
    private val callback: ResetClientsCallback
) : Authenticator {

    /**
     * Runs on the OkHttp thread and blocks in blockingFirst, which rethrows any error from
     * refreshToken. The rebuilt request carries whatever token the cache holds after the refresh
     * attempt.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // peekBody buffers the whole body without consuming it, so later readers still see it.
        val responseString = response.peekBody(Long.MAX_VALUE).string()

        // don't retry refreshing a token if the response indicates a bad tenant.
        if (responseString == "Tenant has expired"
            || responseString == "Two-factor authentication enforced"
            || responseString == "Access is blocked") {
            // Returning null makes OkHttp stop retrying and deliver the 401 as is.
            return null
        }

        // Refresh token synchronously, save in cache and build a new request.
        return service.refreshToken("refresh_token", authCache.getRefreshToken())
            .debounce(1, TimeUnit.SECONDS) // Only get token refresh request of this refreshing cycle.
            .doOnNext { apiResponse ->
                // Check if the request was successful
                if (apiResponse.isSuccessful) {
                    // reset http clients, so we can retry the request with the new token
                    callback.onResetClients()
                    // store the new token
                    authCache.put(apiResponse.body()!!)
                }
            }
            .blockingFirst()
            .let { apiResponse ->
                // A failed refresh leaves the old token in place, so give up on this request.
                if (!apiResponse.isSuccessful) return null
                response.request.newBuilder()
                    .header("Authorization", "Bearer " + authCache.token)
                    .header("Content-Type", "application/json")
                    .build()
            }

    }
}
