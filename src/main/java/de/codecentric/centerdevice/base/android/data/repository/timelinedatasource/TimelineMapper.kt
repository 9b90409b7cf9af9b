/*
 * Converts network timeline entries into domain models one for one, keeping their order and
 * copying id, type, timestamp, creator and details unchanged. An empty input list gives an empty
 * result.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.timeline.TimelineResponse
import de.codecentric.centerdevice.base.android.domain.model.TimelineResponseDomain
import javax.inject.Inject

class TimelineMapper @Inject constructor() {

    fun timelineListToDomain(timelineList: List<TimelineResponse>): List<TimelineResponseDomain> {
        return timelineList.map { transformTimelineResponseToDomain(it) }
    }

    private fun transformTimelineResponseToDomain(timelineResponse: TimelineResponse): TimelineResponseDomain {
        return TimelineResponseDomain(timelineResponse.id,
                timelineResponse.type, timelineResponse.timestamp,
                timelineResponse.creator, timelineResponse.details)
    }
}
