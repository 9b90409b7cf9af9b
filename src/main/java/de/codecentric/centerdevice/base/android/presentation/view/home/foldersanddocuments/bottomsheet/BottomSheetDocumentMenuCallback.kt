/*
 * Declares one callback per action of the document menu; each gets the DocumentModel the action
 * applies to, and an implementer must handle all eleven.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * The actions of the document menu.
 */
interface BottomSheetDocumentMenuCallback {
    fun onDocumentMenuAddTags(document: DocumentModel)

    fun onDocumentMenuAddToCollection(document: DocumentModel)

    fun onDocumentMenuCreateExternalLink(document: DocumentModel)

    fun onDocumentMenuDelete(document: DocumentModel)

    fun onDocumentMenuOpenExternally(document: DocumentModel)

    /**
     * onDocumentMenuDelete and onDocumentMenuRemove are separate actions, each with its own
     * callback.
     */
    fun onDocumentMenuRemove(document: DocumentModel)

    fun onDocumentMenuRename(document: DocumentModel)

    fun onDocumentMenuSaveDelete(document: DocumentModel)

    fun onDocumentMenuSendCopy(document: DocumentModel)

    fun onDocumentMenuShare(document: DocumentModel)

    fun onDocumentStartWorkflow(document: DocumentModel)
}
