/*
 * Declares create, read, update and delete for public links. Create posts to links, and the other
 * calls address link/{id}. Create and update send the same PublicLinkRequest and get a
 * PublicLinkResponse back.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.PublicLinkRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PublicLinkApiService {

    @GET("link/{id}")
    fun getPublicLink(@Path("id") linkId: String): Observable<Response<PublicLinkResponse>>

    @POST("links")
    fun createPublicLink(@Body request: PublicLinkRequest): Observable<Response<PublicLinkResponse>>

    @PUT("link/{id}")
    fun updatePublicLink(@Path("id") linkId: String, @Body request: PublicLinkRequest): Observable<Response<PublicLinkResponse>>

    /**
     * Deleting returns raw ResponseBody, so no link is parsed.
     */
    @DELETE("link/{id}")
    fun deletePublicLink(@Path("id") linkId: String): Observable<Response<ResponseBody>>
}
