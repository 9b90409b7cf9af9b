/*
 * Serializes one boolean as the JSON object {"use-search-history": true or false} through Gson.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.settings

import com.google.gson.annotations.SerializedName

data class SettingsRequestBody(
        @SerializedName("use-search-history")
        private val useSearchHistory: Boolean
)
