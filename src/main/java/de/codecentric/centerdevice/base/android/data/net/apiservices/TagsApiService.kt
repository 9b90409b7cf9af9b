package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.tags.TagRequestBody
import de.codecentric.centerdevice.base.android.data.net.restresponses.tagResponse.TagListResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TagsApiService {

    /**
     * A document search that returns no documents, only the facet of all tags.
     */
    @POST("documents")
    fun allTags(@Body request: TagRequestBody = TagRequestBody()): Observable<Response<TagListResponse>>
}
