/*
 * Holds one search suggestion as an id, a term and an integer count.
 */
package de.codecentric.centerdevice.base.android.domain.model.search

class SearchSuggestionDomain(val id: String, val term: String, val count: Int)
