/*
 * Share status listing the failed user and group identifiers, both empty by default.
 */
package de.codecentric.centerdevice.base.android.domain.model.collection

class ShareCollectionCompletedWithErrors(
        val failedUsers: List<String> = emptyList(),
        val failedGroups: List<String> = emptyList()
) : CollectionShareStatus()
