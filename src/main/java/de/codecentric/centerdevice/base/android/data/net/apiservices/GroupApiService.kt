/*
 * Fetches the groups with one GET. withMembers becomes the query members=true or members=false.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupsRootResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GroupApiService {

    @GET("groups")
    fun getGroups(@Query("members") withMembers: Boolean): Observable<Response<GroupsRootResponse>>
}
