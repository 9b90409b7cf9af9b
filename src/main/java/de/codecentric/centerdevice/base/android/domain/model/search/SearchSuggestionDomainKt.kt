/*
 * Builds an empty suggestion list for a request; the JvmName annotation sets the Java-facing class
 * name that holds this top-level function.
 */
@file:JvmName("SearchSuggestionDomainKt")

package de.codecentric.centerdevice.base.android.domain.model.search

import de.codecentric.centerdevice.base.android.domain.interactor.search.GetSearchSuggestions

/**
 * Keeps only the request identifier and pairs it with an empty list.
 */
fun emptySearchSuggestionListDomain(request: GetSearchSuggestions.SearchRequest): SearchSuggestionListDomain =
  SearchSuggestionListDomain(request.requestIdentifier, emptyList())
