/*
 * Keeps only the documents whose documentId appears in the supplied list of IDs, checked with a
 * linear List.contains scan for each document.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

internal class NotDeletedDocumentFilter(private val notDeletedDocuments: List<String>) :
        (DocumentModel) -> Boolean {
    override fun invoke(it: DocumentModel): Boolean {
        return notDeletedDocuments.contains(it.documentId)
    }
}
