/*
 * Turns Retrofit responses from the search history API into Singles. Each emits the parsed body or
 * the ids on success, and otherwise a ServerException that carries the error body.
 */
package de.codecentric.centerdevice.base.android.data.repository.searchHistory

import de.codecentric.centerdevice.base.android.data.exception.ServerException
import de.codecentric.centerdevice.base.android.data.net.restresponses.searchSuggestions.SearchHistoryListResponse
import de.codecentric.centerdevice.base.android.domain.exception.SearchHistoryDisabledException
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class SearchHistoryResponseValidatorImpl @Inject constructor() : SearchHistoryResponseValidator {

    override fun validateAddToHistory(response: Response<SearchHistoryListResponse.SearchHistoryResponse>) = when {
        response.isSuccessful -> Single.just(response.body()!!)
        // A 403 gets its own domain exception meaning search history is disabled, rather than a
        // generic server error.
        response.code() == 403 -> Single.error(SearchHistoryDisabledException())
        else -> error("Couldn't perform operation.\n" + response.errorBody())
    }

    override fun validateDeleteFromHistory(termIds: List<String>, response: Response<ResponseBody>) =
            when {
                // Only 204 counts as success here, not any other 2xx code. The emitted value is
                // the caller's own id list, because this response carries no body to parse.
                response.code() == 204 -> Single.just(termIds)
                else -> error("Couldn't perform operation.\n" + response.errorBody())
            }

    override fun validateGetHistory(response: Response<SearchHistoryListResponse>) = when {
        response.isSuccessful -> Single.just(response.body()!!)
        else -> error("Couldn't perform operation.\n" + response.errorBody())
    }

    private fun <T> error(errorMessage: String) = Single.error<T>(ServerException(errorMessage))
}
