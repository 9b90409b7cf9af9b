/*
 * Reads, adds and deletes search history entries, all on the path search-history. Adding and
 * deleting are both POSTs, told apart only by body type.
 */
package de.codecentric.centerdevice.base.android.data.net.apiservices

import de.codecentric.centerdevice.base.android.data.net.restrequests.searchSuggestions.AddSearchSuggestionRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchSuggestions.DeleteSearchSuggestionRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.searchSuggestions.SearchHistoryListResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SearchHistoryApiService {

    @GET("search-history")
    fun getSearchHistory(): Single<Response<SearchHistoryListResponse>>

    /**
     * The reply is the single new entry, typed as the nested SearchHistoryResponse, not the whole
     * list.
     */
    @POST("search-history")
    fun addSearchSuggestion(@Body request: AddSearchSuggestionRequest): Single<Response<SearchHistoryListResponse.SearchHistoryResponse>>

    @POST("search-history")
    fun deleteSearchSuggestion(@Body request: DeleteSearchSuggestionRequest): Single<Response<ResponseBody>>
}
