/*
 * Declares the comment calls for one document; every path lies under document/{id}/comments, so
 * documentId is always required. Calls on a single comment also put commentId into the path. Edit
 * and delete read the answer as raw ResponseBody, so no JSON is parsed and only the Response
 * status is left to check.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.commentrequest.CommentRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CreatedCommentResponse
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

interface CommentApiService {

    @GET("document/{id}/comments")
    fun getAllComments(@Path("id") documentId: String): Observable<Response<CommentsRootResponse>>

    @GET("document/{id}/comments/{commentId}")
    fun getCommentById(@Path("id") documentId: String, @Path("commentId") commentId: String): Single<Response<CommentResponse>>

    @POST("document/{id}/comments")
    fun addComment(@Path("id") documentId: String, @Body comment: CommentRequest): Single<Response<CreatedCommentResponse>>

    /**
     * Editing sends the same CommentRequest body as addComment, but with PUT on the comment's own
     * path rather than POST on the list.
     */
    @PUT("document/{id}/comments/{commentId}")
    fun editCommentById(@Path("id") documentId: String, @Path("commentId") commentId: String, @Body comment: CommentRequest): Single<Response<ResponseBody>>

    @DELETE("document/{id}/comments/{commentId}")
    fun deleteCommentById(@Path("id") documentId: String, @Path("commentId") commentId: String): Single<Response<ResponseBody>>
}
