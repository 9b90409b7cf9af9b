/*
 * Holds a search result: the hit total, the matched documents and optional tag and extension
 * facets, each facet listing terms with their counts.
 */
package de.codecentric.centerdevice.base.android.presentation.model

class SearchModel(private val hits: Long, val results: List<DocumentModel>, private val facets: FacetViewModel?) {

    class FacetViewModel(val tags: FacetTagsViewModel? = null, val extension: FacetExtensionViewModel? = null)

    /**
     * total, other and missing stay private; only the term list is exposed.
     */
    class FacetTagsViewModel(val terms: List<TermViewModel>? = null, private val total: Long = 0,
                             private val other: Long = 0, private val missing: Long = 0)

    class FacetExtensionViewModel(val terms: List<TermViewModel>? = null, private val total: Long = 0,
                                  private val other: Long = 0, private val missing: Long = 0)

    class TermViewModel(val term: String? = null, val count: Long = 0)
}
