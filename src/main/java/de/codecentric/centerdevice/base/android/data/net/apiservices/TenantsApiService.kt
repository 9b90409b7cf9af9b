/*
 * Declares a Retrofit call reading GET tenants. Each read of allTenants yields a new Observable,
 * and HTTP error codes arrive inside its Response.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET

interface TenantsApiService {

    @get:GET("tenants")
    val allTenants: Observable<Response<TenantsRootResponse>>
}
