package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Sort order of workflow requests, as the API names it.
 */
enum class WorkflowOrder(private val order: String) {
    ASC("asc");

    fun order() = order
}
