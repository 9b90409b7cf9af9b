/*
 * Drives search suggestions and search-history actions for the UI, publishing suggestion states
 * and action outcomes on two separate LiveData streams. At construction it asks the
 * history-settings interactor whether history is enabled, and every public handler returns without
 * work when that flag is false. Each entered term starts a suggestion request tagged with a fresh
 * identifier, and a response is rendered only if its tag matches the latest one. Adding and
 * deleting history entries report completion or a string-resource error on the action stream, and
 * clearAll disposes the four injected interactors.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.search.AddSearchEntryToHistory
import de.codecentric.centerdevice.base.android.domain.interactor.search.DeleteSearchEntryFromHistory
import de.codecentric.centerdevice.base.android.domain.interactor.search.GetSearchSuggestions
import de.codecentric.centerdevice.base.android.domain.interactor.search.SyncSearchHistory
import de.codecentric.centerdevice.base.android.domain.interactor.settings.GetSearchHistorySettings
import de.codecentric.centerdevice.base.android.domain.model.search.SearchSuggestionListDomain
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting
import de.codecentric.centerdevice.base.android.presentation.util.newUUID
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver

class SearchSuggestionsViewModel(private val syncSearchHistory: SyncSearchHistory,
                                 private val getSearchSuggestions: GetSearchSuggestions,
                                 private val addSearchEntryToHistory: AddSearchEntryToHistory,
                                 private val deleteSearchEntryFromHistory: DeleteSearchEntryFromHistory,
                                 getSearchHistorySettings: GetSearchHistorySettings) : ViewModelExt() {

  /**
   * The mutable streams stay private so only this view model posts states, while observers get the
   * read-only LiveData views below.
   */
  private val _searchSuggestion = MutableLiveData<SearchSuggestionState>()
  private val _searchSuggestionAction = MutableLiveData<SearchSuggestionActionState>()

  val searchSuggestions: LiveData<SearchSuggestionState> = _searchSuggestion
  val searchSuggestionAction: LiveData<SearchSuggestionActionState> = _searchSuggestionAction

  /**
   * Every public handler checks this flag first; init sets it to true, and the settings observer's
   * callbacks are the only other writers.
   */
  private var isSearchSettingsEnabled: Boolean
  /**
   * Holds the id of the most recent suggestion request and stays empty until the first term of
   * three or more characters is sent.
   */
  private var requestIdentifier: String

  init {

    getSearchHistorySettings.execute(object : DisposableSingleObserver<SearchHistorySetting>() {
      override fun onSuccess(value: SearchHistorySetting) {
        isSearchSettingsEnabled = value.isEnabled
      }

      override fun onError(e: Throwable) {
        isSearchSettingsEnabled = false
      }
    })

    isSearchSettingsEnabled = true
    requestIdentifier = ""

  }

  fun onSearchTermEntered(searchTerm: String) {
    if (!isSearchSettingsEnabled) return

    // Suggestions are fetched only for the last space-separated word, so 'annual rep' queries
    // 'rep', while a trailing space as in 'annual ' gives an empty word and so NoResults.
    val searchQuery = searchTerm.split(" ").lastOrNull().orEmpty()

    if (searchQuery.length < 3) {
      _searchSuggestion.value = SearchSuggestionState.NoResults
      return
    }

    // Each request gets a fresh id that replaces the previous one, so any older response still
    // pending fails the check in onSuccess.
    requestIdentifier = newUUID()

    val searchRequest = GetSearchSuggestions.SearchRequest(searchQuery, requestIdentifier)
    getSearchSuggestions.execute(object : DisposableSingleObserver<SearchSuggestionListDomain>() {
      override fun onSuccess(value: SearchSuggestionListDomain) {

        // ignore responses of outdated requests
        if (value.requestIdentifier != requestIdentifier) return

        // Negating the count gives descending order, e.g. counts 4, 9, 6 become 9, 6, 4; sortedBy
        // is stable, so ties keep domain order, and then at most ten remain.
        val searchSuggestions = value.suggestions
          .map { SearchSuggestionModel(it) }
          .sortedBy { -it.count }
          .take(10)

        _searchSuggestion.value = SearchSuggestionState.Render(searchSuggestions)
      }

      override fun onError(e: Throwable) {
        _searchSuggestion.value = SearchSuggestionState.Error()
      }
    }, searchRequest)
  }

  fun onSearchEntryResultsAddedToHistory(term: String) {
    if (!isSearchSettingsEnabled) return

    val addEntryRequest = AddSearchEntryToHistory.Params(term)
    addSearchEntryToHistory(object : DisposableCompletableObserver() {
      override fun onComplete() {
        _searchSuggestionAction.value = SearchSuggestionActionState.SearchEntryAddedToHistory
      }

      override fun onError(e: Throwable) {
        _searchSuggestionAction.value = SearchSuggestionActionState.Error(R.string.error_message_add_search_term_to_history)
      }
    }, addEntryRequest)
  }

  fun onDeleteSearchSuggestionEntry(searchTermId: String) {
    if (!isSearchSettingsEnabled) return

    // The delete interactor takes a list of ids, so the single id is wrapped here.
    val deleteEntryRequest = DeleteSearchEntryFromHistory.Params(listOf(searchTermId))
    deleteSearchEntryFromHistory(object : DisposableCompletableObserver() {
      override fun onComplete() {
        _searchSuggestionAction.value = SearchSuggestionActionState.SearchEntryDeletedFromHistory
      }

      override fun onError(e: Throwable) {
        _searchSuggestionAction.value = SearchSuggestionActionState.Error(R.string.error_message_delete_search_term_from_history)
      }
    }, deleteEntryRequest)
  }

  override fun clearAll() {
    syncSearchHistory.dispose()
    getSearchSuggestions.dispose()
    addSearchEntryToHistory.dispose()
    deleteSearchEntryFromHistory.dispose()
  }

}
