/*
 * Turns Retrofit responses from folder, document and collection calls into RxJava streams, so a
 * caller can chain one of these methods after a network call and get either a value or a typed
 * exception. Each method looks only at the HTTP status code. Listed error codes become an error
 * stream whose exception message includes the error body text, and accepted success codes emit the
 * parsed body or a fixed value. The class keeps no state, so its methods can be called in any
 * order and from any thread that owns the response.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.CollectionNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.CreateFolderException
import de.codecentric.centerdevice.base.android.data.exception.DeleteFolderException
import de.codecentric.centerdevice.base.android.data.exception.DocumentNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.EraseFolderException
import de.codecentric.centerdevice.base.android.data.exception.ErrorWhileSharingFolder
import de.codecentric.centerdevice.base.android.data.exception.ErrorWhileUnSharingFolder
import de.codecentric.centerdevice.base.android.data.exception.FolderNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.RenameFolderException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.AddRemoveResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.ShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.UnShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.CreateFolderResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FoldersResponse
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderCompletedWithoutErrors

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

class FolderErrorManager {

    /**
     * Codes 400, 500, 403 and 404 each map to their own exception. Any other code goes to the else
     * branch: a non-null body is emitted once, and a null body gives an empty Observable that
     * completes with no item, so downstream receives neither an item nor an error.
     */
    fun checkDocumentsResponseCodesForErrors(response: Response<DocumentsRootResponse>): Observable<DocumentsRootResponse> {
        when (response.code()) {
            // errorBody()?.string() reads the error stream once. If there is no error body, the
            // template prints the text "null" at the end of the message.
            400 -> return Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            500 -> return Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            403 -> return Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> return Observable.error(DocumentNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            else -> return if (response.body() != null) Observable.just(response.body()) else Observable.empty()
        }
    }

    /**
     * Uses the same code mapping as the documents check, except that 404 becomes
     * FolderNotFoundException.
     */
    fun checkFolderResponseCodesForErrors(response: Response<FolderResponse>): Observable<FolderResponse> {
        when (response.code()) {
            400 -> return Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            500 -> return Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            403 -> return Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> return Observable.error(FolderNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            else -> return if (response.body() != null) Observable.just(response.body()) else Observable.empty()
        }
    }

    /**
     * Same mapping as the single-folder check, applied to the folder list response.
     */
    fun checkFoldersResponseCodesForErrors(response: Response<FoldersResponse>): Observable<FoldersResponse> {
        when (response.code()) {
            400 -> return Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            500 -> return Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            403 -> return Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            404 -> return Observable.error(FolderNotFoundException("Not found on server! ${response.errorBody()?.string()}"))
            else -> return if (response.body() != null) Observable.just(response.body()) else Observable.empty()
        }
    }

    /**
     * Returns a Single, so exactly one value or one error reaches the subscriber. 404, 403 and 400
     * each map to their own exception, 200 and 204 are successes, and every other code becomes a
     * plain Exception.
     */
    fun checkAddRemoveDocumentsResponse(response: Response<AddRemoveResponse>): Single<List<String>> {
        when (response.code()) {
            404 -> return Single.error(CollectionNotFoundException("Not available ${response.errorBody()?.string()}"))
            403 -> return Single.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
            400 -> return Single.error(ServerException("Bad request! ${response.errorBody()?.string()}"))
            // On 200 the result is the body's documentsNotDeleted list, which holds the ids the
            // server did not process.
            200 -> return Single.just(response.body()?.documentsNotDeleted)
            // A 204 has no body, so an empty list stands for "nothing left over".
            204 -> return Single.just(emptyList())
            else -> {
                // The message stays null when there is no error body, so the Exception then has a
                // null message.
                var message: String? = null
                response.errorBody()?.apply {
                    message = this.string()
                }
                return Single.error(Exception(message))
            }
        }
    }

    /**
     * Only 201 counts as success, so any other code, including 200, becomes CreateFolderException.
     * The !! throws directly from this method, not through the stream, if a 201 arrives without a
     * body.
     */
    fun validateCreateFolderResponse(response: Response<CreateFolderResponse>): Observable<String> {
        return if (response.code() == 201) {
            Observable.just(response.body()!!.folderId)
        } else {
            Observable.error(CreateFolderException("Server was unable to create folder. ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Only 204 counts as success. The body is ignored and true is emitted.
     */
    fun validateRenameFolderResponse(response: Response<FolderResponse>): Observable<out Boolean> {
        return if (response.code() == 204)
            Observable.just(true)
        else
            Observable.error(RenameFolderException("Error while renaming folder. ${response.errorBody()?.string()}"))
    }

    /**
     * Because the body is not read, the folderId passed in is echoed on 204, so the caller learns
     * which folder was deleted.
     */
    fun validateDeleteFolderResponse(response: Response<ResponseBody>, folderId: String): Observable<out String> {
        return if (response.code() == 204) {
            Observable.just(folderId)
        } else {
            Observable.error(DeleteFolderException("Error while deleting folder ${response.errorBody()?.string()}"))
        }
    }

    /**
     * 200 emits the parsed body, and !! throws if it is missing. 204 emits a default
     * EraseResponse, so subscribers get exactly one item on either success code.
     */
    fun validateEraseFolderResponse(response: Response<EraseResponse>): Observable<out EraseResponse> {
        when (response.code()) {
            200 -> return Observable.just(response.body()!!)
            204 -> return Observable.just(EraseResponse())
            else -> return Observable.error(EraseFolderException("Error while erasing folder. ${response.errorBody()?.string()}"))
        }
    }

    /**
     * 204 means there is no per-user result, so a fixed completed status is emitted. 200 converts
     * the body through toFolderShareStatus.
     */
    fun validateShareFolderResponse(response: Response<ShareResponse>): Observable<FolderShareStatus> {
        when (response.code()) {
            204 -> return Observable.just(ShareFolderCompletedWithoutErrors())
            200 -> return Observable.just(response.body()!!.toFolderShareStatus())
            else -> return Observable.error(ErrorWhileSharingFolder("Error while sharing folder. ErrorBody:${response.errorBody()?.string()}\""))
        }
    }

    /**
     * Mirrors the share check: 204 gives a fixed completed status, 200 converts the body, and any
     * other code errors.
     */
    fun validateUnShareFolderResponse(response: Response<UnShareResponse>): Observable<out FolderUnShareStatus> {
        when (response.code()) {
            204 -> return Observable.just(UnShareFolderCompletedWithoutErrors())
            200 -> return Observable.just(response.body()!!.toFolderUnShareStatus())
            else -> return Observable.error(ErrorWhileUnSharingFolder("Error while unsharing folder. ErrorBody:${response.errorBody()?.string()}\""))
        }
    }
}
