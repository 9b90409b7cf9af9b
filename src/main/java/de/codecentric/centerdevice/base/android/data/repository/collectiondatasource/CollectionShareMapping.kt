package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.ShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.UnShareResponse
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionCompletedWithErrors

/**
 * Statuses built from the bodies of 200 replies to sharing and unsharing a collection, which list
 * the users and groups the call failed for.
 */
internal fun ShareResponse.toShareCollectionStatus(): CollectionShareStatus =
        ShareCollectionCompletedWithErrors(failedUsers, failedGroups)

internal fun UnShareResponse.toUnShareCollectionStatus(): CollectionUnShareStatus =
        UnShareCollectionCompletedWithErrors(failedUsers, failedGroups)
