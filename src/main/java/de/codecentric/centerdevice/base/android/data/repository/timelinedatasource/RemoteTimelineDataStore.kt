/*
 * Fetches timeline entries from the server. The event list, user filter and date range are packed
 * into one SearchTimelineRequest. The raw response is then passed through TimelineErrorManager, so
 * HTTP failures and empty bodies reach subscribers as errors instead of values.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import de.codecentric.centerdevice.base.android.data.net.apiservices.TimelineApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.timeline.SearchTimelineRequest
import io.reactivex.Single

class RemoteTimelineDataStore(private val apiService: TimelineApiService, private val errorManager: TimelineErrorManager) : TimelineDataStore {

    override fun searchTimeline(eventList: List<String>, timelineFilterUsers: List<String>, timelineFilterDate: Pair<String, String>): Single<TimelineRootResponse> {
        return apiService.loadTimeline(SearchTimelineRequest.newRequest(eventList, timelineFilterUsers, timelineFilterDate))
                .flatMap (errorManager::checkTimelineResponseForError)
    }
}
