/*
 * Declares the Retrofit calls for workflows: listing with optional filters, fetching, creating and
 * deleting one, and posting an answer to one. Every call is a Single emitting a Response, so HTTP
 * error statuses reach the caller as a Response to inspect, while only transport or conversion
 * failures surface as errors. Calls on one workflow address workflow/{id}, while listing and
 * creating use workflows.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.workflow.WorkflowCreateRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.workflow.WorklowCreateResponseRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowCreateResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowRootResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WorkflowApiService {

    /**
     * A null query value is left out of the request.
     */
    @GET("workflows")
    fun getWorkflows(
        @Query("document") documentId: String?,
        @Query("role") role: String?,
        @Query("status") status: String?,
        @Query("result") result: String?,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("include-document-visibility") includeDocumentVisibility: Boolean
    ): Single<Response<WorkflowRootResponse>>

    /**
     * Retrofit inserts workflowId into the path URL-encoded.
     */
    @GET("workflow/{id}")
    fun getWorkflow(@Path("id") workflowId: String): Single<Response<WorkflowResponse>>

    @POST("workflows")
    fun createWorkflow(@Body request: WorkflowCreateRequest): Single<Response<WorkflowCreateResponse>>

    /**
     * Uses the same path as getWorkflow and deleteWorkflow but differs from them by method and
     * body. Its result type is Unit, so success is read from the Response status alone.
     */
    @POST("workflow/{id}")
    fun createWorkflowResponse(@Path("id") workflowId: String, @Body request: WorklowCreateResponseRequest): Single<Response<Unit>>

    @DELETE("workflow/{id}")
    fun deleteWorkflow(@Path("id") workflowId: String): Single<Response<Unit>>
}
