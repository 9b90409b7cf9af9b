/*
 * Presentation copy of a search suggestion that holds its id, term and count, and can be built
 * straight from the domain suggestion.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.search

import de.codecentric.centerdevice.base.android.domain.model.search.SearchSuggestionDomain

data class SearchSuggestionModel(val id: String, val term: String, val count: Int) {

  constructor(searchSuggestion: SearchSuggestionDomain) : this(searchSuggestion.id, searchSuggestion.term, searchSuggestion.count)

}
