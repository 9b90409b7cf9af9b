/*
 * The suggestion list can be in one of four states: no results, loading, rendered suggestions, or
 * error. Loading and error carry string resource ids with default messages.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.search

import androidx.annotation.StringRes

import de.centerdevice.android.R

sealed class SearchSuggestionState {

  object NoResults : SearchSuggestionState()

  class Loading(@StringRes val messageRes: Int = R.string.search_suggestions_loading_message) : SearchSuggestionState()

  class Render(val suggestions: List<SearchSuggestionModel>) : SearchSuggestionState()

  class Error(@StringRes val messageRes: Int = R.string.search_suggestions_loading_error) : SearchSuggestionState()

}
