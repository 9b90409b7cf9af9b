/*
 * Has the same share request shape as ShareDocumentBody, but Params also carries a "documents"
 * list so that several documents go in one call. The action again defaults to "share".
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

/**
 *Request Object which serves as the body of the "Share documents"-API call.
 */
data class ShareDocumentsBody(
    @SerializedName("action") @JvmField var action: String = "share",
    @SerializedName("params") @JvmField var params: Params = Params()) {

    data class Params(
        @SerializedName("documents") @JvmField var documents: List<String> = emptyList(),
        @SerializedName("users") @JvmField var users: List<String> = emptyList(),
        @SerializedName("emails") @JvmField var emails: List<String>? = null,
        @SerializedName("groups") @JvmField var groups: List<String> = emptyList(),
        @SerializedName("comment") @JvmField var comment: String? = null)

}
