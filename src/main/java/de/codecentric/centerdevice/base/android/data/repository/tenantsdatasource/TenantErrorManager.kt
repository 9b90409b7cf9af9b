/*
 * Maps a tenant-list Retrofit response to an Observable: four HTTP status codes become typed
 * errors, and any other code passes the body on.
 */
package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.TenantNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import io.reactivex.Observable
import retrofit2.Response

class TenantErrorManager {

  fun checkTenantResponse(response: Response<TenantsRootResponse>): Observable<TenantsRootResponse> = when (response.code()) {
    // Each error branch reads the error body into its message; with no error body, the message
    // ends in "null".
    400 -> Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
    403 -> Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
    404 -> Observable.error(TenantNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
    500 -> Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
    else -> if (response.body() != null) Observable.just(response.body()) else Observable.empty()
  }
}
