/*
 * Gson-mapped body for a "search" action whose defaults request one facet on the field "tags".
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.tags

import com.google.gson.annotations.SerializedName

class TagRequestBody(
    @SerializedName("action") private val action: String = "search",

    @SerializedName("params") private val params: Params = Params()
) {

    class Params(
        @SerializedName("facet") private val facets: List<Facet> = listOf(Facet()),
        @SerializedName("rows") private val rows: Int = 0
    )

    class Facet(
        @SerializedName("field") private val field: String = "tags"
    )
}
