/*
 * Holds the outcome of a document search: the total hit count, the documents returned and optional
 * facet counts for tags and extensions.
 */
package de.codecentric.centerdevice.base.android.domain.model

class DocumentSearchDomain(val hits: Long,
                           val results: List<DocumentDomain>,
                           val facets: FacetDomain?) {
    /**
     * The constructor does not set this, so it stays null until assigned after the object is
     * built.
     */
    var requestIdentifier: String? = null

    class FacetDomain(val tags: FacetTagsDomain? = null,
                      val extension: FacetExtensionDomain? = null)

    /**
     * Tag and extension facets share the same shape; counts default to 0 and terms to null when
     * absent.
     */
    class FacetTagsDomain(val terms: List<TermDomain>? = null,
                          val total: Long = 0,
                          val other: Long = 0,
                          val missing: Long = 0)

    class FacetExtensionDomain(val terms: List<TermDomain>? = null,
                               val total: Long = 0,
                               val other: Long = 0,
                               val missing: Long = 0)

    class TermDomain(val term: String? = null, val count: Long = 0)
}
