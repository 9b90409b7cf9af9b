package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Answer sent when responding to a workflow request, as the API names it.
 */
enum class WorkflowRespondToAction(private val action: String) {
    CONFIRMED("confirmed"),
    REJECTED("rejected");

    fun action() = action
}
