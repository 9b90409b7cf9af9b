package de.codecentric.centerdevice.base.android.data.net.restresponses.searchSuggestions

import com.google.gson.annotations.SerializedName
import java.util.Date

class SearchHistoryListResponse(
    val history: List<SearchHistoryResponse> = emptyList()
) {
    /**
     * One search term of the user, with how often it was searched.
     */
    class SearchHistoryResponse(
        val id: String = "",
        val term: String? = null,
        val count: Int = 0,
        @SerializedName("user-id") val userId: String? = null,
        val timestamp: Date? = null
    )
}
