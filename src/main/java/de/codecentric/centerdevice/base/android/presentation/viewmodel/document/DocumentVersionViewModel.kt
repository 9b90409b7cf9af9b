/*
 * Loads one version of a document through a single-result use case and publishes either the mapped
 * details or an error message on a LiveData created for each request.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.document.GetDocumentVersion
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper

import io.reactivex.observers.DisposableSingleObserver

/**
 * Loads the details of one version of a document.
 */
class DocumentVersionViewModel(
    private val getDocumentVersion: GetDocumentVersion,
    private val mapper: DocumentModelMapper
) : ViewModel() {

    fun get(documentId: String, version: Int): LiveData<DocumentVersionState> {
        // A new LiveData is created for each call, so requests for different versions do not
        // overwrite each other's result.
        val versionLiveData = MutableLiveData<DocumentVersionState>()
        getDocumentVersion.execute(object : DisposableSingleObserver<DocumentDetailsDomain>() {
            override fun onSuccess(details: DocumentDetailsDomain) {
                versionLiveData.value = DocumentVersionSuccess(mapper.transformDetails(details))
            }

            override fun onError(e: Throwable) {
                versionLiveData.value = DocumentVersionError(e.message ?: "")
            }
        }, GetDocumentVersion.Params.from(documentId, version))
        return versionLiveData
    }

    override fun onCleared() {
        super.onCleared()
        getDocumentVersion.dispose()
    }
}
