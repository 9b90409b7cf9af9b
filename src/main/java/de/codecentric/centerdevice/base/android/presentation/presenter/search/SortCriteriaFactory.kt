package de.codecentric.centerdevice.base.android.presentation.presenter.search

import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.toSortCriteria
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

/*
 * The sort orders of the document lists and of the search, from the sort settings of the tenant:
 * a search for a text sorts as the fulltext setting says, a list or a search without a text as the
 * filter setting says.
 */

/** The sort order of the document lists. */
fun getFilterSortMode(): SortCriteria {
    val filter = PresentationSharedPreferences.documentSortSettings.documentSortMode.filter
    return adjustSortCriteria(toSortCriteria(filter.field, filter.order, false))
}

/** The sort order of a search for the text. */
fun createSortCriteriaFor(searchText: String): SortCriteria {
    if (searchText.isBlank()) return getFilterSortMode()
    val fulltext = PresentationSharedPreferences.documentSortSettings.documentSortMode.fulltext
    return adjustSortCriteria(toSortCriteria(fulltext.field ?: "", fulltext.order ?: "", false))
}

/** The sort part of a search request for the text. */
fun createDocumentRequestSortCriteria(searchText: String): DocumentRequestDomain.Sort =
    createSortCriteriaFor(searchText).let { DocumentRequestDomain.Sort(it.field(), it.order()) }

/**
 * With the document date mode on, a sort by date sorts by the documents' own dates instead of the
 * dates of their versions.
 */
fun adjustSortCriteria(sortCriteria: SortCriteria): SortCriteria =
    if (!PresentationSharedPreferences.isDocumentDateModeEnabled) sortCriteria
    else when (sortCriteria) {
        SortCriteria.VERSION_DATE_ASC -> SortCriteria.DOCUMENT_DATE_ASC
        SortCriteria.VERSION_DATE_DESC -> SortCriteria.DOCUMENT_DATE_DESC
        else -> sortCriteria
    }

@JvmName("adjustedSortCriteria")
fun SortCriteria.adjustSortCriteria(): SortCriteria = adjustSortCriteria(this)
