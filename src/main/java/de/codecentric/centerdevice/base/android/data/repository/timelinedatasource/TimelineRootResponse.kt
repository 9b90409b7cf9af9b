/*
 * Read-only holder for the list of timeline entries; getEntries may return null, so callers must
 * check.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.timeline.TimelineResponse

class TimelineRootResponse {

    private var entries: List<TimelineResponse>? = null

    fun getEntries(): List<TimelineResponse>? {
        return entries
    }
}
