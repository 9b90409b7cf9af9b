/*
 * Turns Retrofit responses from the public-link API into Rx streams. Listed failure codes become
 * Observable.error carrying a matching exception, mostly built from the raw error body text, and
 * other codes pass through. RestPublicLinkDataStore flatMaps get and create responses through
 * checkForErrors, update responses through checkUpdateForErrors and delete responses through
 * checkDeleteResponseForErrors. An error emitted here ends the chain before any cache write.
 */
package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.toPublicLinkException
import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.ResourceNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.ErrorResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response

class PublicLinkErrorManager {
    /**
     * Gson is only built the first time a 403 in checkForErrors needs its JSON body parsed.
     */
    private val gson by lazy { Gson() }

    fun checkForErrors(response: Response<PublicLinkResponse>): Observable<PublicLinkResponse> {
        when (response.code()) {
            404 -> return Observable.error(
                ResourceNotFoundException(response.errorBody()?.string()!!)
            )
            500 -> return Observable.error(ServerException(response.errorBody()?.string()!!))
            // A 403 is the only case parsed into ErrorResponse, so its exception comes from the
            // server's structured error rather than raw text.
            403 -> return Observable.error(extractErrorBody(response).toPublicLinkException())
            400 -> return Observable.error(
                BadRequestException(
                    response.errorBody()?.string()!!
                )
            )
            else -> return if (response.body() != null)
                // Any unlisted code with a body, such as 200 or 201, emits that body as the single
                // item; without one, for example a 401 in Retrofit, it ends as a plain Throwable.
                Observable.just(response.body()!!)
            else (Observable.error(Throwable("ResponseBody is null ${response.errorBody()?.string()}")))
        }
    }

    /**
     * Only 204 counts as success here; the emitted number is ignored by update's next step. Every
     * unlisted code, including 200, ends as an error.
     */
    fun checkUpdateForErrors(response: Response<PublicLinkResponse>): Observable<Int> {
        when (response.code()) {
            204 -> return Observable.just<Int>(404)
            403 -> return Observable.error(
                UnauthorizedAccessException(
                    response.errorBody()?.string()!!
                )
            )
            400 -> return Observable.error(
                BadRequestException(
                    response.errorBody()?.string()!!
                )
            )
            500 -> return Observable.error(ServerException(response.errorBody()?.string()!!))
            else -> return (Observable.error(Throwable("ResponseBody is null ${response.errorBody()?.string()}")))
        }
    }

    /**
     * Here a 403 becomes UnauthorizedAccessException from raw text, and every unlisted code
     * forwards the whole Response unchanged.
     */
    fun checkDeleteResponseForErrors(response: Response<ResponseBody>): Observable<Response<ResponseBody>> {
        when (response.code()) {
            //todo - simplify code to throw exception in a common method
            404 -> return Observable.error(ResourceNotFoundException(response.errorBody()?.string()!!))
            403 -> return Observable.error(
                UnauthorizedAccessException(response.errorBody()?.string()!!)
            )
            500 -> return Observable.error(ServerException(response.errorBody()?.string()!!))
            400 -> return Observable.error(BadRequestException(response.errorBody()?.string()!!))
            else -> return Observable.just(response)
        }
    }


    /**
     * The elvis return exits with null before Gson runs when there is no error body.
     */
    private fun extractErrorBody(response: Response<*>): ErrorResponse? {
        return gson.fromJson(
            response.errorBody()?.charStream() ?: return null,
            object : TypeToken<ErrorResponse>() {}.type
        )
    }

}
