/*
 * Keeps app-wide settings such as the selected tenant, MFA flag, server URLs, client credentials,
 * certificates and production flag in the private "Preferences" SharedPreferences file behind a
 * process-wide singleton. init must run first, because every getter and setter dereferences pref
 * with !! and throws a NullPointerException otherwise. Writes go through one lazily created editor
 * and are applied asynchronously. The URLs, client data, certificates and production flag are
 * written together only by setConstants and read back through separate getters.
 */
package de.codecentric.centerdevice.base.android.data.cache.prefCache

import android.content.Context
import android.content.SharedPreferences

import de.codecentric.centerdevice.base.android.domain.model.UrlConstantsDomain

/**
 * Preference provider to store data.
 */
object DataPrefProvider {

  /**
   * Null until init runs; after that it holds the application-context preferences for the rest of
   * the process.
   */
  private var pref: SharedPreferences? = null
  /**
   * Created from pref on the first write and reused by every later setter, so all writes share one
   * editor.
   */
  private var editor: SharedPreferences.Editor? = null

  fun getSelectedTenant(): String {
    return pref!!.getString("selected_tenant", "") ?: ""
  }

  fun setSelectedTenant(selectedTenant: String) {
    if (editor == null) editor = pref!!.edit()
    editor?.putString("selected_tenant", selectedTenant)?.apply()
  }

  // Callers use these as properties, others call the functions.
  var selectedTenant: String
    /**
     * Renaming the accessors avoids a JVM signature clash with getSelectedTenant and
     * setSelectedTenant, which Kotlin would otherwise also generate for this property; the same
     * holds for the properties below.
     */
    @JvmName("selectedTenant") get() = getSelectedTenant()
    @JvmName("selectedTenant") set(value) = setSelectedTenant(value)

  var mfaEnabled: Boolean
    @JvmName("mfaEnabled") get() = getMfaEnabled()
    @JvmName("mfaEnabled") set(value) = setMfaEnabled(value)

  /**
   * Read-only because rest_server_url is written only as part of setConstants.
   */
  val restServerUrl: String
    @JvmName("restServerUrl") get() = getRestServerUrl()

  var didSwitchToNewFcm: Boolean
    @JvmName("didSwitchToNewFcm") get() = getDidSwitchToNewFcm()
    @JvmName("didSwitchToNewFcm") set(value) = setDidSwitchToNewFcm(value)

  fun getMfaEnabled(): Boolean {
    return pref!!.getBoolean("mfa_enabled", false)
  }

  fun setMfaEnabled(mfaEnabled: Boolean) {
    if (editor == null) editor = pref!!.edit()
    editor?.putBoolean("mfa_enabled", mfaEnabled)?.apply()
  }

  fun getAuthServerUrl(): String {
    return pref!!.getString("auth_server_url", "") ?: ""
  }

  fun getRedirectServerUrl(): String {
    return pref!!.getString("redirect_server_url", "") ?: ""
  }

  fun getRestServerUrl(): String {
    return pref!!.getString("rest_server_url", "") ?: ""
  }

  fun getClientId(): String {
    return pref!!.getString("client_id", "") ?: ""
  }

  fun getClientSecret(): String {
    return pref!!.getString("client_secret", "") ?: ""
  }

  /**
   * Reverses the comma-joined form from setConstants: a stored "a,b," splits into a, b and an
   * empty string, and dropLastWhile removes the trailing empty entry to give [a, b]; an empty
   * stored value yields an empty array.
   */
  fun getCertificates(): Array<String> {
    return pref!!.getString("certificates", "")!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        .toTypedArray()
  }

  fun isProduction(): Boolean {
    return pref!!.getBoolean("is_production", false)
  }

  fun getDidSwitchToNewFcm(): Boolean {
    return pref!!.getBoolean("is_switched_to_new_fcm", false)
  }

  fun setDidSwitchToNewFcm(isSwitchedToNewFcm: Boolean) {
    if (editor == null) editor = pref!!.edit()
    editor?.putBoolean("is_switched_to_new_fcm", isSwitchedToNewFcm)
        ?.apply()
  }

  fun setConstants(urlConstantsDomain: UrlConstantsDomain) {
    if (editor == null) editor = pref!!.edit()
    editor?.putString("auth_server_url", urlConstantsDomain.authUrl)
    editor?.putString("rest_server_url", urlConstantsDomain.restUrl)
    editor?.putString("redirect_server_url", urlConstantsDomain.redirectUrl)
    editor?.putString("client_id", urlConstantsDomain.clientId)
    editor?.putString("client_secret", urlConstantsDomain.clientSecret)
    // Each certificate is followed by a comma, so two certificates give "a,b," and an empty list
    // gives an empty string.
    val builder = StringBuilder()
    for(certificate in urlConstantsDomain.certificates){
      builder.append(certificate)
      builder.append(",")
    }
    editor?.putString("certificates", builder.toString())
    editor?.putBoolean("is_production", urlConstantsDomain.isProduction)
    // All puts above reach storage through this single apply.
    editor?.apply()
  }

  fun init(context: Context) {
    // Repeated calls keep the existing instance.
    if (pref == null) {
      pref = context.applicationContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE)
    }
  }
}
