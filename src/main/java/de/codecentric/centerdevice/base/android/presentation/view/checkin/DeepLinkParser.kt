/*
 * Turns a deep link url into a DeepLink variant by splitting it into path segments. It looks for a
 * kind keyword followed by an id, and for a tenant keyword followed by a tenant id. Any missing
 * piece makes parse return null, which DeepLinkDestination treats as a link for the external
 * browser.
 */
package de.codecentric.centerdevice.base.android.presentation.view.checkin

import timber.log.Timber

/**
 * Parses deep link urls into [DeepLink]s.
 */
class DeepLinkParser {

    companion object {
        /**
         * mapOf keeps insertion order, so the keys are tried as document, folder, collection, and
         * the first keyword present in the url decides the kind.
         */
        private val prioritisedDeepLinkFactoryMap: Map<String, (String, String, String) -> DeepLink> = mapOf(
            "document" to { documentId: String, tenantId: String, url: String -> DeepLink.DocumentDeepLink(documentId, tenantId, url) },
            "folder" to { folderId: String, tenantId: String, url: String -> DeepLink.FolderDeepLink(folderId, tenantId, url) },
            "collection" to { collectionId: String, tenantId: String, url: String -> DeepLink.CollectionDeepLink(collectionId, tenantId, url) },
        )

        fun parse(url: String): DeepLink? {

            val urlSegments = url.removePrefix("https://").split("/")
            for (key in prioritisedDeepLinkFactoryMap.keys) {
                if (urlSegments.contains(key)) {
                    // Once a keyword matches, a missing tenant or id returns null at once; later
                    // keys are not tried.
                    val tenant = runCatching { getIdOf(urlSegments, "tenant") }.getOrNull() ?: return null
                    val id = runCatching { getIdOf(urlSegments, key) }.getOrNull() ?: return null

                    val factoryMethod = prioritisedDeepLinkFactoryMap[key]
                    return if (factoryMethod == null) {
                        Timber.e("Unknown deep link. Link:$url")
                        null
                    } else {
                        factoryMethod.invoke(id, tenant, url)
                    }
                }
            }
            return null
        }

        /**
         * Returns the segment right after the first occurrence of id. drop(1).first() throws
         * NoSuchElementException when id is absent or is the last segment, and parse catches this
         * through runCatching.
         */
        private fun getIdOf(collection: List<String>, id: String): String {
            with(collection) {
                var capture = false
                val captured = ArrayList<String>()
                for (item in this) {
                    if (capture.not()) {
                        if (item == id) {
                            captured.add(item)
                            capture = true
                        }
                    } else {
                        captured.add(item)
                    }
                }
                return captured.drop(1).first()
            }
        }

    }
}
