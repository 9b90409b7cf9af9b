/*
 * Turns a timeline model into one ready to show by passing it to the fill function that matches
 * its event type, together with the Context it was given. The when compares the type string
 * exactly, so any difference in case or spelling falls to the else branch. Whether a fill function
 * changes the model or builds a new one is decided in TimelineTextProvider, so callers should use
 * the returned value rather than the model they passed in.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import android.content.Context
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel

/**
 * Fills the label, detail lines and icon of a timeline event by its type (the event types of
 * [TimelineConst]), through the matching [TimelineTextProvider] function. An unknown type returns
 * the model unchanged.
 */
fun fillDetails(context: Context, model: TimelineModel): TimelineModel = with(TimelineTextProvider) {
    // with(TimelineTextProvider) lets each branch call a provider function without a prefix. The
    // argument order differs from branch to branch, model first or context first, and follows each
    // function's own parameters; because Context and TimelineModel are different types, a swapped
    // pair does not compile. Paired events such as collection-shared and collection-unshared,
    // collection-made-public and collection-made-non-public, and folder-shared and folder-unshared
    // share one function, which can only tell the two apart from the model. A new event type needs
    // its own branch here.
    when (model.type) {
        "document-uploaded" -> fillDocumentUploadedDetails(model, context)
        "document-new-version-uploaded" -> fillDocumentNewVersionDetails(model, context)
        "document-renamed" -> fillDocumentRenamedDetails(model, context)
        "document-reverted" -> fillDocumentRevertedDetails(model, context)
        "document-deleted" -> fillDocumentDeletedDetails(model, context)
        "document-version-deleted" -> fillDocumentNewVersionDeletedDetails(model, context)
        "document-added-to-collection" -> fillDocumentAddedToCollectionDetails(model, context)
        "document-removed-from-collection" -> fillDocumentRemovedFromCollectionDetails(model, context)
        "document-added-to-folder" -> fillAddedToFolderDetails(model, context)
        "document-moved-to-folder" -> fillDocumentMovedDetails(context, model)
        "document-removed-from-folder" -> fillRemovedFromFolderDetails(model, context)
        "document-shared" -> fillDocumentSharedDetails(model, context)
        "document-unshared" -> fillDocumentUnsharedDetails(model, context)
        "document-link-created" -> fillDocumentExternalLinkCreated(model, context)
        "document-link-edited" -> fillDocumentExternalLinkDetails(model, context)
        "document-link-deleted" -> fillDocumentExternalLinkDeleted(model, context)
        "document-tag-added" -> fillDocumentTagAddedDetails(context, model)
        "document-tag-removed" -> fillDocumentTagRemovedDetails(model, context)
        "document-lock-added" -> fillDocumentLockedDetails(context, model)
        "document-lock-removed" -> fillDocumentUnlocked(context, model)
        "document-ownership-changed" -> fillDocumentOwnershipChangedDetails(model, context)
        "document-comment-added" -> fillDocumentCommentAddedDetails(context, model)
        "document-comment-edited" -> fillDocumentCommentEditedDetails(context, model)
        "document-comment-deleted" -> fillDocumentCommentDeletedDetails(context, model)
        "document-restored-from-trash" -> fillDocumentRestoredFromTrashDetails(model, context)
        "collection-created" -> fillCollectionCreatedDetails(context, model)
        "collection-deleted" -> fillCollectionDeleted(context, model)
        "collection-renamed" -> fillCollectionRenamed(context, model)
        "collection-shared", "collection-unshared" -> fillCollectionShareState(model, context)
        "collection-made-public", "collection-made-non-public" -> fillCollectionPublicDetails(model, context)
        "collection-archived" -> fillCollectionArchived(context, model)
        "collection-expiry-changed" -> fillArchivedCollectionExpiryChanged(model, context)
        "collection-link-created" -> fillPublicCollectionLinkCreated(context, model)
        "collection-link-edited" -> fillCollectionPublicLinkEdited(model, context)
        "collection-link-deleted" -> fillPublicCollectionLinkDeleted(context, model)
        "collection-ownership-changed" -> fillCollectionOwnershipChanged(model, context)
        "folder-created" -> fillFolderCreatedDetails(context, model)
        "folder-deleted" -> fillFolderDeletedDetails(model, context)
        "folder-moved" -> fillFolderMovedDetails(model, context)
        "folder-renamed" -> fillFolderRenamedDetails(model, context)
        "folder-shared", "folder-unshared" -> fillFolderShareDetails(model, context)
        "folder-link-created" -> fillFolderPublicLinkCreatedDetails(context, model)
        "folder-link-edited" -> fillFolderPublicLinkEdited(model, context)
        "folder-link-deleted" -> fillFolderExternalLinkDeleted(context, model)
        "workflow-created" -> fillWorkflowCreatedDetails(model, context)
        "user-responded-to-workflow" -> fillWorkflowUserRespondedToWorkflow(model, context)
        "workflow-completed" -> fillWorkflowCompletedDetails(context, model)
        "workflow-deleted" -> fillWorkflowDeletedDetails(context, model)
        else -> model
    }
}
