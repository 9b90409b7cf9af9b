package de.codecentric.centerdevice.base.android.presentation.presenter.documents

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.presenter.LoadDataView

/**
 * Interface representing views for user documents.
 */
interface MyDocumentsView : LoadDataView {

    /**
     * Render the document in UI.
     *
     * @param documents The [DocumentModel] collection to be rendered.
     */
    fun presentMyDocuments(documents: List<DocumentModel>)

    /**
     * Tenant blocked error
     */
    fun tenantBlockedError()

    /**
     * Tenant has expired
     */
    fun tenantExpiredError()

    /**
     * Tenant has mfa enforced
     */
    fun tenantMFAEnforced()
}
