package de.codecentric.centerdevice.base.android.data.net.restresponses.tagResponse

import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.FacetsResponse

/**
 * The tags of the tenant, read from the tags facet of a search.
 */
class TagListResponse(val facets: FacetsResponse? = null)
