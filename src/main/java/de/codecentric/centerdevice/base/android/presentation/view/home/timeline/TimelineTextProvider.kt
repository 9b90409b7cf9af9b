/*
 * Turns one raw timeline event into the text and icon a list row shows. Each public function takes
 * a TimelineModel and reads its typed properties or string values from its fullDetails map. It
 * formats those values with localized resources from the given Context and returns a copy with
 * label, detailsLine1, detailsLine2 and imageDrawable set. The functions only read their input and
 * keep no state between calls, so they can be called in any order. The helpers
 * getUserFriendlyTextFromAction and getPublicLinkDetails are shared, but several functions repeat
 * the same branching inline, so a wording change must be made in every copy.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import android.content.Context

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestType
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.model.getAction
import de.codecentric.centerdevice.base.android.presentation.model.getAmount
import de.codecentric.centerdevice.base.android.presentation.model.getDate
import de.codecentric.centerdevice.base.android.presentation.model.getExpiryType
import de.codecentric.centerdevice.base.android.presentation.model.getFileSize
import de.codecentric.centerdevice.base.android.presentation.model.getFilename
import de.codecentric.centerdevice.base.android.presentation.model.isDownloadsSet
import de.codecentric.centerdevice.base.android.presentation.model.isExpiryDateSet
import de.codecentric.centerdevice.base.android.presentation.model.isMaxDownloadsSet
import de.codecentric.centerdevice.base.android.presentation.model.isPasswordEnabled
import de.codecentric.centerdevice.base.android.presentation.model.previousFilename
import de.codecentric.centerdevice.base.android.presentation.util.formatDateFromDateString
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils

/**
 * Each fill function returns timelineModel.copy with the label, the two detail lines and the
 * icon chosen for one event type. Text comes from string resources, and missing names
 * fall back to timeline_unknown_text. Parameter order differs between functions (context first or
 * model first), so callers must match each signature.
 */
object TimelineTextProvider {

    fun fillCollectionArchived(context: Context, timelineModel: TimelineModel): TimelineModel {
        val collectionName = timelineModel.collectionName
                ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_collection_archived), detailsLine1 = collectionName, detailsLine2 = "", imageDrawable = R.drawable.ic_collection_archived)
    }

    fun fillArchivedCollectionExpiryChanged(timelineModel: TimelineModel, context: Context): TimelineModel {
        val collectionName = timelineModel.collectionName
                ?: context.getString(R.string.timeline_unknown_text)
        val text: String
        val expiryType = timelineModel.getExpiryType()
        // Matching is exact and case-sensitive, so a type such as "Date" or "PERIOD" falls through
        // to the else branch.
        text = when (expiryType) {
            "date" -> {
                val date = timelineModel.getDate()
                val action = timelineModel.getAction()
                // The raw date is reformatted from the yyyy-MM-dd'T'HH:mm:ss pattern to
                // dd.MM.yyyy. It then fills the first placeholder of the date resource, and the
                // translated action fills the second.
                String.format(context.getString(R.string.timeline_archive_changed_expiry_date),
                        date.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                        getUserFriendlyTextFromAction(context, action))
            }
            "period" -> {
                val amount = timelineModel.getAmount()
                // The unit comes straight from fullDetails. A missing unit becomes the unknown
                // text, and a present value that is not a String makes the cast throw. Example:
                // amount 3 with no "unit" key fills the period resource with 3, the unknown text
                // and the translated action, in that order.
                val unit = timelineModel.fullDetails.get("unit") as String? ?: context.getString(R.string.timeline_unknown_text)
                val action = timelineModel.getAction()
                String.format(context.getString(R.string.timeline_archive_changed_expiry_period),
                        amount,
                        unit,
                        getUserFriendlyTextFromAction(context, action))
            }
            else -> {
                // Also reached when getExpiryType returns anything other than the two known
                // values, so the row then shows no expiry detail.
                context.getString(R.string.timeline_none_text)
            }
        }
        return timelineModel.copy(label = context.getString(R.string.timeline_archived_collection_changed), detailsLine1 = collectionName, detailsLine2 = text, imageDrawable = R.drawable.ic_collection_archived)
    }

    /**
     * Maps an expiry action code to its localized option text. Three codes are matched exactly.
     * Every other value, including an empty string or an unknown code, yields
     * timeline_archived_collection_move_expired_option, so a newly added action code shows that
     * text until a branch is added for it. "no-action" shares the none text with the expiry else
     * branch.
     */
    fun getUserFriendlyTextFromAction(context: Context, expiryAction: String): String {
        return when (expiryAction) {
            "remove-from-collection" -> context.getString(R.string.timeline_archived_collection_remove_from_collection_option)
            "delete" -> context.getString(R.string.timeline_archived_collection_delete_expired_option)
            "no-action" -> context.getString(R.string.timeline_none_text)
            else -> context.getString(R.string.timeline_archived_collection_move_expired_option)
        }
    }

    /**
     * Builds the entry for a collection whose owner changed. The detail line reuses the document
     * ownership format string, so that resource must read correctly for collections as well. Its
     * first placeholder takes the previous owner and its second the current owner, and each
     * missing name falls back to the unknown text independently.
     */
    fun fillCollectionOwnershipChanged(timelineModel: TimelineModel, context: Context): TimelineModel {
        val collectionName = timelineModel.collectionName
                ?: context.getString(R.string.timeline_unknown_text)
        val previousOwnerName = timelineModel.previousOwnerName
                ?: context.getString(R.string.timeline_unknown_text)
        val currentOwnerName = timelineModel.currentOwnerName
                ?: context.getString(R.string.timeline_unknown_text)

        val text = context.getString(R.string.timeline_document_ownership_changed)
                .format(previousOwnerName, currentOwnerName)

        // The named arguments list detailsLine2 before detailsLine1 here; argument order in copy
        // has no effect on which field gets which value.
        return timelineModel.copy(label = context.getString(R.string.timeline_collection_ownership_changed), detailsLine2 = text, detailsLine1 = collectionName, imageDrawable = R.drawable.ic_ownership_changed)
    }

    fun fillFolderPublicLinkEdited(timelineModel: TimelineModel, context: Context): TimelineModel {
        val collectionName = timelineModel.fullDetails.get("folder-name") as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val text = getPublicLinkDetails(timelineModel, context)
        return timelineModel.copy(label = context.getString(R.string.timeline_folder_external_link_edited), detailsLine1 = collectionName, detailsLine2 = text, imageDrawable = R.drawable.ic_public_link)
    }

    fun fillFolderExternalLinkDeleted(context: Context, timelineModel: TimelineModel): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_folder_external_link_deleted), detailsLine1 = folderName, detailsLine2 = "", imageDrawable = R.drawable.ic_public_link)
    }

    fun fillFolderPublicLinkCreatedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_folder_external_link_created), detailsLine1 = folderName, detailsLine2 = "", imageDrawable = R.drawable.ic_public_link)
    }

    fun fillFolderShareDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val entityName: String
        // The branch is chosen by whether the key is present, not by its value. A "group" key wins
        // even if "user" is also present, and a key mapped to null still selects its branch. The
        // displayed name comes from sharedWithGroup or sharedWithUser, not from the map. The same
        // three-way block is repeated in fillCollectionShareState, fillDocumentUnsharedDetails and
        // fillDocumentSharedDetails.
        entityName = if (timelineModel.fullDetails.containsKey("group")) {
            val string = context.getString(R.string.timeline_group_shared_placeholder)
            String.format(string, timelineModel.sharedWithGroup)
        } else if (timelineModel.fullDetails.containsKey("user")) {
            val string = context.getString(R.string.timeline_user_shared_placeholder)
            String.format(string, timelineModel.sharedWithUser)
        } else {
            context.getString(R.string.timeline_unknown_text)
        }
        // Only the exact type "folder-shared" gets the shared label. Any other type passed here is
        // labelled as unshared.
        val title: String = if (timelineModel.type == "folder-shared") {
            context.getString(R.string.timeline_folder_shared)
        } else {
            context.getString(R.string.timeline_folder_unshared)
        }
        return timelineModel.copy(label = title, detailsLine1 = folderName, detailsLine2 = entityName, imageDrawable = R.drawable.ic_shared_folder)
    }

    fun fillCollectionPublicLinkEdited(timelineModel: TimelineModel, context: Context): TimelineModel {
        val entityName = timelineModel.collectionName ?: context.getString(R.string.timeline_unknown_text)
        val text = getPublicLinkDetails(timelineModel, context)

        return timelineModel.copy(label = context.getString(R.string.timeline_collection_external_link_edited), detailsLine1 = entityName, detailsLine2 = text, imageDrawable = R.drawable.ic_public_link)
    }

    /**
     * Returns one line describing what changed on a public link. The checks run in a fixed order,
     * expiry date then download permission then password, and the first flag found set decides.
     * Password is the fallback, so an event with none of the flags set is reported as a password
     * change. Reordering the checks changes which text wins when several flags are set.
     */
    fun getPublicLinkDetails(timelineModel: TimelineModel, context: Context): String =
            if (timelineModel.isExpiryDateSet()) {
                // Map get returns null both for an absent key and for a key holding null, so
                // either case is shown as the expiry date having been removed.
                if (timelineModel.fullDetails.get("expiry-date") == null) {
                    context.getString(R.string.timeline_expiry_date_removed)
                } else {
                    // The stored timestamp is reformatted from yyyy-MM-dd'T'HH:mm:ss to dd.MM.yyyy
                    // before it fills the expiry-date-set resource.
                    val expiryDate = timelineModel.fullDetails.get("expiry-date") as String?
                    String.format(context.getString(R.string.timeline_expiry_date_set_to), expiryDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"))
                }
            } else if (timelineModel.isDownloadsSet()) {
                // Kotlin's toBoolean is true only for "true" in any letter case. "false", "yes",
                // "1", a missing key and a null value all give the downloads-allowed text, and a
                // non-String value makes the cast throw.
                val viewOnly = (timelineModel.fullDetails.get("view-only") as String?)?.toBoolean()
                if (viewOnly == true)
                    context.getString(R.string.timeline_downloads_not_allowed)
                else
                    context.getString(R.string.timeline_downloads_allowed)
            } else {
                // Reached only when neither the expiry-date flag nor the downloads flag is set.
                if (timelineModel.isPasswordEnabled())
                    context.getString(R.string.timeline_password_set)
                else
                    context.getString(R.string.timeline_password_removed)
            }

    /**
     * Takes the name from the collectionName property. By contrast, fillCollectionRenamed,
     * fillCollectionDeleted and fillCollectionCreatedDetails read the "name" key from fullDetails.
     */
    fun fillPublicCollectionLinkDeleted(context: Context, timelineModel: TimelineModel): TimelineModel {
        val entityName = timelineModel.collectionName ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_collection_external_link_deleted), detailsLine1 = entityName, detailsLine2 = "", imageDrawable = R.drawable.ic_public_link)
    }

    fun fillPublicCollectionLinkCreated(context: Context, timelineModel: TimelineModel): TimelineModel {
        val entityName = timelineModel.collectionName ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_collection_external_link_created), detailsLine1 = entityName, detailsLine2 = "", imageDrawable = R.drawable.ic_public_link)
    }

    fun fillWorkflowDeletedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val documentName = timelineModel.getFilename()
        return timelineModel.copy(label = context.getString(R.string.timeline_workflow_request_deleted), detailsLine1 = documentName, detailsLine2 = "", imageDrawable = R.drawable.ic_deleted)
    }

    fun fillWorkflowCompletedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val documentName = timelineModel.getFilename()
        val text: String
        val icon: Int
        if (timelineModel.fullDetails["type"] == WorkflowRequestType.READ.type) {
            text = context.getString(R.string.timeline_workflow_all_read_confirmation_approved)
            icon = R.drawable.ic_read_confirmation_icon
        } else {
            // Any result other than the confirmed value, including a missing "result" key, is
            // shown as rejected.
            text = if (timelineModel.fullDetails["result"] == WorkflowResult.CONFIRMED.result()) {
                context.getString(R.string.timeline_workflow_approval_result_approved)
            } else {
                context.getString(R.string.timeline_workflow_approval_result_rejected)
            }
            icon = R.drawable.ic_approval_icon
        }
        return timelineModel.copy(label = context.getString(R.string.timeline_workflow_request_completed), detailsLine1 = documentName, detailsLine2 = text, imageDrawable = icon)
    }

    fun fillWorkflowUserRespondedToWorkflow(timelineModel: TimelineModel, context: Context): TimelineModel {
        val index = timelineModel.fullDetails["version"] as String? ?: "1"
        val documentName = timelineModel.getFilename()
        val text: String
        val title: String
        val icon: Int
        if (timelineModel.fullDetails["type"] == WorkflowRequestType.READ.type) {
            title = context.getString(R.string.timeline_workflow_user_confirmation_given)
            text = String.format(context.getString(R.string.timeline_workflow_version), index)
            icon = R.drawable.ic_read_confirmation_icon
        } else {
            title = if (timelineModel.fullDetails["result"] == WorkflowResult.CONFIRMED.result()) {
                context.getString(R.string.timeline_workflow_user_appoved)
            } else {
                context.getString(R.string.timeline_workflow_user_rejected)
            }
            text = String.format(context.getString(R.string.timeline_workflow_version), index)
            icon = R.drawable.ic_approval_icon
        }
        return timelineModel.copy(label = title, detailsLine1 = documentName, detailsLine2 = text, imageDrawable = icon)
    }

    /**
     * This test checks for APPROVAL, so a missing or unknown type is shown as a read-confirmation
     * request with ic_glasses. The completed and responded functions test for READ instead, so
     * they show the same missing type as an approval. A new workflow type therefore lands in
     * different branches across these functions.
     */
    fun fillWorkflowCreatedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val index = timelineModel.fullDetails["version"] as String? ?: "1"
        val documentName = timelineModel.getFilename()
        val text: String
        val icon: Int
        if (timelineModel.fullDetails["type"] == WorkflowRequestType.APPROVAL.type) {
            text = context.getString(R.string.timeline_workflow_approval_request)
            icon = R.drawable.ic_approval_icon
        } else {
            text = context.getString(R.string.timeline_workflow_read_confirmation_request)
            icon = R.drawable.ic_glasses
        }
        return timelineModel.copy(label = text, detailsLine1 = documentName, imageDrawable = icon, detailsLine2 = String.format(context.getString(R.string.timeline_workflow_version), index))
    }

    fun fillDocumentRestoredFromTrashDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        return timelineModel.copy(label = context.getString(R.string.timeline_document_restored_from_trash), detailsLine2 = "", detailsLine1 = documentName, imageDrawable = R.drawable.ic_document_restored_from_trash)
    }

    fun fillDocumentOwnershipChangedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val previousOwnerName = timelineModel.previousOwnerName ?: context.getString(R.string.timeline_unknown_text)
        val currentOwnerName = timelineModel.currentOwnerName ?: context.getString(R.string.timeline_unknown_text)
        val text = context.getString(R.string.timeline_document_ownership_changed)
                .format(previousOwnerName, currentOwnerName)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_ownership_changed_label), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_ownership_changed)
    }

    /**
     * The folder name is wrapped in timeline_folder_name_placeholder, the same resource
     * fillAddedToFolderDetails uses. Only the label tells the two entries apart; both use the
     * folder icon.
     */
    fun fillRemovedFromFolderDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val text = String.format(context.getString(R.string.timeline_folder_name_placeholder), folderName)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_removed_from_folder), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_folder_created)
    }

    /**
     * Reports a folder move as either a move to the collection's top level or a move into another
     * folder. The "parent" id decides which, not the parent name.
     */
    fun fillFolderMovedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val targetFolderName = timelineModel.fullDetails["parent-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        // "none" works as a sentinel: an absent "parent" key becomes "none", so both a missing
        // parent and a stored id of "none" take the collection branch. Example: folder-name A and
        // parent-name B with no parent gives the to-collection text with A and collectionName.
        // Adding parent 42 gives the to-folder text with A and B.
        val targetFolderId = timelineModel.fullDetails["parent"] as String? ?: "none"
        val collectionName = timelineModel.collectionName
        val targetName: String

        targetName = if (targetFolderId == "none") {
            String.format(context.getString(R.string.timeline_folder_to_collection_moved), folderName, collectionName)
        } else {
            String.format(context.getString(R.string.timeline_folder_to_folder_moved), folderName, targetFolderName)
        }

        return timelineModel.copy(label = context.getString(R.string.timeline_folder_moved), detailsLine2 = targetName, detailsLine1 = folderName, imageDrawable = R.drawable.ic_folder_created)
    }

    fun fillFolderRenamedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val previousFolderName = timelineModel.fullDetails["previous-folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val text = String.format(context.getString(R.string.timeline_folder_renamed_previous_folder_name), previousFolderName)
        return timelineModel.copy(label = context.getString(R.string.timeline_folder_renamed), detailsLine2 = text, detailsLine1 = folderName, imageDrawable = R.drawable.ic_folder_created)
    }

    fun fillFolderDeletedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)

        return timelineModel.copy(label = context.getString(R.string.timeline_folder_deleted), detailsLine2 = "", detailsLine1 = folderName, imageDrawable = R.drawable.ic_folder_created)
    }

    fun fillAddedToFolderDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val text = String.format(context.getString(R.string.timeline_folder_name_placeholder), folderName)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_added_to_folder), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_folder_created)
    }

    /**
     * Only the exact type "collection-made-public" selects the public label and icon. Every other
     * type is shown as made not public, with that entry's own icon.
     */
    fun fillCollectionPublicDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val collectionName = timelineModel.collectionName
                ?: context.getString(R.string.timeline_unknown_text)
        val title: String
        val iconId: Int

        if (timelineModel.type == "collection-made-public") {
            title = context.getString(R.string.timeline_collection_made_public)
            iconId = R.drawable.ic_collection_made_public
        } else {
            title = context.getString(R.string.timeline_collection_made_not_public)
            iconId = R.drawable.ic_collection_made_not_public
        }
        return timelineModel.copy(label = title, detailsLine1 = collectionName, detailsLine2 = "", imageDrawable = iconId)
    }

    /**
     * Mirrors fillFolderShareDetails with the collection name and the collection icon. The label
     * reads shared only for the exact type "collection-shared".
     */
    fun fillCollectionShareState(timelineModel: TimelineModel, context: Context): TimelineModel {
        val collectionName = timelineModel.collectionName
                ?: context.getString(R.string.timeline_unknown_text)
        val entityName: String

        entityName = if (timelineModel.fullDetails.containsKey("group")) {
            val string = context.getString(R.string.timeline_group_shared_placeholder)
            String.format(string, timelineModel.sharedWithGroup)
        } else if (timelineModel.fullDetails.containsKey("user")) {
            val string = context.getString(R.string.timeline_user_shared_placeholder)
            String.format(string, timelineModel.sharedWithUser)
        } else {
            context.getString(R.string.timeline_unknown_text)
        }
        val title = if (timelineModel.type == "collection-shared")
            context.getString(R.string.timeline_collection_shared)
        else
            context.getString(R.string.timeline_collection_unshared)

        return timelineModel.copy(label = title, detailsLine1 = collectionName, detailsLine2 = entityName, imageDrawable = R.drawable.ic_collection_shared)
    }

    fun fillCollectionRenamed(context: Context, timelineModel: TimelineModel): TimelineModel {
        val collectionName = timelineModel.fullDetails["name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val previousCollectionName = timelineModel.fullDetails["previous-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val subtitle = String.format(context.getString(R.string.timeline_collection_renamed_previous_name), previousCollectionName)

        return timelineModel.copy(label = context.getString(R.string.timeline_collection_renamed), detailsLine2 = subtitle, detailsLine1 = collectionName, imageDrawable = R.drawable.ic_collection_created)
    }

    /**
     * Also reads the "name" key. It shares ic_collection_created with the rename entry.
     */
    fun fillCollectionDeleted(context: Context, timelineModel: TimelineModel): TimelineModel {
        val collectionName = timelineModel.fullDetails["name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_collection_deleted), detailsLine2 = "", detailsLine1 = collectionName, imageDrawable = R.drawable.ic_collection_created)
    }

    fun fillDocumentExternalLinkDeleted(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        return timelineModel.copy(label = context.getString(R.string.timeline_document_external_link_deleted), detailsLine1 = fileName, detailsLine2 = "", imageDrawable = R.drawable.ic_public_link)
    }

    /**
     * Runs the same check chain as getPublicLinkDetails, with an extra max-downloads check at the
     * front, written out inline instead of calling the helper. Changes to the expiry, download or
     * password wording must therefore be made in both places. When max-downloads is set it wins
     * over every other flag.
     */
    fun fillDocumentExternalLinkDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val text: String
        if (timelineModel.isMaxDownloadsSet()) {
            // A null or absent value means the limit was removed. Otherwise the stored string, for
            // example "5", fills timeline_maxdownloads_set_to unchanged, without being parsed as a
            // number.
            if (timelineModel.fullDetails.get("max-downloads") == null) {
                text = context.getString(R.string.timeline_max_downloads_removed)
            } else {
                val maxDownloads = timelineModel.fullDetails.get("max-downloads") as String?
                val maxDownloadsSet = context.getString(R.string.timeline_maxdownloads_set_to)
                text = String.format(maxDownloadsSet, maxDownloads)
            }
        } else if (timelineModel.isExpiryDateSet()) {
            if (timelineModel.fullDetails.get("expiry-date") == null) {
                text = context.getString(R.string.timeline_expiry_date_removed)
            } else {
                val expiryDate = timelineModel.fullDetails.get("expiry-date") as String?
                text = String.format(context.getString(R.string.timeline_expiry_date_set_to), expiryDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"))
            }
        } else if (timelineModel.isDownloadsSet()) {
            val viewOnly = (timelineModel.fullDetails.get("view-only") as String?)?.toBoolean()
            if (viewOnly == true)
                text = context.getString(R.string.timeline_downloads_not_allowed)
            else
                text = context.getString(R.string.timeline_downloads_allowed)
        } else {
            if (timelineModel.isPasswordEnabled())
                text = context.getString(R.string.timeline_password_set)
            else
                text = context.getString(R.string.timeline_password_removed)
        }
        return timelineModel.copy(label = context.getString(R.string.timeline_document_external_link_edited), detailsLine1 = documentName, detailsLine2 = text, imageDrawable = R.drawable.ic_public_link)
    }

    fun fillDocumentExternalLinkCreated(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        return timelineModel.copy(label = context.getString(R.string.timeline_document_external_link_created), detailsLine1 = fileName, detailsLine2 = "", imageDrawable = R.drawable.ic_public_link)
    }

    fun fillDocumentRemovedFromCollectionDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        val collectionName = String.format(context.getString(R.string.timeline_collection_placeholder), timelineModel.collectionName)
        return timelineModel.copy(label = context.getString(R.string.timeline_removed_from_collection), detailsLine2 = collectionName, detailsLine1 = fileName, imageDrawable = R.drawable.ic_collection2)
    }

    fun fillDocumentAddedToCollectionDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        val collectionName = String.format(context.getString(R.string.timeline_collection_placeholder), timelineModel.collectionName)
        return timelineModel.copy(label = context.getString(R.string.timeline_added_to_collection), detailsLine2 = collectionName, detailsLine1 = fileName, imageDrawable = R.drawable.ic_collection2)
    }

    /**
     * Documents have one fixed unshared label, whereas the folder and collection functions pick
     * the label from the event type. The target text comes from the same group-before-user key
     * check.
     */
    fun fillDocumentUnsharedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        val entityName: String
        entityName = if (timelineModel.fullDetails.containsKey("group")) {
            val string = context.getString(R.string.timeline_group_shared_placeholder)
            String.format(string, timelineModel.sharedWithGroup)
        } else if (timelineModel.fullDetails.containsKey("user")) {
            val string = context.getString(R.string.timeline_user_shared_placeholder)
            String.format(string, timelineModel.sharedWithUser)
        } else {
            context.getString(R.string.timeline_unknown_text)
        }

        return timelineModel.copy(label = context.getString(R.string.timeline_document_unshared), detailsLine1 = fileName, detailsLine2 = entityName, imageDrawable = R.drawable.ic_document_shared)
    }

    /**
     * Reuses ic_tag_added, so only the label separates a removed tag from an added one. The tag
     * name from "tag" falls back to the unknown text.
     */
    fun fillDocumentTagRemovedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        val tagName = timelineModel.fullDetails["tag"] as String? ?: context.getString(R.string.timeline_unknown_text)

        return timelineModel.copy(label = context.getString(R.string.timeline_tag_removed), detailsLine1 = fileName, detailsLine2 = tagName, imageDrawable = R.drawable.ic_tag_added)
    }

    fun fillDocumentTagAddedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val fileName = timelineModel.getFilename()
        val tagName = timelineModel.fullDetails["tag"] as String? ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_tag_added), detailsLine1 = fileName, detailsLine2 = tagName, imageDrawable = R.drawable.ic_tag_added)
    }

    fun fillDocumentCommentDeletedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val fileName = timelineModel.getFilename()

        val text = timelineModel.fullDetails["text"] as String? ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_comment_deleted), detailsLine1 = fileName, detailsLine2 = text, imageDrawable = R.drawable.ic_comment_added)
    }

    fun fillDocumentCommentEditedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val fileName = timelineModel.getFilename()
        val text = timelineModel.fullDetails["text"] as String? ?: context.getString(R.string.timeline_unknown_text)

        return timelineModel.copy(label = context.getString(R.string.timeline_document_comment_edited), detailsLine1 = fileName, detailsLine2 = text, imageDrawable = R.drawable.ic_comment_added)
    }

    fun fillDocumentUnlocked(context: Context, timelineModel: TimelineModel): TimelineModel {
        val fileName = timelineModel.getFilename()
        return timelineModel.copy(label = context.getString(R.string.timeline_document_unlocked), detailsLine2 = "", detailsLine1 = fileName, imageDrawable = R.drawable.ic_document_unlocked)
    }

    fun fillDocumentLockedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val fileName = timelineModel.getFilename()
        return timelineModel.copy(label = context.getString(R.string.timeline_document_locked), detailsLine2 = "", detailsLine1 = fileName, imageDrawable = R.drawable.ic_document_locked)
    }

    fun fillDocumentRenamedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val index = timelineModel.fullDetails["version"] as String? ?: "1"
        val previousFileName = timelineModel.previousFilename()
        val previousFileNameText = if (previousFileName != documentName)
            String.format(context.getString(R.string.timeline_version_previousname_placeholder), previousFileName)
        else
            ""
        var text = String.format(context.getString(R.string.timeline_version_placeholder), index, previousFileNameText)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_renamed), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_new_version_uploaded)
    }

    /**
     * Like the rename text, but with three arguments in a fixed order: current version,
     * reverted-to version (defaulting to "1"), then the previous-name fragment.
     * timeline_version_reverted_placeholder must expect them in that order.
     */
    fun fillDocumentRevertedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val index = timelineModel.fullDetails["version"] as String? ?: "1"
        val previousFileName = timelineModel.previousFilename()
        val revertedVersion = timelineModel.fullDetails["reverted-version"] as String? ?: "1"

        val previousFileNameText = if (previousFileName != documentName)
            String.format(context.getString(R.string.timeline_version_previousname_placeholder), previousFileName)
        else
            ""
        var text = String.format(context.getString(R.string.timeline_version_reverted_placeholder), index, revertedVersion, previousFileNameText)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_reverted), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_new_version_uploaded)
    }

    /**
     * Only a "trash" value of "true" in any letter case gives the moved-to-trash label. A missing
     * key or any other string is shown as permanently deleted.
     */
    fun fillDocumentDeletedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        val deleteActionTitle =
                if ((timelineModel.fullDetails["trash"] as String?)?.toBoolean() == true)
                    context.getString(R.string.timeline_document_deleted_moved_to_trash)
                else
                    context.getString(R.string.timeline_document_permanently_deleted)
        return timelineModel.copy(label = deleteActionTitle, detailsLine2 = "", detailsLine1 = fileName, imageDrawable = R.drawable.ic_deleted)
    }


    /**
     * The source folder fills the first placeholder and the target folder the second. Each missing
     * name becomes the unknown text on its own, so a move from a known folder to an unnamed one
     * still shows the source.
     */
    fun fillDocumentMovedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val sourceFolderName = timelineModel.fullDetails.get("source-folder-name") as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val targetFolderName = timelineModel.fullDetails.get("target-folder-name") as String?
                ?: context.getString(R.string.timeline_unknown_text)
        val fileName = timelineModel.getFilename()
        val text = String.format(context.getString(R.string.timeline_document_moved_to_folder_placeholder), sourceFolderName, targetFolderName)

        return timelineModel.copy(label = context.getString(R.string.timeline_document_moved), detailsLine1 = fileName, detailsLine2 = text, imageDrawable = R.drawable.ic_folder_created)
    }

    fun fillFolderCreatedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val folderName = timelineModel.fullDetails["folder-name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_folder_created), detailsLine1 = folderName, detailsLine2 = "", imageDrawable = R.drawable.ic_folder_created)
    }

    /**
     * Reads the "name" key like the rename and delete functions. It uses ic_collection2, the icon
     * of the added-to and removed-from-collection entries, rather than the ic_collection_created
     * used by rename and delete.
     */
    fun fillCollectionCreatedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val collectionName = timelineModel.fullDetails["name"] as String?
                ?: context.getString(R.string.timeline_unknown_text)
        return timelineModel.copy(label = context.getString(R.string.timeline_collection_created), detailsLine1 = collectionName, detailsLine2 = "", imageDrawable = R.drawable.ic_collection2)
    }

    /**
     * One fixed label for all document shares. The target text comes from the same
     * group-before-user key check used by the other share functions.
     */
    fun fillDocumentSharedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val fileName = timelineModel.getFilename()
        val entityName: String
        entityName = if (timelineModel.fullDetails.containsKey("group")) {
            val string = context.getString(R.string.timeline_group_shared_placeholder)
            String.format(string, timelineModel.sharedWithGroup)
        } else if (timelineModel.fullDetails.containsKey("user")) {
            val string = context.getString(R.string.timeline_user_shared_placeholder)
            String.format(string, timelineModel.sharedWithUser)
        } else {
            context.getString(R.string.timeline_unknown_text)
        }

        return timelineModel.copy(label = context.getString(R.string.timeline_document_shared), detailsLine1 = fileName, detailsLine2 = entityName, imageDrawable = R.drawable.ic_document_shared)
    }

    fun fillDocumentCommentAddedDetails(context: Context, timelineModel: TimelineModel): TimelineModel {
        val fileName = timelineModel.getFilename()
        val commentText = timelineModel.fullDetails["text"] as String?
                ?: context.getString(R.string.timeline_unknown_text)

        return timelineModel.copy(label = context.getString(R.string.timeline_document_comment_added), detailsLine1 = fileName, detailsLine2 = commentText, imageDrawable = R.drawable.ic_comment_added)
    }

    fun fillDocumentNewVersionDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val index = timelineModel.fullDetails["version"] as String? ?: "1"
        val previousFileName = timelineModel.previousFilename()
        val previousFileNameText = if (previousFileName != documentName)
            String.format(context.getString(R.string.timeline_version_previousname_placeholder), previousFileName)
        else
            ""
        var text = String.format(context.getString(R.string.timeline_version_placeholder), index, previousFileNameText)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_new_version_uploaded), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_new_version_uploaded)
    }

    /**
     * Only the version number, defaulting to "1" when "version" is absent, is inserted into the
     * version-deleted placeholder.
     */
    fun fillDocumentNewVersionDeletedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val index = timelineModel.fullDetails["version"] as String? ?: "1"
        val text = String.format(context.getString(R.string.timeline_version_deleted_placeholder), index)
        return timelineModel.copy(label = context.getString(R.string.timeline_document_version_deleted_text), detailsLine2 = text, detailsLine1 = documentName, imageDrawable = R.drawable.ic_new_version_uploaded)
    }

    /**
     * getFileSize is converted to Long and turned into readable text by
     * StringUtils.getReadableSizeFromFile. The result is inserted into timeline_file_size_text
     * with Kotlin's format extension, which behaves like String.format with the default locale.
     */
    fun fillDocumentUploadedDetails(timelineModel: TimelineModel, context: Context): TimelineModel {
        val documentName = timelineModel.getFilename()
        val fileSize = context.getString(R.string.timeline_file_size_text).format(StringUtils.getReadableSizeFromFile(timelineModel.getFileSize().toLong()))
        return timelineModel.copy(label = context.getString(R.string.timeline_document_uploaded), detailsLine2 = fileSize, detailsLine1 = documentName, imageDrawable = R.drawable.ic_document_uploaded)
    }
}
