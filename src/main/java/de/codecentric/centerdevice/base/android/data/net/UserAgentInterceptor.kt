package de.codecentric.centerdevice.base.android.data.net

import de.codecentric.centerdevice.base.android.data.utils.ApplicationInfo
import de.codecentric.centerdevice.base.android.data.utils.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * UserAgentInterceptor is a OkHttp Interceptor.
 * It adds the user agent to the header of the API calls.
 */
class UserAgentInterceptor(private val userAgent: UserAgent) : Interceptor {
    /**
     * addHeader appends, so a User-Agent set earlier in the chain remains as another value.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request().newBuilder()
            .addHeader("User-Agent", userAgent.asString()).build()

        return chain.proceed(request)
    }

    class UserAgent(private val appInfo: ApplicationInfo, private val deviceInfo: DeviceInfo) {
        fun asString(): String {
            // The shape is model, space, app name, hyphen, version, for example "ModelX
            // MyApp-1.0".
            return "${deviceInfo.model} ${appInfo.name}-${appInfo.version}"
        }
    }

}
