/*
 * Runs workflow document searches and publishes their outcome as a MyWorkflowState in LiveData.
 * Each public search builds a request, stores its identifier as the latest one and passes it to
 * searchDocumentsByWorfklow. That method sets the request on the use case and executes it with a
 * fresh observer. The observer drops any result whose identifier does not match the latest, so
 * when searches overlap, only the last one started reaches the LiveData. clearAll disposes the use
 * case.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

import androidx.lifecycle.MutableLiveData

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.SearchDocuments
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import timber.log.Timber

class WorkflowRequestViewModel(private val searchDocuments: SearchDocuments, private val mapper: DocumentModelMapper) : ViewModelExt() {

    val myWorkflowRequestsLiveData = MutableLiveData<MyWorkflowState>()
    /**
     * Null until the first search; each result is compared against it and ignored on a mismatch.
     */
    private var latestRequestIdentifier : String? = null

    fun searchToDoStartedWorkflows() {
        // The four request kinds differ only in the factory method used, and all of them pass 0
        // and 50.
        val searchRequestDomain = DocumentRequestDomain.createForToDoStartedRequests(0, 50)
        this.latestRequestIdentifier = searchRequestDomain.requestIdentifier
        searchDocumentsByWorfklow(searchRequestDomain)
    }

    fun searchToDoCompletedWorkflows() {
        val searchRequestDomain = DocumentRequestDomain.createForToDoCompletedRequests(0, 50)
        this.latestRequestIdentifier = searchRequestDomain.requestIdentifier
        searchDocumentsByWorfklow(searchRequestDomain)
    }

    fun searchStartedWorkflows() {
        val searchRequestDomain = DocumentRequestDomain.createForMyStartedRequests(0, 50)
        this.latestRequestIdentifier = searchRequestDomain.requestIdentifier
        searchDocumentsByWorfklow(searchRequestDomain)
    }

    fun searchCompletedWorkflows() {
        val searchRequestDomain = DocumentRequestDomain.createForMyCompletedRequests(0, 50)
        this.latestRequestIdentifier = searchRequestDomain.requestIdentifier
        searchDocumentsByWorfklow(searchRequestDomain)
    }

    fun searchDocumentsByWorfklow(searchRequestDomain : DocumentRequestDomain) {
        Timber.d("Search request:${searchRequestDomain}")
        searchDocuments.setData(searchRequestDomain)
        searchDocuments.execute(SearchDocumentsObserver())
    }

    inner class SearchDocumentsObserver : DefaultObserver<DocumentSearchDomain>() {

        override fun onNext(result: DocumentSearchDomain) {
            // Ignore results of outdated requests
            if(!result.requestIdentifier.equals(latestRequestIdentifier))
                return

            myWorkflowRequestsLiveData.value = MyWorkflowStateSuccess(mapper.transformSearchToWorkflowSearchModel(result))
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // Errors are not checked against the request identifier, and a null message falls back
            // to the exception's toString.
            myWorkflowRequestsLiveData.value = MyWorkflowStateError(exception.message ?: exception.toString())
        }

        /**
         * Nothing to do here, because each result is already posted in onNext.
         */
        override fun onComplete() {}
    }

    override fun clearAll() {
        searchDocuments.dispose()
    }
}
