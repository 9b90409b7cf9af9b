package de.codecentric.centerdevice.base.android.data.net

import java.net.URI

/**
 * Returns url unchanged unless the system property "centerdevice.server" names another server
 * (a base such as "http://127.0.0.1:8080"); then scheme, host and port of url are replaced by that
 * server's, and path and query are kept. For example "https://api.host.example:443/v2/" becomes
 * "http://127.0.0.1:8080/v2/".
 */
fun serverUrl(url: String): String {
    val server = System.getProperty("centerdevice.server")
    if (server.isNullOrBlank()) {
        return url
    }
    val base = URI(server)
    val original = URI(url)
    return base.scheme + "://" + base.rawAuthority + (original.rawPath ?: "") +
            (original.rawQuery?.let { "?$it" } ?: "")
}
