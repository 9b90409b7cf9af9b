package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * State of a workflow request, as the API names it.
 */
enum class WorkflowStatus(private val value: String) {
    CREATED("created"),
    STARTED("started"),
    COMPLETED("completed");

    fun value() = value
}
