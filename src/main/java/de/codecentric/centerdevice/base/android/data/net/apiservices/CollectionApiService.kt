/*
 * Declares the Retrofit calls for collections; each relative path resolves against the client's
 * base URL. Every call wraps a retrofit2 Response in an RxJava type, and the request is made only
 * when that type is subscribed. A non-2xx status still arrives as a value whose body is null, so
 * callers must check isSuccessful. Only network or conversion failures end the stream with an
 * error. Several actions use POST collection/{id}; since method and path are identical, the
 * request body type is the only thing that tells them apart.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.CollectionRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.EraseRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.ShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.UnShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.AddRemoveResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.ShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.UnShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentsRootResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CollectionApiService {

    @GET("collections")
    fun getCollections(): Observable<Response<CollectionsRootResponse>>

    /**
     * collectionIds is a comma separated list of ids.
     */
    @GET("collections")
    fun getCollectionsById(@Query("ids") collectionIds: String): Observable<Response<CollectionsRootResponse>>

    /**
     * Paths for one collection use the singular collection/{id}, and lists use collections.
     * Retrofit URL-encodes the id before putting it into the path.
     */
    @GET("collection/{id}")
    fun getCollection(@Path("id") collectionId: String): Observable<Response<CollectionResponse>>

    /**
     * This is the same document search that DocumentApiService and FolderApiService use: the
     * criteria travel in the DocumentRequestData body, not in the query.
     */
    @POST("documents")
    fun getDocuments(@Body request: DocumentRequestData): Observable<Response<DocumentsRootResponse>>

    @POST("collections")
    fun createCollection(@Body requestBody: CollectionRequestBody): Observable<Response<CollectionResponse>>

    /**
     * An update sends the same CollectionRequestBody type as createCollection, but with PUT on the
     * collection's own path.
     */
    @PUT("collection/{id}")
    fun updateCollection(@Path("id") collectionId: String, @Body requestBody: CollectionRequestBody): Observable<Response<CollectionResponse>>

    /**
     * This call returns a Single, unlike the Observable calls around it. Adding and removing share
     * this one request, so the DocumentRequestData content decides which happens.
     */
    @POST("collection/{id}")
    fun addRemoveDocumentsToCollection(@Path("id") collectionId: String, @Body request: DocumentRequestData): Single<Response<AddRemoveResponse>>

    @POST("collection/{id}")
    fun shareCollection(@Path("id") collectionId: String, @Body requestBody: ShareRequestBody): Observable<Response<ShareResponse>>

    @POST("collection/{id}")
    fun unShareCollection(@Path("id") collectionId: String, @Body requestBody: UnShareRequestBody): Observable<Response<UnShareResponse>>

    /**
     * Deleting sends no body, whereas eraseCollection below reaches the same path with a POST and
     * an EraseRequestBody.
     */
    @DELETE("collection/{id}")
    fun deleteCollection(@Path("id") collectionId: String): Observable<Response<CollectionResponse>>

    @POST("collection/{id}")
    fun eraseCollection(@Path("id") collectionId: String, @Body requestBody: EraseRequestBody): Observable<Response<EraseResponse>>
}
