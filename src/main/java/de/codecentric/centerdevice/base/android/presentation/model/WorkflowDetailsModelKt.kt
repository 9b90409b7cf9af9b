@file:JvmName("WorkflowDetailsModelKt")

package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestType
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.presentation.util.getDateTimeString
import java.util.Date

/**
 * Only response is replaced, stamped with the current time. When response is null it stays null,
 * so result has no effect. The response has no field for userId.
 */
fun WorkflowDetailsModel.createWithNewResponse(result: String?, userId: String?): WorkflowDetailsModel {
    return this.copy(response = this.response?.copy(result = result, responseDate = Date().getDateTimeString()))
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
