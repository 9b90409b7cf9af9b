package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

/**
 * Facet counts of a search: the terms found with their counts, and the totals.
 */
class FacetsResponse(
    val extension: Extension? = null,
    val tags: Tags? = null
) {
    class Extension(
        val terms: List<Term>? = null,
        val total: Long = 0,
        val other: Long = 0,
        val missing: Long = 0
    )

    class Tags(
        val terms: List<Term>? = null,
        val total: Long = 0,
        val other: Long = 0,
        val missing: Long = 0
    )

    class Term(val term: String = "", val count: Long = 0)
}
