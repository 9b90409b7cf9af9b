/*
 * Search result already mapped to cached DocumentDataEntity rows, with hit count, facets and a
 * request identifier; documents cannot be null.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity

class SearchDataModel(
    val requestIdentifier: String? = null,
    val hits: Long = 0L,
    val documents: List<DocumentDataEntity> = emptyList(),
    val facets: FacetsResponse? = null)
