/*
 * Loads document details through two interactors, one for a single document id and one for a list
 * of ids, and pushes the mapped models to an attached DocumentDetailsView. The caller attaches a
 * view and then calls getDetailsFor or loadDocuments. Each of these shows loading, stores its
 * input on the matching interactor and executes it with an inner observer. The observers map
 * domain results through DocumentModelMapper and hide loading on completion or error. On
 * DocumentNotFoundException they ask the view to remove the id last passed to getDetailsFor.
 * detachView disposes both interactors and clears the view, so callbacks that arrive later fall
 * through the null checks and do nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documentDetails

import de.codecentric.centerdevice.base.android.data.exception.DocumentNotFoundException
import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetDocumentDetails
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetMultipleDocumentsDetailsById
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import javax.inject.Inject
import timber.log.Timber

class DocumentDetailsPresenter @Inject constructor(private val getDocumentDetails: GetDocumentDetails, private val getDocumentsDetailsList: GetMultipleDocumentsDetailsById, private val documentModelMapper: DocumentModelMapper) {
    var documentDetailsView: DocumentDetailsView? = null
        private set
    /**
     * Remembered so that the error handlers can tell the view which document to remove. Only
     * getDetailsFor sets it; loadDocuments leaves the previous value, or null, in place.
     */
    private var documentId: String? = null
    fun detachView(view: DocumentDetailsView) {
        // Both interactors are disposed before the view is cleared, so pending work is stopped
        // rather than delivered to a view that is gone.
        getDocumentDetails.dispose()
        getDocumentsDetailsList.dispose()
        documentDetailsView = null
    }

    fun attachView(view: DocumentDetailsView) {
        documentDetailsView = view
    }

    fun getDetailsFor(documentId: String) {
        // The id is stored before the view check, so it is kept even when the call then throws.
        this.documentId = documentId
        if (documentDetailsView == null) throw IllegalArgumentException("FileDownloadView interface cannot be null!")
        documentDetailsView!!.showLoading()
        getDocumentDetails.setDocumentId(documentId)
        getDocumentDetails.execute(GetDocumentObserver())
    }

    fun loadDocuments(documentIds: List<String>) {
        if (documentDetailsView == null) throw IllegalArgumentException("FileDownloadView interface cannot be null!")
        documentDetailsView!!.showLoading()
        getDocumentsDetailsList.setData(documentIds)
        // The id list is handed over unchanged, and the whole result arrives as one list in a
        // single onNext.
        getDocumentsDetailsList.execute(GetDocumentDetailsListObserver())
    }

    private fun showErrorMessage(errorBundle: ErrorBundle) {
        // Returns without doing anything when no view is attached, since the message needs the
        // view's context.
        val view = documentDetailsView ?: return
        val errorMessage: String = ErrorMessageFactory.create(view.getAppContext(), errorBundle.exception)
        documentDetailsView?.showError(errorMessage)
    }

    private fun showDocument(detailsDomain: DocumentDetailsDomain) {
        if (documentDetailsView != null) documentDetailsView!!.presentDocumentDetails(documentModelMapper.transformDetails(detailsDomain))
    }

    private fun showDocuments(documentDetailsList: List<DocumentDetailsDomain>) {
        if (documentDetailsView != null) {
            // The list is presized to the input, and the order is kept. For example, three domain
            // details become three models in the same positions.
            val transformedList: MutableList<DocumentDetailsModel> = ArrayList(documentDetailsList.size)
            for (documentDetails in documentDetailsList) {
                transformedList.add(documentModelMapper.transformDetails(documentDetails))
            }
            documentDetailsView!!.presentDocumentDetailsList(transformedList)
        }
    }

    private inner class GetDocumentObserver : DefaultObserver<DocumentDetailsDomain>() {
        override fun onComplete() {
            documentDetailsView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // A missing document is removed from the UI as well as being reported, so the screen
            // does not keep showing a stale entry.
            if (exception is DocumentNotFoundException) {
                documentDetailsView?.deleteDocumentFromUi(documentId)
            }
            documentDetailsView?.hideLoading()
            // Loading is hidden before the error message is shown, so the two calls reach the view
            // in that order.
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: DocumentDetailsDomain) {
            showDocument(result)
        }
    }

    private inner class GetDocumentDetailsListObserver : DefaultObserver<List<DocumentDetailsDomain>>() {
        override fun onComplete() {
            documentDetailsView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            if (exception is DocumentNotFoundException) {
                documentDetailsView?.deleteDocumentFromUi(documentId)
            }
            documentDetailsView?.hideLoading()
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: List<DocumentDetailsDomain>) {
            showDocuments(result)
        }
    }

}
