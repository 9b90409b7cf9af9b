/*
 * Body pairing an action with nested params; Gson uses declared field names except
 * documentVersion, sent as document-version.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.workflow

import com.google.gson.annotations.SerializedName

class WorklowCreateResponseRequest(
    private val action: String,
    private val params: Params
) {
    class Params(
        private val result: String,
        @SerializedName("document-version") private val documentVersion: Int,
        private val comment: String
    )
}
