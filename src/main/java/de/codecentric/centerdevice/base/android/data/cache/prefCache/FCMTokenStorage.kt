/*
 * Stores the Firebase Cloud Messaging token and instance id in a separate private
 * "NotificationTokenPref" SharedPreferences file, using a lazily created shared editor and
 * requiring init before any access, since pref is dereferenced with !!.
 */
package de.codecentric.centerdevice.base.android.data.cache.prefCache

import android.content.Context
import android.content.SharedPreferences

/**
 * Preference provider to store Firebase-Cloud-Messaging - data.
 */
object FCMTokenStorage {
  private var pref: SharedPreferences? = null
  private var editor: SharedPreferences.Editor? = null

  fun getToken(): String {
    return pref!!.getString("fcm_token", "") ?: ""
  }

  /**
   * Writes restServerUrl under the fcm_token key, which getToken and the token property read back.
   */
  fun setToken(restServerUrl: String) {
    if (editor == null)
      editor = pref!!.edit()

    editor?.putString("fcm_token", restServerUrl)?.apply()
  }

  fun setInstanceId(restServerUrl: String) {
    if (editor == null)
      editor = pref!!.edit()

    editor?.putString("fcm_instance_id", restServerUrl)?.apply()
  }

  // The notification data stores use these as properties.
  var token: String
    @JvmName("token") get() = getToken()
    @JvmName("token") set(value) = setToken(value)

  var instanceId: String
    /**
     * Reads the key directly, falling back to an empty string when it was never written; the
     * setter goes through setInstanceId.
     */
    @JvmName("instanceId") get() = pref!!.getString("fcm_instance_id", "") ?: ""
    @JvmName("instanceId") set(value) = setInstanceId(value)

  fun init(context: Context) {
    if (pref == null) {
      pref = context.applicationContext.getSharedPreferences("NotificationTokenPref", Context.MODE_PRIVATE)
    }
  }
}
