/*
 * Hit count, documents and facets; documents defaults to empty, yet its type still allows null.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

class DocumentsRootResponse(
        val hits: Long = 0,
        val documents: List<DocumentResponse>? = emptyList(),
        val facets: FacetsResponse? = null)
