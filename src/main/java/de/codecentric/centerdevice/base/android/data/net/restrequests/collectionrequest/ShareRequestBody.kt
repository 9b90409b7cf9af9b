/*
 * Serializes a share action whose params lists the users and groups as two string lists, both
 * empty by default.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest

import com.google.gson.annotations.SerializedName

class ShareRequestBody(@SerializedName("action") private val action: String = "share",
                       @SerializedName("params") private var params: Params = Params()) {

    /**
     * Gson reads these private vals by reflection, so no getters are needed for them to reach the
     * JSON.
     */
    class Params(@SerializedName("users") private val users: List<String> = emptyList(),
                 @SerializedName("groups") private val groups: List<String> = emptyList())

}
