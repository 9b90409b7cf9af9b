/*
 * Path lookup success state with the merged folder and collection models, folders first.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

data class DocumentPathStateSuccess(val collectionsFolders: List<CollectionOrFolderModel>)
    : DocumentPathState()
