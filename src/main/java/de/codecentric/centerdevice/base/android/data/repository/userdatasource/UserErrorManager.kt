/*
 * Turns a Retrofit response for the users list into an observable source that emits the parsed
 * body, fails with a typed exception, or completes with nothing. Callers use it inside flatMap, so
 * an HTTP status becomes an error in the stream rather than a value to inspect.
 */
package de.codecentric.centerdevice.base.android.data.repository.userdatasource

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.exception.UserNotFoundException
import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UsersRootResponse

import io.reactivex.Observable
import io.reactivex.ObservableSource

import retrofit2.Response

class UserErrorManager {

    fun checkUsersRootResponse(response: Response<UsersRootResponse>): ObservableSource<UsersRootResponse> {
        val usersRootResponse: Observable<UsersRootResponse>
        // Only the codes 400, 403, 404 and 500 map to exceptions. Any other code falls into the
        // else branch and is judged only by whether a body was parsed. Retrofit leaves body() null
        // for unsuccessful responses, so a 502 yields an empty stream, not an error.
        when (response.code()) {
            // If errorBody() is null, string concatenation appends the text "null" to the message.
            400 -> usersRootResponse = Observable.error(BadRequestException("Bad request " + response.errorBody()?.string()))
            403 -> usersRootResponse = Observable.error(UnauthorizedAccessException("Not available " + response.errorBody()?.string()))
            404 -> usersRootResponse = Observable.error(UserNotFoundException("Not found on server! " + response.errorBody()?.string()))
            500 -> usersRootResponse = Observable.error(ServerException("Server error " + response.errorBody()?.string()))
            else -> if (response.body() != null) {
                usersRootResponse = Observable.just(response.body())
            } else {
                // An empty source completes without emitting. In RestUsersDataStore, this means
                // neither the cache write nor the cache read runs.
                usersRootResponse = Observable.empty<UsersRootResponse>()
            }
        }

        return usersRootResponse
    }
}
