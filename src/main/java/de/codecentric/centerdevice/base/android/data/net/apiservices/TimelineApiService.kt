/*
 * Posts a timeline search to timeline/events and emits a single Response. Non-2xx statuses come
 * back inside that Response, while transport or conversion failures signal an error.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.timeline.SearchTimelineRequest
import de.codecentric.centerdevice.base.android.data.repository.timelinedatasource.TimelineRootResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TimelineApiService {

    @POST("timeline/events")
    fun loadTimeline(@Body request: SearchTimelineRequest): Single<Response<TimelineRootResponse>>
}
