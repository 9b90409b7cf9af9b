/*
 * Declares the settings calls, grouped into general, workflow, favorites and two single modes.
 * Each area with a write has a GET and a PUT that share the same path suffix after settings. Every
 * write returns raw ResponseBody, so success is visible only through isSuccessful. All calls
 * return Single, so each emits one Response or one error.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.FavoritesRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.SettingsRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.WorkflowSettingsRootRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentDateModeResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentSortModeResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.FavoritesResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.SettingsResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.WorkflowSettingsResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The settings of the signed-in user: read for the current user, written under the user's id.
 */
interface SettingsApiService {

    @GET("settings")
    fun getUserSettings(): Single<Response<SettingsResponse>>

    @PUT("user/{id}/settings")
    fun updateUserSettings(@Path("id") userId: String, @Body requestBody: SettingsRequestBody): Single<Response<ResponseBody>>

    @GET("settings/workflow")
    fun getWorkflowSettings(): Single<Response<WorkflowSettingsResponse>>

    /**
     * Workflow settings are written with WorkflowSettingsRootRequest and read back as
     * WorkflowSettingsResponse.
     */
    @PUT("user/{id}/settings/workflow")
    fun updateWorkflowSettings(@Path("id") userId: String, @Body requestBody: WorkflowSettingsRootRequest): Single<Response<ResponseBody>>

    @GET("settings/favorites")
    fun getFavorites(): Single<Response<FavoritesResponse>>

    /**
     * As a PUT, FavoritesRequest carries the whole favorites state, not a single addition.
     */
    @PUT("user/{id}/settings/favorites")
    fun setFavorites(@Path("id") userId: String, @Body requestBody: FavoritesRequest): Single<Response<ResponseBody>>

    /**
     * The document date mode and sort mode can only be read in this interface; there is no update
     * call for either.
     */
    @GET("settings/document-date-mode")
    fun getDocumentDateModeSettings(): Single<Response<DocumentDateModeResponse>>

    @GET("settings/documents-sort-mode")
    fun getDocumentSortModeSettings(): Single<Response<DocumentSortModeResponse>>
}
