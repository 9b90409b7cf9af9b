/*
 * Searches the timeline data source by event type, user and date range, then maps the response
 * entries into domain objects.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.net.ApiConstants
import de.codecentric.centerdevice.base.android.data.repository.timelinedatasource.TimelineDataSourceFactory
import de.codecentric.centerdevice.base.android.data.repository.timelinedatasource.TimelineMapper
import de.codecentric.centerdevice.base.android.domain.model.TimelineResponseDomain
import de.codecentric.centerdevice.base.android.domain.repository.SearchTimelineRepository

import io.reactivex.Single
import javax.inject.Inject

class SearchTimelineDataRepository @Inject constructor(
        private val factory: TimelineDataSourceFactory,
        private val mapper: TimelineMapper) : SearchTimelineRepository {

    override fun searchTimeline(timelineEventList: List<String>, timelineFilterUsers: List<String>, timelineFilterDate: Pair<String, String>,
    ): Single<List<TimelineResponseDomain>> {
        // An empty event list is replaced by the default set
        // ApiConstants.TIMELINE_EVENTS_TOR_RETURN. The user and date filters are passed on as
        // given, even when empty.
        val events = if (timelineEventList.isEmpty()) {
            ApiConstants.TIMELINE_EVENTS_TOR_RETURN
        } else {
            timelineEventList
        }
        return factory.create()
                .searchTimeline(events, timelineFilterUsers, timelineFilterDate)
                .map { mapper.timelineListToDomain(it.getEntries() ?: emptyList()) }
    }
}
