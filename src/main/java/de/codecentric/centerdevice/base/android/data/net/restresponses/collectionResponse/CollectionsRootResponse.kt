/*
 * Holds the collections list: empty when the key is absent, null when sent as null.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

class CollectionsRootResponse(
    val collections: List<CollectionResponse>? = emptyList()
)
