package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Field workflow requests are sorted by, as the API names it.
 */
enum class WorkflowSort(private val sort: String) {
    CREATION_DATE("creation-date");

    fun sort() = sort
}
