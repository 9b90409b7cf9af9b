package de.codecentric.centerdevice.base.android.data.repository.authdatasource

import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable
import retrofit2.Response

class AuthErrorManager {
    fun checkResponseCodesForErrors(response: Response<AuthTokenResponse>): Observable<AuthTokenResponse> =
            when(response.code()){
                // Only 400 and 403 become errors; every other code, including other failures,
                // falls through to the body check.
                400 -> Observable.error(ServerException("Invalid grant ${response.errorBody()?.string()}"))
                403 -> Observable.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
                else -> {
                    if(response.body() != null) {
                        Observable.just(response.body())
                    } else {
                        // Both bodies are closed and the stream completes without emitting when
                        // there is no body, so nothing reaches the cache.
                        response.raw().body?.close()
                        response.errorBody()?.close()
                        Observable.empty()
                    }
                }
            }
}
