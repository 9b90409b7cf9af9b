package de.codecentric.centerdevice.base.android.presentation.viewmodel.search

import androidx.annotation.StringRes

/**
 * Result of adding a search term to the history or deleting one from it.
 */
sealed class SearchSuggestionActionState {

  object SearchEntryAddedToHistory : SearchSuggestionActionState()

  object SearchEntryDeletedFromHistory : SearchSuggestionActionState()

  class Error(@StringRes val messageRes: Int) : SearchSuggestionActionState()

}
