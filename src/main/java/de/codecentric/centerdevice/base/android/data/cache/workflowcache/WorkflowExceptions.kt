package de.codecentric.centerdevice.base.android.data.cache.workflowcache

import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.ErrorResponse

/*
Status code 310: users or groups of the workflow step can't see the document.
Status code 311: the document is visible to everyone.
 */

fun ErrorResponse?.toWorkflowException() : Exception {
    // Without an error body, the failure is reported as unauthorized with a fixed message.
    if (this == null) {
        return UnauthorizedAccessException("UnauthorizedAccessException")
    } else {
        // A null code throws NullPointerException here; a null message becomes the text "null".
        return when (code!!) {
            310 -> WorkflowUsersOrGroupsNotVisibleException(message.toString())
            311 -> DocumentCanNotBeSeenByEveryoneException(message.toString())

            else -> UnauthorizedAccessException(message.toString())
        }
    }
}

/**
 * Base of the errors the server reports for workflow requests.
 */
abstract class WorkflowExceptions(message: String) : Exception(message)
