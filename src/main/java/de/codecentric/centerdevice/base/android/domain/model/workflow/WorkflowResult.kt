package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Result a responder gave to a workflow request, as the API names it.
 */
enum class WorkflowResult(private val result: String) {
    CONFIRMED("confirmed"),
    REJECTED("rejected");

    fun result() = result
}
