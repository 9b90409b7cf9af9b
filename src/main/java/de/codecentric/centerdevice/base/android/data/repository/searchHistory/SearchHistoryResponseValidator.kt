package de.codecentric.centerdevice.base.android.data.repository.searchHistory

import de.codecentric.centerdevice.base.android.data.net.restresponses.searchSuggestions.SearchHistoryListResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Checks the server's replies to the search history calls and turns them into results or errors.
 */
interface SearchHistoryResponseValidator {

    fun validateAddToHistory(response: Response<SearchHistoryListResponse.SearchHistoryResponse>): Single<SearchHistoryListResponse.SearchHistoryResponse>

    fun validateDeleteFromHistory(termIds: List<String>, response: Response<ResponseBody>): Single<List<String>>

    fun validateGetHistory(response: Response<SearchHistoryListResponse>): Single<SearchHistoryListResponse>
}
