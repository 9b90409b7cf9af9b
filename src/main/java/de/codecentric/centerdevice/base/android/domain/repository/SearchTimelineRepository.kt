package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.TimelineResponseDomain
import io.reactivex.Single

/**
 * Interface that represents a Repository for SearchTimeline related data.
 */
interface SearchTimelineRepository {

    fun searchTimeline(timelineEventList: List<String>, timelineFilterUsers: List<String>, timelineFilterDate: Pair<String, String>): Single<List<TimelineResponseDomain>>
}
