/*
 * Converts Retrofit workflow responses into RxJava results by turning selected HTTP status codes
 * into typed exceptions and passing other responses through. Each check method covers one endpoint
 * and has its own set of handled codes. Create, get and list emit the parsed body. Respond and
 * delete ignore the body. Only the 403 branch of the create check reads the error body as JSON,
 * using the lazily built Gson instance.
 */
package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.codecentric.centerdevice.base.android.data.cache.workflowcache.toWorkflowException
import de.codecentric.centerdevice.base.android.data.exception.BadRequestException
import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.exception.UserNotFoundException
import de.codecentric.centerdevice.base.android.data.net.restresponses.ErrorResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowCreateResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowRootResponse
import de.codecentric.centerdevice.base.android.domain.exception.WorkflowNotEnabledException

import io.reactivex.Completable
import io.reactivex.Single

class WorkflowErrorManager {

    /**
     * Built on first use, which happens only when extractErrorBody parses a 403 from the create
     * endpoint.
     */
    private val gson: Gson by lazy { Gson() }

    fun checkCreateWorkflowResponse(response: retrofit2.Response<WorkflowCreateResponse>): Single<WorkflowCreateResponse> {
        // Codes without a branch fall through to the body check, and Retrofit leaves body() null
        // for unsuccessful responses, so a 401 becomes an IllegalStateException rather than a
        // typed exception.
        when (response.code()) {
            404 -> return Single.error(UserNotFoundException("Not found on server! " + response.errorBody()?.string()))
            // The error JSON is parsed into an ErrorResponse, which is null when there is no error
            // body, and toWorkflowException turns it into the emitted error.
            403 -> return Single.error(extractErrorBody(response).toWorkflowException())
            400 -> return Single.error(BadRequestException("Bad request " + response.errorBody()?.string()))
            500 -> return Single.error(ServerException("Server error " + response.errorBody()?.string()))
            else -> if (response.body() != null) {
                return Single.just(response.body())
            } else {
                return Single.error(IllegalStateException("Document response body shouldn't be empty"))
            }
        }
    }

    /**
     * The body is never inspected, so a 400 or 403 here resolves to Unit just as a 200 does.
     */
    fun checkRespondToWorkflowResponse(response: retrofit2.Response<Unit>): Single<Unit> {
        return when (response.code()) {
            404 -> Single.error(UserNotFoundException("Not found on server! " + response.errorBody()?.string()))
            500 -> Single.error(ServerException("Server error " + response.errorBody()?.string()))
            else -> Single.just(Unit)
        }
    }

    /**
     * Same rule as checkRespondToWorkflowResponse: every code except 404 and 500 completes
     * normally.
     */
    fun checkWorkflowForDelete(response: retrofit2.Response<Unit>): Completable {
        return when (response.code()) {
            404 -> Completable.error(UserNotFoundException("Not found on server! " + response.errorBody()?.string()))
            500 -> Completable.error(ServerException("Server error " + response.errorBody()?.string()))
            else -> Completable.complete()
        }
    }

    fun checkGetWorkflow(response: retrofit2.Response<WorkflowResponse>): Single<WorkflowResponse> {
        // Unlike the create check, 403 has no branch here, so it reaches the body check and ends
        // as an IllegalStateException.
        when (response.code()) {
            404 -> return Single.error(UserNotFoundException("Not found on server! " + response.errorBody()?.string()))
            400 -> return Single.error(BadRequestException("Bad request " + response.errorBody()?.string()))
            500 -> return Single.error(ServerException("Server error " + response.errorBody()?.string()))
            else -> if (response.body() != null) {
                return Single.just(response.body())
            } else {
                return Single.error(IllegalStateException("Workflow response body shouldn't be empty"))
            }
        }
    }

    fun checkGetWorkflowsResponseForErrors(response: retrofit2.Response<WorkflowRootResponse>): Single<WorkflowRootResponse> {
        when (response.code()) {
            400 -> return Single.error(BadRequestException("Bad request " + response.errorBody()?.string()))
            500 -> return Single.error(ServerException("Server error " + response.errorBody()?.string()))
            // For the list call a 403 is read as the workflow feature being off for the account,
            // and the error body is not read.
            403 -> return Single.error(WorkflowNotEnabledException())
            else -> if (response.body() != null) {
                return Single.just(response.body())
            } else {
                return Single.error(IllegalStateException("Workflow response body shouldn't be empty"))
            }
        }
    }

    /**
     * Returns null when the response has no error body; otherwise Gson reads the error body's
     * character stream straight into an ErrorResponse.
     */
    private fun extractErrorBody(response: retrofit2.Response<*>): ErrorResponse? {
        val type = object : TypeToken<ErrorResponse>() {}.type
        return response.errorBody()?.charStream()?.let {
            gson.fromJson(it, type)
        }
    }

}
