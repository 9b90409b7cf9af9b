/*
 * Sorts ids into deleted and not deleted; both lists start empty.
 */
package de.codecentric.centerdevice.base.android.domain.model

class DeleteResponseDomain(
    var deleted: List<String> = listOf(),
    var notDeleted: List<String> = listOf()
)
