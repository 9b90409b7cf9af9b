package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain

/**
 * Puts the root collection's name in front of the path of each folder whose path was built
 * without it (no root collection name known yet), taking the name from the given collections:
 * "/A/B" in collection "Team" becomes "/Team/A/B". A null list gives an empty one.
 */
internal fun List<FolderDomain>?.updateWithFullPath(collections: List<CollectionDetailsDomain>): List<FolderDomain> =
    orEmpty().onEach { folder ->
        val collectionName = collections.find { it.collectionId == folder.rootCollectionId }?.name
        if (folder.rootCollectionName.isEmpty() && !collectionName.isNullOrEmpty()) {
            folder.rootCollectionName = collectionName
            folder.textPath = "/$collectionName${folder.textPath}"
        }
    }
