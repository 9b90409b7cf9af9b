/*
 * Unshare status listing the failed user and group identifiers, both required.
 */
package de.codecentric.centerdevice.base.android.domain.model.collection

class UnShareCollectionCompletedWithErrors(
        val failedUsers: List<String>,
        val failedGroups: List<String>
) : CollectionUnShareStatus()
