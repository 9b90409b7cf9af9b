/*
 * Holds two fixed lists of strings that are sent as-is to the REST server: document field names
 * and timeline event type names. Every entry must match the server's spelling exactly, because the
 * compiler checks nothing inside the strings. Each list is built once with listOf, so it is
 * read-only and every caller shares the same instance.
 */
package de.codecentric.centerdevice.base.android.data.net

object ApiConstants {

    /**
     * The document fields a search returns: the ones the app reads from a DocumentResponse.
     */
    val DOCUMENT_FIELDS_TO_RETURN = listOf(
        "id",
        "title",
        "filename",
        "mimetype",
        "size",
        "pages",
        "version",
        "score",
        "comments",
        "owner",
        "uploader",
        "locker",
        "link",
        "upload-date",
        "version-date",
        "document-date",
        "representations",
        "version-details",
        "tags",
        "folders",
        "collections",
        "users",
        "groups"
    )

    /**
     * The timeline event types searched when no event filter is set: every type the timeline shows.
     */
    val TIMELINE_EVENTS_TOR_RETURN = listOf(
        "document-uploaded",
        "document-new-version-uploaded",
        "document-renamed",
        "document-reverted",
        "document-deleted",
        "document-version-deleted",
        "document-added-to-collection",
        "document-removed-from-collection",
        "document-added-to-folder",
        "document-moved-to-folder",
        "document-removed-from-folder",
        "document-shared",
        "document-unshared",
        "document-link-created",
        "document-link-edited",
        "document-link-deleted",
        "document-tag-added",
        "document-tag-removed",
        "document-lock-added",
        "document-lock-removed",
        "document-ownership-changed",
        "document-comment-added",
        "document-comment-edited",
        "document-comment-deleted",
        "document-restored-from-trash",
        "collection-created",
        "collection-deleted",
        "collection-renamed",
        "collection-shared",
        "collection-unshared",
        "collection-made-public",
        "collection-made-non-public",
        "collection-archived",
        "collection-expiry-changed",
        "collection-link-created",
        "collection-link-edited",
        "collection-link-deleted",
        "collection-ownership-changed",
        "folder-created",
        "folder-deleted",
        "folder-moved",
        "folder-renamed",
        "folder-shared",
        "folder-unshared",
        "folder-link-created",
        "folder-link-edited",
        "folder-link-deleted",
        "workflow-created",
        "user-responded-to-workflow",
        "workflow-completed",
        "workflow-deleted"
    )
}
