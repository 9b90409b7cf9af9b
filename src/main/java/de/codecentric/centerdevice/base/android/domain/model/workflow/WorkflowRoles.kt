package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Role of the current user in a workflow request, as the API names it.
 */
enum class WorkflowRoles(private val role: String) {
    CREATOR("creator"),
    RESPONDER("responder");

    fun role() = role
}
