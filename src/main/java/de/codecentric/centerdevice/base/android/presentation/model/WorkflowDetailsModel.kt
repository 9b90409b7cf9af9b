/*
 * Immutable view model for the details of one workflow on a document, shown as an item in a
 * recycler view list. The secondary constructor copies each field of a WorkflowResponseDomain one
 * to one and converts only the creator user into a UserModel. Because this is a data class,
 * equality, hashing and copy cover all nineteen constructor properties. createWithNewResponse uses
 * copy to swap in a new response and leaves the other properties as they are.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowMyResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowUserResponseDomain
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory

/**
 * responses and usersNotResponded must be non-null lists. users, groups and usersNotRespondedIds
 * may be null.
 */
data class WorkflowDetailsModel(val id: String,
                                val documentId: String,
                                val documentVersion: Int,
                                val type: String?,
                                val status: String?,
                                val result: String?,
                                val creator: String?,
                                val creatorUser: UserModel?,
                                val creationDate: String?,
                                val completionDate: String?,
                                val comment: String?,
                                val visibility: String?,
                                val users: List<String>?,
                                val groups: List<String>?,
                                val usersNotRespondedIds: List<String>?,
                                val response: WorkflowMyResponseDomain?,
                                val responses: List<WorkflowUserResponseDomain>,
                                val currentUserId: String?,
                                val usersNotResponded: List<UserDomain>) : BaseRecyclerViewModel {

    /**
     * A null creatorUser stays null. Any other creatorUser is wrapped in a new UserModel, and
     * every other field is passed through unchanged.
     */
    constructor(workflowDomain: WorkflowResponseDomain) : this(
            workflowDomain.id,
            workflowDomain.documentId,
            workflowDomain.documentVersion,
            workflowDomain.type,
            workflowDomain.status,
            workflowDomain.result,
            workflowDomain.creator,
            workflowDomain.creatorUser?.let { UserModel(it) },
            workflowDomain.creationDate,
            workflowDomain.completionDate,
            workflowDomain.comment,
            workflowDomain.visibility,
            workflowDomain.users,
            workflowDomain.groups,
            workflowDomain.usersNotRespondedIds,
            workflowDomain.response,
            workflowDomain.responses,
            workflowDomain.currentUserId,
            workflowDomain.usersNotResponded)

    /**
     * The call resolves at compile time to the factory overload for WorkflowDetailsModel. flag is
     * not used.
     */
    override fun type(typesFactory: BaseRecyclerViewTypeFactory, flag: Boolean): Int {
        return typesFactory.type(this)
    }

}
