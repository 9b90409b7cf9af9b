package de.codecentric.centerdevice.base.android.presentation.view.search.searchSuggestion

import de.codecentric.centerdevice.base.android.presentation.viewmodel.search.SearchSuggestionModel

/**
 * Clicks on a search suggestion and on its delete button.
 */
interface SearchSearchSuggestionActionListener {
    fun onSearchSuggestionClicked(model: SearchSuggestionModel)

    fun onDeleteSearchSuggestionClicked(model: SearchSuggestionModel)
}
