/*
 * Gson-mapped timeline search request carrying event types, user filters, an optional timestamp
 * range and a row count, normally built through newRequest.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.timeline

import com.google.gson.annotations.SerializedName

class SearchTimelineRequest(
    @SerializedName("action") private val action: String = "search",

    @SerializedName("params") private val params: Params
) {

    class Params(
        @SerializedName("types") private val types: List<String>,
        @SerializedName("users") private val users: List<String>,
        @SerializedName("timestamp") private val timestamp: Timestamp?,
        @SerializedName("rows") private val rows: Int
    )

    class Timestamp(
        private var from: String? = null,
        private var to: String? = null
    )

    companion object {

        fun newRequest(eventList: List<String>,
                       timelineFilterUsers: List<String>,
                       timelineFilterDate: Pair<String, String>
        ): SearchTimelineRequest {
            // The range is dropped only when both bounds are blank; ("", "") gives null, while a
            // non-blank first with a blank second still builds a Timestamp keeping the blank
            // value.
            val timestamp = if (timelineFilterDate.first.isBlank() && timelineFilterDate.second.isBlank()) {
                null
            } else {
                Timestamp(timelineFilterDate.first, timelineFilterDate.second)
            }
            // Action keeps its default "search", and rows is fixed at 100.
            return SearchTimelineRequest(
                    params = Params(eventList, timelineFilterUsers, timestamp, 100))

        }
    }
}
