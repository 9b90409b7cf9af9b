/*
 * Links timeline event type strings to the string resources that describe them. The map covers
 * document, collection, folder and workflow events, and it is built with mapOf, so iteration
 * follows the order shown.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import de.centerdevice.android.R

/**
 * The key is the resource id and the value is the event type, so finding the text for a type means
 * searching the values or inverting the map. Each value in the list occurs once, which makes an
 * inversion one-to-one. Resource names do not always spell out the type. For example,
 * timeline_document_locked maps to "document-lock-added" and timeline_archived_collection_changed
 * maps to "collection-expiry-changed". An event type that is not listed here has no entry, so
 * supporting a new type needs both a string resource and a pair in this map.
 */
object TimelineConst {

    /**
     * Mapping of string resources and event types
     */
    val TIMELINE_EVENTS_MAP: Map<Int, String> = mapOf(
        R.string.timeline_document_uploaded to "document-uploaded",
        R.string.timeline_document_new_version_uploaded to "document-new-version-uploaded",
        R.string.timeline_document_renamed to "document-renamed",
        R.string.timeline_document_reverted to "document-reverted",
        R.string.timeline_document_deleted to "document-deleted",
        R.string.timeline_document_version_deleted_text to "document-version-deleted",
        R.string.timeline_added_to_collection to "document-added-to-collection",
        R.string.timeline_removed_from_collection to "document-removed-from-collection",
        R.string.timeline_document_added_to_folder to "document-added-to-folder",
        R.string.timeline_document_moved to "document-moved-to-folder",
        R.string.timeline_document_removed_from_folder to "document-removed-from-folder",
        R.string.timeline_document_shared to "document-shared",
        R.string.timeline_document_unshared to "document-unshared",
        R.string.timeline_document_external_link_created to "document-link-created",
        R.string.timeline_document_external_link_edited to "document-link-edited",
        R.string.timeline_document_external_link_deleted to "document-link-deleted",
        R.string.timeline_tag_added to "document-tag-added",
        R.string.timeline_tag_removed to "document-tag-removed",
        R.string.timeline_document_locked to "document-lock-added",
        R.string.timeline_document_unlocked to "document-lock-removed",
        R.string.timeline_document_ownership_changed_label to "document-ownership-changed",
        R.string.timeline_document_comment_added to "document-comment-added",
        R.string.timeline_document_comment_edited to "document-comment-edited",
        R.string.timeline_document_comment_deleted to "document-comment-deleted",
        R.string.timeline_document_restored_from_trash to "document-restored-from-trash",
        R.string.timeline_collection_created to "collection-created",
        R.string.timeline_collection_deleted to "collection-deleted",
        R.string.timeline_collection_renamed to "collection-renamed",
        R.string.timeline_collection_shared to "collection-shared",
        R.string.timeline_collection_unshared to "collection-unshared",
        R.string.timeline_collection_made_public to "collection-made-public",
        R.string.timeline_collection_made_not_public to "collection-made-non-public",
        R.string.timeline_collection_archived to "collection-archived",
        R.string.timeline_archived_collection_changed to "collection-expiry-changed",
        R.string.timeline_collection_external_link_created to "collection-link-created",
        R.string.timeline_collection_external_link_edited to "collection-link-edited",
        R.string.timeline_collection_external_link_deleted to "collection-link-deleted",
        R.string.timeline_collection_ownership_changed to "collection-ownership-changed",
        R.string.timeline_folder_created to "folder-created",
        R.string.timeline_folder_deleted to "folder-deleted",
        R.string.timeline_folder_moved to "folder-moved",
        R.string.timeline_folder_renamed to "folder-renamed",
        R.string.timeline_folder_shared to "folder-shared",
        R.string.timeline_folder_unshared to "folder-unshared",
        R.string.timeline_folder_external_link_created to "folder-link-created",
        R.string.timeline_folder_external_link_edited to "folder-link-edited",
        R.string.timeline_folder_external_link_deleted to "folder-link-deleted",
        R.string.timeline_workflow_created to "workflow-created",
        R.string.timeline_user_responded_to_request to "user-responded-to-workflow",
        R.string.timeline_workflow_request_completed to "workflow-completed",
        R.string.timeline_workflow_request_deleted to "workflow-deleted"
    )
}
