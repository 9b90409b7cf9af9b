/*
 * Turns raw comment-service responses into Rx streams that either carry the payload or fail with a
 * domain exception. The check methods map 403, 404 and 500 to specific exceptions and otherwise
 * pass the body on. The validate methods accept a single success code per operation and fail for
 * anything else. RestCommentDataStore chains these into its request pipelines with flatMap.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource

import de.codecentric.centerdevice.base.android.data.exception.CreateCommentServerError
import de.codecentric.centerdevice.base.android.data.exception.DeleteCommentServerError
import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.data.exception.EditCommentServerError
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CreatedCommentResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response

class CommentErrorManager {

    /**
     * Codes other than 403, 404 and 500 fall through to the body check. With Retrofit a non-2xx
     * response has a null body, so a 401, for example, completes empty instead of failing, as does
     * a body-less 2xx, and downstream steps are then skipped.
     */
    fun checkResponseCodesForErrors(response: Response<CommentsRootResponse>): Observable<CommentsRootResponse> {
        when (response.code()) {
            403 -> {
                return Observable.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
            }
            404 -> {
                return Observable.error(DocumentRelatedException("Document deleted from service! ${response.errorBody()?.string()}"))
            }
            500 -> {
                return Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            }
        }
        if (response.body() != null) {
            return Observable.just(response.body())
        }
        return Observable.empty()
    }

    /**
     * Uses the same code mapping as the list check, but a missing body becomes an
     * IllegalStateException because a Single must either emit or fail.
     */
    fun checkSingleResponseCodesForErrors(response: Response<CommentResponse>): Single<CommentResponse> {
        when (response.code()) {
            403 -> {
                return Single.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
            }
            404 -> {
                return Single.error(DocumentRelatedException("Document deleted from service! ${response.errorBody()?.string()}"))
            }
            500 -> {
                return Single.error(ServerException("Server error ${response.errorBody()?.string()}"))
            }
        }
        if (response.body() != null) {
            return Single.just(response.body())
        }
        return Single.error(IllegalStateException("Comment response body shouldn't be empty"))
    }

    fun validateEditCommentResponse(
            code: Int,
            documentId: String
    ): Single<String> {
        // Only 204 counts as success; any other code, including 200, fails with
        // EditCommentServerError. The document id is passed through so the caller can continue the
        // chain.
        if (code == 204) {
            return Single.just(documentId)
        }
        return Single.error(EditCommentServerError("Unable to edit comment"))
    }

    fun validateCreateCommentResponse(response: Response<CreatedCommentResponse>): Single<String> {

        // Only 201 is accepted, and the server-assigned comment id is taken from its body.
        if (response.code() == 201) {
            return Single.just(response.body()!!.id)
        }
        return Single.error(CreateCommentServerError("Unable to create comment"))
    }

    fun validateDeleteCommentResponse(code: Int): Completable {

        if (code == 204) {
            return Completable.complete()
        }
        return Completable.error(DeleteCommentServerError("Unable to delete comment"))
    }
}
