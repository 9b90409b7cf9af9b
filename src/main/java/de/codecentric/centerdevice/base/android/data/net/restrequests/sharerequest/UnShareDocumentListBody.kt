/*
 * Gson-mapped request body for an "unshare" action, holding the action name and a Params object
 * with the documents and the users, emails and groups to remove.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

data class UnShareDocumentListBody(

    @SerializedName("action")
    var action: String = "unshare",

    @SerializedName("params")
    var params: Params = Params()
) {

    data class Params(

        @SerializedName("documents")
        var documentIds: List<String> = emptyList(),

        @SerializedName("users")
        var users: List<String> = emptyList(),

        @SerializedName("emails")
        var emails: List<String>? = null,

        @SerializedName("groups")
        var groups: List<String> = emptyList(),

        @SerializedName("comment")
        var comment: String? = null
    )
}
