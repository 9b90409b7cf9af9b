/*
 * Mirrors the share body with action "unshare": the params lists the users and groups as two
 * string lists that default to empty.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest

import com.google.gson.annotations.SerializedName

class UnShareRequestBody(@SerializedName("action") private val action: String = "unshare",
                         @SerializedName("params") private var params: Params = Params()) {

    /**
     * Passing no arguments sends two empty lists, not a missing params object.
     */
    class Params(@SerializedName("users") private val users: List<String> = emptyList(),
                 @SerializedName("groups") private val groups: List<String> = emptyList())

}
