/*
 * Declares the document calls. Write actions such as rename, revert, share, unshare and tag
 * changes are POSTs to document/{id}, or to documents for several documents at once. Within each
 * path, the body type is the only difference, so each body class must carry what the server needs
 * to tell the actions apart. POST documents also serves as the search and the bulk delete. Results
 * arrive as retrofit2 Response inside RxJava types, so HTTP errors surface through isSuccessful,
 * not as stream errors.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.RevertVersionRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.TagDocumentRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentsBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentsResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentListBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentListResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.TagDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DeleteDocResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentsRootResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DocumentApiService {

    @GET("document/{id}")
    fun getDocument(@Path("id") documentId: String): Observable<Response<DocumentResponse>>

    /**
     * The metadata of one version of a document (the same URL without JSON accepted is its file).
     */
    @Headers("Accept: application/json")
    @GET("document/{id};version={version}")
    fun getDocumentVersionWith(@Path("id") documentId: String, @Path("version") version: Int): Single<Response<DocumentResponse>>

    /**
     * documentIds is a comma separated list of ids.
     */
    @GET("documents")
    fun getDocuments(@Query("ids") documentIds: String): Observable<Response<DocumentsRootResponse>>

    /**
     * This overloads getDocuments by parameter type. A String argument selects the GET with ids in
     * the query, and a DocumentRequestData argument selects this POST search.
     */
    @POST("documents")
    fun getDocuments(@Body request: DocumentRequestData): Observable<Response<DocumentsRootResponse>>

    /**
     * Renaming reuses DocumentRequestData, the search body type. Its answer is raw ResponseBody,
     * so no document is parsed back.
     */
    @POST("document/{id}")
    fun renameDocument(@Path("id") documentId: String, @Body request: DocumentRequestData): Observable<Response<ResponseBody>>

    /**
     * The version to revert to travels in RevertVersionRequestBody. This call returns a Single
     * with an unparsed body.
     */
    @POST("document/{id}")
    fun revertVersion(@Path("id") documentId: String, @Body request: RevertVersionRequestBody): Single<Response<ResponseBody>>

    @POST("document/{id}")
    fun shareDocument(@Path("id") documentId: String, @Body shareDocumentRequest: ShareDocumentBody): Observable<Response<ShareDocumentResponse>>

    /**
     * This is the bulk form of shareDocument: the path holds no id, so ShareDocumentsBody must
     * name the documents.
     */
    @POST("documents")
    fun shareDocuments(@Body shareDocumentsRequest: ShareDocumentsBody): Observable<Response<ShareDocumentsResponse>>

    @POST("document/{id}")
    fun unShareDocument(@Path("id") documentId: String, @Body unShareDocumentRequest: UnShareDocumentBody): Observable<Response<UnShareDocumentResponse>>

    @POST("documents")
    fun unShareDocumentList(@Body unShareDocumentListRequest: UnShareDocumentListBody): Observable<Response<UnShareDocumentListResponse>>

    /**
     * addTagsToDocument and removeTagsFromDocument share method, path and body type. The contents
     * of TagDocumentRequestBody alone must distinguish adding from removing.
     */
    @POST("document/{id}")
    fun addTagsToDocument(@Path("id") documentId: String, @Body request: TagDocumentRequestBody): Single<Response<TagDocumentResponse>>

    @POST("document/{id}")
    fun removeTagsFromDocument(@Path("id") documentId: String, @Body request: TagDocumentRequestBody): Single<Response<TagDocumentResponse>>

    /**
     * This is the same pairing for several documents: the path is documents, so the body carries
     * the ids.
     */
    @POST("documents")
    fun addTagsToMultipleDocuments(@Body request: TagDocumentRequestBody): Single<Response<TagDocumentResponse>>

    @POST("documents")
    fun removeTagsFromMultipleDocuments(@Body request: TagDocumentRequestBody): Single<Response<TagDocumentResponse>>

    /**
     * Deleting one document is a bodiless DELETE. The bulk deleteDocuments below is a POST to
     * documents with a typed DeleteDocResponse.
     */
    @DELETE("document/{id}")
    fun deleteDocument(@Path("id") documentId: String): Observable<Response<ResponseBody>>

    @POST("documents")
    fun deleteDocuments(@Body request: DocumentRequestData): Observable<Response<DeleteDocResponse>>
}
