/*
 * Serializes an erase action for Gson, so a no-argument instance becomes action "erase" with
 * params holding only-owned-documents true.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest

import com.google.gson.annotations.SerializedName

class EraseRequestBody(@SerializedName("action") private val action: String = "erase", @SerializedName("params") private val params: Params = Params()) {
    class Params(@SerializedName("only-owned-documents") private val onlyOwnerDocuments: Boolean = true)

}
