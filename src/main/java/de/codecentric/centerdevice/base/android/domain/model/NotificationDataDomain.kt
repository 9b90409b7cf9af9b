/*
 * Holds the optional payload of a notification, with every field defaulting to null or zero, plus
 * a helper that picks out the single document of a share.
 */
package de.codecentric.centerdevice.base.android.domain.model

class NotificationDataDomain (
        val creatorName: String? = null,
        val count: Int = 0,
        val documentId: String? = null,
        val version: Int = 0,
        val filename: String? = null,
        val comment: String? = null,
        val documents: Map<String, String>? = null,
        val workflowType: String? = null,
        val workflowStatus: String? = null,
        val workflowAction: String? = null,
        val workflowResult: String? = null,
        val reminderNote: String? = null
)

/**
 * Returns the only key of documents when the map has exactly one entry; a null map, an empty one
 * or one with two or more keys gives an empty string.
 */
fun NotificationDataDomain.getSharedDocumentId(): String {
    if (documents != null && documents.size == 1) {
        return documents.keys.first()
    }

    return ""
}
