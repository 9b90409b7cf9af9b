/*
 * Turns a Retrofit tags response into an Observable. The statuses 400, 500, 403 and 404 become
 * errors of matching exception types, and each message ends with the error body text. Any other
 * status passes the body through, or completes empty when there is no body.
 */
package de.codecentric.centerdevice.base.android.data.repository.tagsdatasource

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.TagsNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.tagResponse.TagListResponse
import io.reactivex.Observable
import retrofit2.Response

class TagsErrorManager {
    fun checkTagsResponse(response: Response<TagListResponse>): Observable<TagListResponse> {
        when (response.code()) {
            400 -> return Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            500 -> return Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            403 -> return Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> return Observable.error(TagsNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            else -> {
                return if (response.body() != null) {
                    Observable.just(response.body())
                } else {
                    Observable.empty<TagListResponse>()
                }
            }
        }
    }
}
