/*
 * Builds the JSON body that adds a search suggestion: newRequest wraps the term in Params and
 * keeps the default action, so Gson writes action "add" with params.term.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.searchSuggestions

import com.google.gson.annotations.SerializedName

class AddSearchSuggestionRequest(
    @SerializedName("action")
    private val action: String = "add",
    @SerializedName("params")
    private val params: Params
) {

    companion object {

        fun newRequest(term: String): AddSearchSuggestionRequest {
            return AddSearchSuggestionRequest(
                params = Params(term = term)
            )
        }
    }

    class Params(
        private val term: String
    )
}
