package de.codecentric.centerdevice.base.android.data.repository.groupdatasource

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.GroupNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupsRootResponse

import io.reactivex.Observable

import retrofit2.Response

/**
 * This class provides error handling for responses to requests regarding groups
 */
class GroupErrorManager {

    /**
     * Handle the different response codes
     *
     * @param response Constitute the api response for the request
     * @return [Observable] of [GroupsRootResponse] to publish the data up
     */
    fun checkGroupListResponseCodesForErrors(response: Response<GroupsRootResponse>): Observable<GroupsRootResponse> {

        // Known error codes become typed exceptions carrying the server's error body text. 204
        // means there are no groups, so it emits an empty list rather than completing empty.
        return when (response.code()) {
            204 -> Observable.just(GroupsRootResponse(listOf()))
            403 -> Observable.error(UnauthorizedAccessException("Not available " + response.errorBody()?.string()))
            404 -> Observable.error(GroupNotFoundException("Not found on server! " + response.errorBody()?.string()))
            500 -> Observable.error(ServerException("Server error " + response.errorBody()?.string()))

            400 -> {
                Observable.error(BadRequestException("Bad request " + response.errorBody()?.string()))
            }
            else -> {
                // Every other code, including 200 and unlisted errors, passes the body through if
                // there is one. Without a body the stream completes without emitting.
                if (response.body() != null) {
                    Observable.just(response.body())
                } else {
                    Observable.empty()
                }
            }
        }
    }
}
