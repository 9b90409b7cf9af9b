/*
 * Pairs a request identifier with the suggestions that belong to it.
 */
package de.codecentric.centerdevice.base.android.domain.model.search

class SearchSuggestionListDomain(val requestIdentifier: String, val suggestions: List<SearchSuggestionDomain>)
