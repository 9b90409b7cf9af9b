package de.codecentric.centerdevice.base.android.data.repository.authdatasource

import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.authResponse.AuthTokenResponse
import io.reactivex.Observable
import retrofit2.Response

class AuthErrorManager {
    fun checkResponseCodesForErrors(response: Response<AuthTokenResponse>): Observable<AuthTokenResponse> =
            when(response.code()){
                // 400 and 403 get their own errors; every other code falls through to the
                // body check, and other failures without a body become server errors.
                400 -> Observable.error(ServerException("Invalid grant ${response.errorBody()?.string()}"))
                403 -> Observable.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
                else -> {
                    if(response.body() != null) {
                        Observable.just(response.body())
                    } else if(!response.isSuccessful) {
                        Observable.error(ServerException("Request failed with code ${response.code()} ${response.errorBody()?.string()}"))
                    } else {
                        // Both bodies are closed and the stream completes without emitting when
                        // a successful response has no body, so nothing reaches the cache.
                        response.raw().body?.close()
                        response.errorBody()?.close()
                        Observable.empty()
                    }
                }
            }
}
