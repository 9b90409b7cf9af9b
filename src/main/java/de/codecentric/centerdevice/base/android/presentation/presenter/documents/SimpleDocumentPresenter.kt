/*
 * Fetches one document's details and sends a simplified model to every attached view. Views join
 * and leave a private set. getSimpleDocument requires at least one view in the set. It starts
 * GetSimpleDocument with a new observer and then shows loading on all views. The observer's
 * callbacks hide loading everywhere and deliver either the mapped document or an error message to
 * each view in the set when the callback runs.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetSimpleDocument
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper

import java.util.HashSet

import javax.inject.Inject
import timber.log.Timber

class SimpleDocumentPresenter @Inject constructor(private val getSimpleDocument: GetSimpleDocument,
                              private val documentModelMapper: DocumentModelMapper) {

    /** The ViewInterface.
     * reference to the interface whose methods are implemented by the view. */
    private val simpleDocumentViewList = HashSet<SimpleDocumentView>()

    /** Disposes the running interactor and removes the view. */
    fun detachView(view: SimpleDocumentView) {
        // The shared interactor is disposed on every detach, so a fetch in progress stops even
        // when other views stay attached.
        getSimpleDocument.dispose();
        removeViewFromSimpleViewList(view)
    }

    fun attachView(view: SimpleDocumentView) {
        addViewToSimpleViewList(view)
    }

    private fun addViewToSimpleViewList(view: SimpleDocumentView) {
       simpleDocumentViewList.add(view)
    }

    private fun removeViewFromSimpleViewList(view: SimpleDocumentView) {
        simpleDocumentViewList.remove(view)
    }

    fun getSimpleDocument(documentId: String) {
        // Throws while no view is attached, so attachView must come first.
        if(simpleDocumentViewList.isEmpty()){
            throw IllegalArgumentException("View interface cannot be null or empty!")
        }
        getSimpleDocument.setDocumentId(documentId)
        getSimpleDocument.execute(DocumentSimpleObserver())
        // showLoading runs after execute is called, and every attached view receives it.
        simpleDocumentViewList.forEach {
            it.showLoading()
        }
    }

    private fun showErrorMessage(errorBundle: ErrorBundle?) {
        // Only the first view's appContext is used to build the message. The message then goes to
        // every view. With no view attached, nothing happens.
        simpleDocumentViewList.firstOrNull()?.let {
            val errorMessage = ErrorMessageFactory.create(it.appContext,
                    errorBundle!!.exception)
            notifyError(errorMessage)
        }
    }

    private fun notifyError(errorMessage: String?) {
        simpleDocumentViewList.forEach {
            it.showError(errorMessage)
        }
    }

    /**
     * Reactive observer class to notify the result of the GetSimpleDocument interactor operation.
     */
    private inner class DocumentSimpleObserver : DefaultObserver<DocumentDetailsDomain>() {
        override fun onComplete() {
            simpleDocumentViewList.forEach {
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            simpleDocumentViewList.forEach {
                it.hideLoading()
            }
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(documentDetails: DocumentDetailsDomain) {
            simpleDocumentViewList.forEach {
                // transformDetailsToSimple is called once for each attached view.
                it.onDocumentChanged(documentModelMapper.transformDetailsToSimple(documentDetails))
            }
        }
    }
}
