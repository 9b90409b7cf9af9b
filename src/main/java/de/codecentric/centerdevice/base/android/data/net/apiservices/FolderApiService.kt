/*
 * Declares the folder calls. GET folders is a single endpoint filtered by query parameters, and
 * each method sends a different mix of ids, name, parent and collection. Share, unshare, erase,
 * and adding or removing documents are POSTs to folder/{id}, told apart only by body type. A
 * folder's documents come from the shared POST documents search.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.EraseRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.ShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.UnShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.folderrequest.CreateFolderRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.folderrequest.FolderBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.AddRemoveResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.ShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.UnShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.CreateFolderResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FoldersResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FolderApiService {

    /**
     * This call sends no filter at all, so it is the bare folders listing.
     */
    @GET("folders")
    fun getSharedFolders(): Observable<Response<FoldersResponse>>

    @GET("folder/{id}")
    fun getFolder(@Path("id") folderId: String): Observable<Response<FolderResponse>>

    /**
     * folderIds is a comma separated list of ids.
     */
    @GET("folders")
    fun getFoldersByIDs(@Query("ids") folderIds: String, @Query("collection") collectionId: String): Observable<Response<FoldersResponse>>

    /**
     * Retrofit URL-encodes text, so the caller passes the typed name without escaping it.
     */
    @GET("folders")
    fun searchFolders(@Query("name") text: String): Observable<Response<FoldersResponse>>

    /**
     * parent "none" gives the folders in the collection's root.
     */
    @GET("folders")
    fun getFolders(@Query("parent") parent: String, @Query("collection") collectionId: String): Observable<Response<FoldersResponse>>

    /**
     * This uses the same parent filter as getFolders, but without a collection, for subfolders of
     * a known folder.
     */
    @GET("folders")
    fun getNestedFolders(@Query("parent") parentFolderId: String): Observable<Response<FoldersResponse>>

    /**
     * The folder to list must be named inside DocumentRequestData, because the path is just
     * documents.
     */
    @POST("documents")
    fun getFolderDocuments(@Body request: DocumentRequestData): Observable<Response<DocumentsRootResponse>>

    @POST("folders")
    fun createFolder(@Body requestBody: CreateFolderRequestBody): Observable<Response<CreateFolderResponse>>

    /**
     * Renaming is a PUT with FolderBody, whereas creating posts a different body type,
     * CreateFolderRequestBody.
     */
    @PUT("folder/{id}")
    fun renameFolder(@Path("id") folderId: String, @Body requestBody: FolderBody): Observable<Response<FolderResponse>>

    /**
     * This returns a Single, as the collection version does. Adding and removing share this
     * request, and the DocumentRequestData content chooses between them.
     */
    @POST("folder/{id}")
    fun addRemoveDocumentsToFolder(@Path("id") folderId: String, @Body request: DocumentRequestData): Single<Response<AddRemoveResponse>>

    @POST("folder/{id}")
    fun shareFolder(@Path("id") folderId: String, @Body requestBody: ShareRequestBody): Observable<Response<ShareResponse>>

    @POST("folder/{id}")
    fun unShareFolder(@Path("id") folderId: String, @Body requestBody: UnShareRequestBody): Observable<Response<UnShareResponse>>

    @DELETE("folder/{id}")
    fun deleteFolder(@Path("id") folderId: String): Observable<Response<ResponseBody>>

    /**
     * Kotlin callers may omit the body, and a new EraseRequestBody() is then built at the call
     * site and passed to Retrofit. Java callers must pass one.
     */
    @POST("folder/{id}")
    fun eraseFolder(@Path("id") folderId: String, @Body requestBody: EraseRequestBody = EraseRequestBody()): Observable<Response<EraseResponse>>
}
