package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import io.reactivex.Single

/**
 * Interface that represents a data store from where data about the timeline is retrieved.
 */
interface TimelineDataStore {

    fun searchTimeline(eventList: List<String>, timelineFilterUsers: List<String>, timelineFilterDate: Pair<String, String>): Single<TimelineRootResponse>
}
