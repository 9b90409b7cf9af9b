/*
 * Builds the JSON body that deletes search suggestions by id: newRequest puts the ids into Params
 * and keeps the default action, so Gson writes action "delete" with params.ids.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.searchSuggestions

import com.google.gson.annotations.SerializedName

class DeleteSearchSuggestionRequest(
    @SerializedName("action")
    private val action: String = "delete",
    @SerializedName("params")
    private val params: Params
) {
    companion object {

        /**
         * An empty list still builds a request, and its ids serialize as an empty array.
         */
        fun newRequest(ids: List<String>): DeleteSearchSuggestionRequest {
            return DeleteSearchSuggestionRequest(
                params = Params(ids = ids)
            )
        }
    }

    class Params(
        @SerializedName("ids")
        private val ids: List<String>
    )
}
