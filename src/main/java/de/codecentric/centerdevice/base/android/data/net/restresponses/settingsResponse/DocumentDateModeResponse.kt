/*
 * Holds the document-date-mode flag, which is false unless set through the constructor or
 * deserialization.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.annotations.SerializedName

data class DocumentDateModeResponse(
        @SerializedName(value = "document-date-mode") val documentDateModeEnabled : Boolean = false)
