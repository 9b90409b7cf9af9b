/*
 * Turns Retrofit HTTP responses from the document endpoints into RxJava Observables or Singles
 * that either emit a value or fail with a domain exception chosen by status code. Each method
 * first branches on the status code. Error codes become a typed exception, and most of these carry
 * the server's error body text. Success codes emit the body, a conversion of it, a default value
 * or a caller-supplied id. The class holds no state, so each method depends only on its arguments
 * and the methods can be called in any order.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.DocumentNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.data.exception.ErrorWhileAddingTagsToDocuments
import de.codecentric.centerdevice.base.android.data.exception.RevertDocumentVersionException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.ShareDocumentException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.exception.UnshareDocumentException
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentsResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentListResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.TagDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DeleteDocResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentsRootResponse
import de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource.TenantErrorChecker
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.UnshareDocumentListCompletedWithoutErrors

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Has no fields, so one instance can be shared by any number of callers without any setup.
 */
class DocumentErrorManager {

    /**
     * Returns an error for 400, 403, 404 and 500, lets the tenant check handle 401,
     * otherwise emits the body if present
     */

    fun checkResponseCodesForErrors(response: Response<DocumentsRootResponse>): Observable<DocumentsRootResponse> {
        // Each branch calls errorBody()?.string() at most once, which matters because OkHttp's
        // body can be read only once. When there is no error body, the template inserts the text
        // "null" into the message.
        return when (response.code()) {
            403 -> Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> Observable.error(DocumentNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            // The 401 response is handed on unchanged, and whatever stream the tenant checker
            // builds is returned as this method's result.
            401 -> TenantErrorChecker.checkIfTenantExpiredOrBlocked(response)
            500 -> Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            400 -> Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            else ->
                response.body()?.let {
                    // Any code not matched above falls through to here, including 2xx and codes
                    // such as 502. Retrofit gives a null body for non-2xx codes, so a 502 becomes
                    // an empty Observable that completes without emitting anything or failing.
                    Observable.just(it)
                } ?: Observable.empty()
        }
    }

    /**
     * Returns an error for 400, 403, 404 and 500, lets the tenant check handle 401,
     * otherwise emits the body if present
     */

    fun checkDocumentResponseForErrors(response: Response<DocumentResponse>): Observable<DocumentResponse> {
        // Same mapping as checkResponseCodesForErrors, but typed for a single DocumentResponse
        // instead of the documents root.
        return when (response.code()) {
            403 -> Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> Observable.error(DocumentNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            401 -> TenantErrorChecker.checkIfTenantExpiredOrBlocked(response)
            500 -> Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            400 -> Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            else ->
                response.body()?.let {
                    // A 200 with a body emits it once and completes. A 200 with no body, or an
                    // unlisted error code, completes with no items.
                    Observable.just(it)
                } ?: Observable.empty()
        }
    }

    /**
     * Returns an error for 400, 403, 404 and 500 or when the body is missing
     */

    fun checkDocumentResponseErrors(response: Response<DocumentResponse>): Single<DocumentResponse> {
        // Unlike the Observable variant, there is no 401 branch here. A 401 reaches the else
        // branch with a null body and so fails with the IllegalStateException below.
        return when (response.code()) {
            403 -> Single.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> Single.error(DocumentNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            500 -> Single.error(ServerException("Server error ${response.errorBody()?.string()}"))
            400 -> Single.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            else ->
                response.body()?.let {
                    // A Single cannot complete empty, so a missing body is turned into an error
                    // rather than silently dropped.
                    Single.just(it)
                } ?: Single.error(IllegalStateException("Document response body shouldn't be empty"))
        }
    }

    /**
     * Returns an error for 400, 403, 404 and 500, otherwise emits the documents of the body if present
     */

    fun checkDocumentListResponseForErrors(response: Response<DocumentsRootResponse>): Observable<List<DocumentResponse>> {
        // There is no 401 branch here, so a 401 falls through with a null body and yields an empty
        // Observable instead of an error.
        return when (response.code()) {
            403 -> Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> Observable.error(DocumentNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            500 -> Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            400 -> Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            else ->
                response.body()?.let {
                    // A body whose documents field is null still emits one empty list, so
                    // subscribers get a value whenever a body exists.
                    Observable.just(it.documents ?: listOf())
                } ?: Observable.empty()
        }
    }

    fun checkRenameDocRequest(response: Response<ResponseBody>): Observable<String> {
        // Checks for all possible http codes
        return when (response.code()) {
            // These messages do not include the error body, unlike the document response checks
            // above.
            500 -> Observable.error(ServerException("Server error"))
            // Any other non-201 code, such as 200 or 401, is reported as a failed rename, not as
            // an access error.
            403 -> Observable.error(UnauthorizedAccessException("Not available"))
            404 -> Observable.error(DocumentNotFoundException("Not found on server!"))
            400 -> Observable.error(BadRequestException("Bad request"))
            // Emits the Location header of the new version, whatever the order of the headers.
            201 -> response.headers()["Location"]?.let { Observable.just(it) }
                ?: Observable.error(DocumentRelatedException("Unable to rename document"))
            else -> Observable.error(DocumentRelatedException("Unable to rename document"))
        }
    }

    /**
     * Returns the documentId for 204 and 404, an error otherwise
     */

    fun checkDeleteDocRequest(code: Int, documentId: String): Observable<String> = when (code) {

        // Works on a bare status code, so it never reads a body, and the error messages carry no
        // server detail.
        500 -> Observable.error(ServerException("Server error"))

        // A 403 is kept apart from the ownership error in the else branch, even though both
        // concern permission.
        403 -> Observable.error(UnauthorizedAccessException("Not available"))

        // A 401 or 409, for example, is not listed, so it ends in the else branch with the
        // ownership message whatever the server's reason was.
        400 -> Observable.error(BadRequestException("Bad request"))
        // A 404 is handled the same as 204, so deleting a document that is already gone still
        // emits its id as success.
        204, 404 -> Observable.just(documentId)
        else -> Observable.error(DocumentRelatedException("You can't delete this document since you are not owner."))
    }

    /**
     * Returns DeleteDocResponse for 200 and 204, an error otherwise
     */

    fun checkDocListDeleteResponse(response: Response<DeleteDocResponse>): Observable<DeleteDocResponse> {
        // Unlike the single-document delete, a 404 here reaches the else branch and fails.
        return when (response.code()) {

            // RxJava's just rejects null, so a 200 without a body throws while this stream is
            // being built, not as an onError signal.
            200 -> Observable.just(response.body())

            // A 204 has no body, so an empty result list is built, and subscribers always receive
            // one DeleteDocResponse on success.
            204 -> Observable.just(DeleteDocResponse(mutableListOf()))

            // The 400, 403 and 500 branches share the same exception types and messages as the
            // document checks, so callers can handle them the same way.
            400 -> Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))

            403 -> Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))

            500 -> Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))

            else -> Observable.error(DocumentRelatedException("Unknown ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Returns a DocumentShareStatus for 200 and 204, an error otherwise
     */

    fun validateShareDocumentResponse(response: Response<ShareDocumentResponse>): Observable<out DocumentShareStatus> {
        // Every code other than 200 and 204, including 4xx and 5xx, becomes a
        // ShareDocumentException, so callers cannot tell a 404 from a 500 by its type.
        return when (response.code()) {

            // The !! requires a body on 200. Without one, a NullPointerException is thrown at call
            // time rather than emitted.
            200 -> Observable.just(response.body()!!.toDocumentShareStatus())

            // A 204 means nothing was reported, and it is mapped to the status for a share that
            // completed without errors.
            204 -> Observable.just(ShareDocumentCompletedWithoutErrors())

            else -> Observable.error(ShareDocumentException("Error while sharing a document. ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Returns a DocumentShareStatus for 200 and 204, an error otherwise
     */

    fun validateShareDocumentsResponse(response: Response<ShareDocumentsResponse>): Observable<out DocumentShareStatus> {
        // This is the batch form of validateShareDocumentResponse, with the same code mapping and
        // a different message.
        return when (response.code()) {

            // Converts the batch response into one DocumentShareStatus. The code here cannot see
            // what that conversion keeps from the body.
            200 -> Observable.just(response.body()!!.toDocumentShareStatus())

            // A 204 also yields ShareDocumentCompletedWithoutErrors, the same value as the
            // single-document share.
            204 -> Observable.just(ShareDocumentCompletedWithoutErrors())

            else -> Observable.error(ShareDocumentException("Error while sharing documents. ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Returns a DocumentUnShareStatus for 200 and 204, an error otherwise
     */

    fun validateUnShareDocumentResponse(unShareDocumentResponse: Response<UnShareDocumentResponse>): Observable<out DocumentUnShareStatus> {
        // This is the only share or unshare validator with a separate 404 branch, so a missing
        // document gets its own exception type.
        return when (unShareDocumentResponse.code()) {

            // A 200 with no body throws a NullPointerException from the !! before any stream
            // exists.
            200 -> Observable.just(unShareDocumentResponse.body()!!.toDocumentUnShareStatus())

            // A 204 reports an unshare without errors.
            204 -> Observable.just(UnShareDocumentCompletedWithoutErrors())

            // The 404 branch comes before else, so callers can catch DocumentNotFoundException
            // apart from other UnshareDocumentException failures.
            404 -> Observable.error(DocumentNotFoundException("Document not found ${unShareDocumentResponse.errorBody()?.string()}"))

            else -> Observable.error(UnshareDocumentException("Error while unsharing a document. ${unShareDocumentResponse.errorBody()?.string()}"))
        }
    }

    /**
     * Returns a DocumentUnShareStatus for 200 and 204, an error otherwise
     */

    fun validateUnShareDocumentListResponse(response: Response<UnShareDocumentListResponse>): Observable<out DocumentUnShareStatus> {
        // There is no 404 branch, so a missing document list ends in the generic
        // UnshareDocumentException.
        return when (response.code()) {

            // Uses the list-specific conversion, which yields a DocumentUnShareStatus for the
            // whole list.
            200 -> Observable.just(response.body()!!.toDocumentListUnShareStatus())

            // The list form has its own completed-without-errors type, distinct from the
            // single-document one.
            204 -> Observable.just(UnshareDocumentListCompletedWithoutErrors())

            else -> Observable.error(UnshareDocumentException("Error while un sharing a document list. ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Returns the failed documents for 200 and 204, an error otherwise
     */

    fun validateChangeTagsResponse(response: Response<TagDocumentResponse>): Single<out List<String>> {
        // The result lists failed document ids, so an empty list means every document was tagged.
        return when (response.code()) {

            // A 200 with no body or a null failedDocuments is read as zero failures, giving an
            // empty list instead of an error.
            200 -> Single.just(response.body()?.failedDocuments ?: listOf())

            // A 204 carries no body, and is treated as zero failed documents.
            204 -> Single.just(listOf())

            else -> Single.error(ErrorWhileAddingTagsToDocuments("Error while adding tags to documents.\nError: ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Returns the documentId for 201, an error otherwise
     */

    fun validateRevertDocumentVersionResponse(documentId: String, response: Response<ResponseBody>): Single<String> {
        // Only 201 counts as success, so a 200 or 204 also fails. The exception carries the
        // documentId so callers can tell which revert failed, and the response body is never read.
        return if (response.code() == 201) Single.just(documentId) else Single.error(RevertDocumentVersionException(documentId, "Error while reverting document version"))
    }
}
