/*
 * Serves timeline searches while offline by failing each one at once with a
 * NetworkConnectionException; the event, user and date filters are ignored.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import de.codecentric.centerdevice.base.android.data.exception.NetworkConnectionException
import io.reactivex.Single

class LocalTimelineDataStore: TimelineDataStore {
    override fun searchTimeline(eventList: List<String>, timelineFilterUsers: List<String>, timelineFilterDate: Pair<String, String>): Single<TimelineRootResponse> {
        return Single.error(NetworkConnectionException("Timeline could not be obtained while app is offline"))
    }
}
