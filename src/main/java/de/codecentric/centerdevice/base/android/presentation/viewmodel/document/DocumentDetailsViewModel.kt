/*
 * Sets the document id on the use case, runs it and maps the emitted details to a model; the
 * isUpdate flag picks the success state type. Failures are sorted by exception type into a
 * remove-from-UI state, two tenant errors or a generic error, and all of them go to one LiveData.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.data.exception.DocumentNotFoundException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.BlockedTenantException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantHasExpiredException
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetDocumentDetails
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper

/**
 * Loads the details of a document. A first load is published as [DocumentDetailsSuccess], a
 * reload as [DocumentDetailsUpdated]; a document the server no longer has is to be removed from
 * the UI.
 */
class DocumentDetailsViewModel(
    private val getDocumentDetails: GetDocumentDetails,
    private val mapper: DocumentModelMapper
) : ViewModel() {

    private val detailsLiveData = MutableLiveData<DocumentDetailsState>()

    fun observeDetails(): LiveData<DocumentDetailsState> = detailsLiveData

    /**
     * isUpdate defaults to true, so getDocumentDetailsFor(id) publishes DocumentDetailsUpdated and
     * only getDocumentDetailsFor(id, false) publishes DocumentDetailsSuccess.
     */
    fun getDocumentDetailsFor(documentId: String, isUpdate: Boolean = true) {
        getDocumentDetails.setDocumentId(documentId)
        getDocumentDetails.execute(object : DefaultObserver<DocumentDetailsDomain>() {
            override fun onNext(details: DocumentDetailsDomain) {
                val model = mapper.transformDetails(details)
                detailsLiveData.value = if (isUpdate) DocumentDetailsUpdated(model) else DocumentDetailsSuccess(model)
            }

            override fun onError(exception: Throwable) {
                // Computed once for the error branches; a null message becomes an empty string.
                val message = exception.message ?: ""
                // A missing document carries the requested id instead of a message, so the UI
                // knows which item to drop; every other type falls through to
                // DocumentDetailsError.
                detailsLiveData.value = when (exception) {
                    is DocumentNotFoundException -> DocumentDetailsDeleteFromUI(documentId)
                    is TenantHasExpiredException -> TenantHasExpiredError(message)
                    is BlockedTenantException -> TenantIsBlockedError(message)
                    else -> DocumentDetailsError(message)
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        getDocumentDetails.dispose()
    }
}
