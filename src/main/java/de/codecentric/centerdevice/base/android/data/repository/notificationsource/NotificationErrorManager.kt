/*
 * Turns Retrofit responses for notification requests into Rx streams. Token registration results
 * become integer codes emitted as values, never as errors, while fetching one notification fails
 * the Single with an exception for 403 and 400 and otherwise passes the body through.
 */
package de.codecentric.centerdevice.base.android.data.repository.notificationsource

import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * This class provides error handling for responses to requests regarding notifications
 */
class NotificationErrorManager {

    /**
     * Handle the different response codes
     *
     * @param response Constitute the api response for the request
     * @return [Observable] of Integer to publish the result up
     */

    fun checkResponseForErrors(response: Response<ResponseBody>): Observable<Int> {
        // Only 200 maps to 200; every other code, including other 2xx codes, becomes -2.
        return when (response.code()) {
            200 -> Observable.just(200)
            401 -> {
                val errorText = response.errorBody()?.string() ?: ""
                when {
                    // Matching ignores case and the tenant check runs first, so a body containing
                    // both phrases yields -3; a missing error body counts as empty text and gives
                    // -2.
                    errorText.contains("Tenant has expired", true) -> Observable.just(-3)
                    errorText.contains("Two-factor authentication enforced", true) -> Observable.just(-4)
                    else -> Observable.just(-2)
                }
            }
            else -> Observable.just(-2)
        }
    }

    fun checkNotificationResponseForErrors(response: Response<NotificationResponse>): Single<NotificationResponse> {
        return when (response.code()) {
            403 -> Single.error(UnauthorizedAccessException("Forbidden! " + response.errorBody()?.string()))
            400 -> Single.error(ServerException("Bad request! " + response.errorBody()?.string()))
            else -> Single.just(response.body())
        }
    }

    /**
     * Any 2xx code gives 1, anything else -1.
     */
    fun checkUnregisterTokenResponseForErrors(response: Response<ResponseBody>): Observable<Int> {
        return if (response.isSuccessful) {
            Observable.just(1)
        } else {
            Observable.just(-1)
        }
    }
}
