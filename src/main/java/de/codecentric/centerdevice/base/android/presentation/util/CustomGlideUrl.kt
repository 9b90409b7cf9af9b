/*
 * Produces Glide load models whose requests send an Accept header for PNG or JPEG and a bearer
 * Authorization header. getUrl first updates the cached token when the stored glideToken differs,
 * then rebuilds the headers and wraps the URL in FixedGlideUrl. The token and headers live in this
 * singleton and are shared by all callers.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import timber.log.Timber
import java.net.URL

/**
 * Builds [FixedGlideUrl]s that carry the stored token as bearer Authorization header.
 */
object CustomGlideUrl {

    private var token: String = ""

    private var headers : LazyHeaders? = null;

    fun getUrl(url: String) : GlideUrl {
        if(token != PresentationSharedPreferences.glideToken || token.isEmpty()) {
            token = PresentationSharedPreferences.glideToken
            Timber.i("token updated")
        }
        setHeaders(token)
        return headers?.let { FixedGlideUrl(url, it) }!!
    }

    private fun setHeaders(token: String) {
            headers = LazyHeaders.Builder()
                .addHeader("Accept", "image/png, image/jpeg")
                .addHeader("Authorization", "Bearer $token")
                .build()
    }

    /**
     * GlideUrl whose [toURL] is built directly from the given URL string.
     */
    class FixedGlideUrl(private val urlString: String, headers: Headers) : GlideUrl(urlString, headers) {
        /**
         * Builds the URL straight from the string as given.
         */
        override fun toURL(): URL {
            return URL(urlString)
        }
    }

}
