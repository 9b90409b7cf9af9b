/*
 * Declares GET users as a Retrofit call. The Response wrapper carries the status, so callers check
 * it rather than relying on an error signal.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UsersRootResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET

interface UsersApiService {

    @GET("users")
    fun allTenantUsers(): Observable<Response<UsersRootResponse>>
}
