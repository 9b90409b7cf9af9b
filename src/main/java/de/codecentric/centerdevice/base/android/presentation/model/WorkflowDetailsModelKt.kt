@file:JvmName("WorkflowDetailsModelKt")

package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowMyResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestType
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.presentation.util.getDateTimeString
import java.util.Date

/**
 * Only response is replaced (made when there is none yet), with the comment and result the user
 * gave, stamped with the current time.
 */
fun WorkflowDetailsModel.createWithNewResponse(comment: String?, result: String?): WorkflowDetailsModel {
    return this.copy(response = (this.response ?: WorkflowMyResponseDomain()).copy(comment = comment, result = result, responseDate = Date().getDateTimeString()))
}

/**
 * Also true when both currentUserId and creator are null.
 */
fun WorkflowDetailsModel.isUserCreatedWorkflow(): Boolean {
    return currentUserId == creator
}

fun WorkflowDetailsModel.isReadConfirmation(): Boolean {
    return type == WorkflowRequestType.READ.type
}

fun WorkflowDetailsModel.isCompleted(): Boolean {
    return status == WorkflowStatus.COMPLETED.value()
}
