/*
 * Predicate that keeps a document only when its documentId is in the given list. An empty list
 * rejects every document.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

internal class NotDeletedDocumentFilter(
    private val notDeletedDocuments: List<String>
) : (DocumentModel) -> Boolean {
    override fun invoke(document: DocumentModel): Boolean {
        return notDeletedDocuments.contains(document.documentId)
    }
}
