/*
 * Holds the use-search-history flag, which is false until deserialization sets it, and compares by
 * value.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.annotations.SerializedName

class SettingsResponse {

    @SerializedName("use-search-history")
    var useSearchHistory = false
        private set

    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is SettingsResponse) return false

        if (useSearchHistory != other.useSearchHistory) return false

        return true
    }

    override fun hashCode() : Int
    {
        // Returns 1 for true and 0 for false, so equal objects share a hash.
        return if (useSearchHistory) 1 else 0
    }

    override fun toString() : String
    {
        return "SettingsResponse(useSearchHistory=$useSearchHistory)"
    }


}
