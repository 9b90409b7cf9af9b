package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder

import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse

/**
 * An id absent from documentsNotDeleted counts as deleted, even if it was never part of the erase
 * request.
 */
internal fun EraseResponse.isDocumentDeleted(documentId: String): Boolean = !this.documentsNotDeleted.contains(documentId)

/**
 * Same rule for folders: anything not listed in foldersNotDeleted counts as deleted.
 */
internal fun EraseResponse.isFolderDeleted(folderID: String): Boolean = !this.foldersNotDeleted.contains(folderID)
