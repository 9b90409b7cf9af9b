/*
 * Builds the JSON body for sharing one document. The action defaults to "share", and Params lists
 * the target users and groups, with optional emails and an optional comment.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

/**
 *Request Object which serves as the body of the "Share document"-API call.
 */
data class ShareDocumentBody(
    @SerializedName("action") @JvmField var action: String = "share",
    @SerializedName("params") @JvmField var params: Params = Params()) {

    /**
     * Under Gson's default settings, a null emails list or a null comment is left out of the JSON.
     * The users and groups lists are non-null, so they are sent even when empty.
     */
    data class Params(
        @SerializedName("users")
        @JvmField var users: List<String> = emptyList(),

        @SerializedName("emails")
        @JvmField var emails: List<String>? = null,

        @SerializedName("groups")
        @JvmField var groups: List<String> = emptyList(),

        @SerializedName("comment")
        @JvmField var comment: String? = null)
}
