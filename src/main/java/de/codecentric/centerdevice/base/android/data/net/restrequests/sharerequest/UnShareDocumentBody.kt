/*
 * Builds the JSON body for withdrawing a share. The action defaults to "unshare", and Params names
 * the users, groups or emails to remove.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

/**
 * Request Object which serves as the body of the "Unshare document"-API call.
 */
data class UnShareDocumentBody(
    @SerializedName("action") @JvmField var action: String = "unshare",
    @SerializedName("params") @JvmField var params: Params = Params()) {

    /**
     * Mirrors ShareDocumentBody.Params field for field, including comment. Because every parameter
     * has a default, Kotlin also gives this class a no-argument constructor.
     */
    data class Params(@SerializedName("users") @JvmField var users: List<String> = emptyList(),
                      @SerializedName("emails") @JvmField var emails: List<String>? = null,
                      @SerializedName("groups") @JvmField var groups: List<String> = emptyList(),
                      @SerializedName("comment") @JvmField var comment: String? = null)
}
