/*
 * Turns a raw HTTP timeline response into either its parsed body or a typed exception. Status 404,
 * 403, 400 and 500 each map to their own exception, whose message carries the error body text. Any
 * other status passes the body through if there is one.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.DocumentNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import io.reactivex.Single
import retrofit2.Response
import java.net.HttpURLConnection

class TimelineErrorManager {

    fun checkTimelineResponseForError(response: Response<TimelineRootResponse>): Single<TimelineRootResponse>{
        return when(response.code()){
            // A missing error body shows up in the message as the text null.
            HttpURLConnection.HTTP_NOT_FOUND -> Single.error(DocumentNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            HttpURLConnection.HTTP_FORBIDDEN -> Single.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            HttpURLConnection.HTTP_BAD_REQUEST -> Single.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            HttpURLConnection.HTTP_INTERNAL_ERROR -> Single.error(ServerException("Server error ${response.errorBody()?.string()}"))
            else -> {
                // Any other status with no body, for example 401 or 204, ends in a plain Exception
                // rather than a typed one.
                if (response.body() != null) {
                    Single.just(response.body())
                } else {
                    Single.error(Exception("Timeline response is empty!"))
                }
            }
        }

    }
}
