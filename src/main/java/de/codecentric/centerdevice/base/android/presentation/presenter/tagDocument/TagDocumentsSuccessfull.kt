package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

/**
 * Tagging finished: the documents the tags could not be added to and removed from, and the tags
 * that were requested.
 */
class TagDocumentsSuccessfull(
    val failedDocumentsForTagAdding: List<String>,
    val failedDocumentsForTagRemoving: List<String>,
    val addedTags: List<String>,
    val removedTags: List<String>
) : TagDocumentViewState()
