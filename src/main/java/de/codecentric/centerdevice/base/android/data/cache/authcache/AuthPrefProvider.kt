/*
 * Keeps the auth token data in a private SharedPreferences file bound once by init(). Every getter
 * dereferences that handle, so it throws until init() has run, and returns an empty string, 0 or
 * false for a missing key. Writes go through one cached editor and are committed asynchronously
 * with apply().
 */
package de.codecentric.centerdevice.base.android.data.cache.authcache

import android.content.Context
import android.content.SharedPreferences

object AuthPrefProvider {

    private var pref: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    fun init(context: Context) {
        // Only the first call binds, and later contexts are ignored; the application context is
        // used rather than the one passed in.
        if (pref == null) {
            pref = context.applicationContext
                .getSharedPreferences("AuthData", Context.MODE_PRIVATE)
        }
    }

    // TenantsDataRepository reads these as properties.
    val token: String
        @JvmName("token") get() = getToken()

    val refreshToken: String
        @JvmName("refreshToken") get() = getRefreshToken()

    fun getToken(): String = pref!!.getString("token", "") ?: ""

    fun getRefreshToken(): String = pref!!.getString("token_refresh", "") ?: ""

    fun getExpiry(): Long = pref!!.getLong("token_expiry", 0)

    fun isAuthTokenSaved(): Boolean = pref!!.getBoolean("token_saved", false)

    fun getTokenType(): String = pref!!.getString("token_type", "") ?: ""

    fun createAuthPref(tokenType: String, token: String, refreshToken: String, expiry: Long) {
        // The editor is created once and then reused by both write methods; if init() hasn't run,
        // pref is null and the write does nothing.
        if (editor == null) {
            editor = pref?.edit()
        }
        editor?.apply {
            putString("token_type", tokenType)
            putString("token", token)
            putString("token_refresh", refreshToken)
            putLong("token_expiry", expiry)
            putBoolean("token_saved", true)
            apply()
        }

    }

    fun clear() {
        if (editor == null) {
            editor = pref?.edit()
        }
        editor?.run {
            clear()
            apply()
        }
    }

}
