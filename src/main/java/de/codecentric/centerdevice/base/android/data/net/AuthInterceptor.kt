package de.codecentric.centerdevice.base.android.data.net

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * AuthInterceptor is a OkHttp Interceptor.
 *
 * It adds Authorization token to the header of the API calls.
 */
class AuthInterceptor(private val authCache: AuthCache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // With an empty token the call never reaches the network, and a locally built 401 is
        // returned.
        if (authCache.token.isNotEmpty()) {
            // addHeader appends, so any existing Authorization header stays alongside this one.
            val request: Request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer " + authCache.token).build()

            return chain.proceed(request)
        } else {
            // no authentication token found, return empty response with unauthorized code
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .message("Unauthorized")
                .code(401).build()
        }

    }
}
