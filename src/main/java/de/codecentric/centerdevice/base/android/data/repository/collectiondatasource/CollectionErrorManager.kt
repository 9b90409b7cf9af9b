/*
 * Turns Retrofit responses from collection and document REST calls into RxJava streams that either
 * emit a usable value or fail with an exception whose type depends on the HTTP status code. Each
 * method switches on `response.code()`: success codes yield the parsed body or a substitute value,
 * and known failure codes become specific exceptions. Every exception message has the error body
 * text appended. The class holds no state, so its methods are independent and can be called in any
 * order.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.CollectionNotFoundException
import de.codecentric.centerdevice.base.android.data.exception.CreateCollectionException
import de.codecentric.centerdevice.base.android.data.exception.DeleteCollectionException
import de.codecentric.centerdevice.base.android.data.exception.EraseCollectionException
import de.codecentric.centerdevice.base.android.data.exception.NotOwnedCollectionRenameAttemptException
import de.codecentric.centerdevice.base.android.data.exception.RenameCollectionException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.ShareCollectionException
import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.exception.UnknownCollectionActionError
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.AddRemoveResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionsRootResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.ShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.UnShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentsRootResponse
import de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource.TenantErrorChecker
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionCompletedWithoutErrors

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response

/**
 * There are no fields, so one instance can serve any number of callers, and calls do not affect
 * each other.
 */
class CollectionErrorManager {

    /**
     * A 204 is mapped to a root holding an empty list, so subscribers still get one item. Any
     * unlisted code, such as 200, 404 or 500, falls to the else branch. Retrofit leaves `body()`
     * null for unsuccessful responses, so for example a 500 completes with no item and no error.
     */
    fun checkResponseCodesForErrors(response: Response<CollectionsRootResponse>): Observable<CollectionsRootResponse> {
        return when (response.code()) {
            204 -> {
                Observable.just(CollectionsRootResponse(emptyList()))
            }
            403 -> {
                // `errorBody()?.string()` reads the error stream; if there is no error body, the
                // template inserts the text "null".
                Observable.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
            }
            400 -> {
                Observable.error(ServerException("Bad request! ${response.errorBody()?.string()}"))
            }
            401 -> {
                // The 401 result comes entirely from TenantErrorChecker and is returned unchanged,
                // so its error types are decided there.
                TenantErrorChecker.checkIfTenantExpiredOrBlocked(response)
            }
            else -> {
                if (response.body() != null)
                    Observable.just(response.body())
                else
                    Observable.empty()
            }
        }
    }

    /**
     * There is no 204 or 401 branch here. A 204 has no body, so it completes empty through the
     * else branch. A 401 carries a null body, so it completes empty the same way.
     */
    fun checkSingleResponseForErrors(response: Response<CollectionResponse>): Observable<CollectionResponse> {
        return when (response.code()) {
            400 -> {
                Observable.error(ServerException("Bad request! ${response.errorBody()?.string()}"))
            }
            403 -> {
                Observable.error(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
            }
            404 -> {
                Observable.error(CollectionNotFoundException("Not available ${response.errorBody()?.string()}"))
            }
            else -> {
                if (response.body() != null)
                    Observable.just(response.body())
                else
                    Observable.empty()
            }
        }
    }

    /**
     * A Single must end with either a value or an error, so unlike the Observable methods there is
     * no empty outcome. A 200 emits the body's `documentsNotDeleted`, and a 204 emits an empty
     * list. Any other code, such as 401 or 500, becomes a plain Exception whose message is only
     * the error body.
     */
    fun checkAddRemoveDocumentsResponse(response: Response<AddRemoveResponse>): Single<List<String>> {
        return when (response.code()) {
            200 -> {
                Single.just(response.body()?.documentsNotDeleted)
            }
            400 -> {
                Single.error<List<String>>(ServerException("Bad request! ${response.errorBody()?.string()}"))
            }
            403 -> {
                Single.error<List<String>>(UnauthorizedAccessException("Forbidden! ${response.errorBody()?.string()}"))
            }
            404 -> {
                Single.error<List<String>>(CollectionNotFoundException("Not available ${response.errorBody()?.string()}"))
            }
            204 -> {
                Single.just(emptyList())
            }
            else -> {
                // This generic Exception is the fallback for every code not matched above.
                Single.error<List<String>>(Exception(response.errorBody()?.string()))
            }
        }
    }

    /**
     * A 400 here raises BadRequestException rather than the ServerException used by the other
     * methods. Both 403 and 404 are reported as UnauthorizedAccessException. Unmatched failure
     * codes such as 401 or 502 have a null body and so complete empty.
     */
    fun checkDocumentsResponseCodesForErrors(response: Response<DocumentsRootResponse>): Observable<DocumentsRootResponse> {
        return when (response.code()) {
            400 -> {
                Observable.error(BadRequestException("Bad request ${response.errorBody()?.string()}"))
            }
            403, 404 -> {
                Observable.error(UnauthorizedAccessException("Not available ${response.errorBody()?.string()}"))
            }
            500 -> {
                Observable.error(ServerException("Server error ${response.errorBody()?.string()}"))
            }
            else -> {
                if (response.body() != null)
                    Observable.just(response.body())
                else
                    Observable.empty()
            }
        }
    }

    /**
     * Only 201 counts as success, and it emits the `id` of the returned collection. Every other
     * code, including 200, becomes CreateCollectionException.
     */
    fun validateCreateCollectionResponse(response: Response<CollectionResponse>): Observable<String> {
        return when (response.code()) {
            201 -> {
                Observable.just(response.body()?.id)
            }
            else -> {
                Observable.error(CreateCollectionException("Error while creating collection. ${response.errorBody()?.string()}"))
            }
        }
    }

    /**
     * Only 204 counts as a successful rename. A 403 is reported separately as
     * NotOwnedCollectionRenameAttemptException so callers can react to ownership, and all other
     * codes become RenameCollectionException.
     */
    fun validateUpdateCollectionResponse(response: Response<CollectionResponse>): Observable<Boolean> {
        return when (response.code()) {
            204 -> {
                Observable.just(true)
            }
            403 -> {
                Observable.error(NotOwnedCollectionRenameAttemptException("You can't " +
                        "rename collection that you do not own. ${response.errorBody()?.string()}"))
            }
            else -> {
                Observable.error(RenameCollectionException("Error while renaming collection ${response.errorBody()?.string()}"))
            }
        }
    }

    /**
     * 204 emits true. A 403 becomes DeleteCollectionException. Every other code, including 200,
     * becomes UnknownCollectionActionError.
     */
    fun validateDeleteCollectionResponse(response: Response<CollectionResponse>): Observable<Boolean> {
        return when (response.code()) {
            204 -> {
                Observable.just(true)
            }
            403 -> {
                Observable.error(DeleteCollectionException("Error while deleting collection ${
                response.errorBody()?.string()}"))
            }
            else -> Observable.error(UnknownCollectionActionError("Error while deleting collection ${response.errorBody()?.string()}"))
        }
    }

    /**
     * Both 200 and 204 count as success. Any other code becomes EraseCollectionException.
     */
    fun validateEraseCollectionResponse(response: Response<EraseResponse>): Observable<EraseResponse> {
        return when (response.code()) {
            200 -> {
                Observable.just(response.body())
            }
            204 -> {
                // A 204 response has no body, so a default EraseResponse is emitted in its place
                // to keep subscribers receiving one item.
                Observable.just(EraseResponse())
            }
            else -> {
                Observable.error(EraseCollectionException("Error while erasing collection. ${
                response.errorBody()?.string()}"))
            }
        }
    }

    /**
     * A 200 is expected to carry a body that converts to a share status. If it has none, `!!`
     * throws a NullPointerException during this call, before any Observable exists. A 204 yields
     * the completed-without-errors status, and a 404 yields CollectionNotFoundException.
     */
    fun validateShareCollectionResponse(response: Response<ShareResponse>): Observable<CollectionShareStatus> {
        return when (response.code()) {
            200 -> {
                Observable.just(response.body()!!.toShareCollectionStatus())
            }
            204 -> {
                Observable.just(ShareCollectionCompletedWithoutErrors())
            }
            404 -> {
                Observable.error(CollectionNotFoundException("Collection not found  ${response.errorBody()?.string()}"))
            }
            else -> {
                Observable.error(ShareCollectionException("Error while sharing collection  ${response.errorBody()?.string()}"))
            }
        }
    }

    /**
     * This follows the same pattern as sharing. Failures other than 404 are reported as
     * ShareCollectionException, the same type the share method uses, so the exception type alone
     * does not tell the two operations apart.
     */
    fun validateUnShareCollectionResponse(response: Response<UnShareResponse>): Observable<CollectionUnShareStatus> {
        return when (response.code()) {
            200 -> {
                Observable.just(response.body()!!.toUnShareCollectionStatus())
            }
            204 -> {
                Observable.just(UnShareCollectionCompletedWithoutErrors())
            }
            404 -> {
                Observable.error(CollectionNotFoundException("Collection not found ${response.errorBody()?.string()}"))
            }
            else -> {
                Observable.error(ShareCollectionException("Error while sharing collection ${response.errorBody()?.string()}"))
            }
        }
    }
}
