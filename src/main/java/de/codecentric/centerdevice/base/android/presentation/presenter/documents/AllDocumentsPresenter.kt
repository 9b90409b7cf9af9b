/*
 * Fetches a page of documents through GetAllDocuments and delivers the mapped models to an
 * attached AllDocumentsView. The caller attaches a view and then calls getDocumentsRange with an
 * offset, a row count and sort criteria. That method shows loading, stores the parameters on the
 * interactor and executes it with an inner observer. The observer maps the result list through
 * DocumentModelMapper and hides loading on completion. On error it also shows a message built by
 * ErrorMessageFactory. detachView disposes the interactor and clears the view, so later callbacks
 * do nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetAllDocuments
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import javax.inject.Inject
import timber.log.Timber

class AllDocumentsPresenter @Inject constructor(private val documentModelMapper: DocumentModelMapper, private val getAllDocuments: GetAllDocuments) {
    var allDocumentsView: AllDocumentsView? = null
        private set

    fun detachView(view: AllDocumentsView) {
        // The interactor is disposed first, so a pending request is stopped before the view
        // reference is dropped.
        getAllDocuments.dispose()
        allDocumentsView = null
    }

    fun attachView(view: AllDocumentsView) {
        allDocumentsView = view
    }

    /**
     * All three arguments go to setData unchanged. For example, offset 40, rows 20 and a sort
     * criterion are stored on the interactor as given before execute runs.
     */
    fun getDocumentsRange(offset: Int, rows: Int, sortCriteria: SortCriteria) {
        // Fails fast when no view is attached, before loading is shown or any request starts.
        if (allDocumentsView == null) throw IllegalArgumentException("View interface cannot be null!")
        allDocumentsView!!.showLoading()
        getAllDocuments.setData(offset, rows, sortCriteria)
        getAllDocuments.execute(GetDocumentsObserver())
        // This log line runs after execute is called and records the requested range at error
        // level.
        Timber.e("allDocumentsRange offset " + offset+ " rows "+rows)
    }

    private inner class GetDocumentsObserver : DefaultObserver<List<DocumentDomain>>() {
        override fun onNext(result: List<DocumentDomain>) {
            // The whole result list is mapped in one call and delivered to the view in a single
            // step.
            allDocumentsView?.presentAllDocuments(documentModelMapper.transformList(result))
        }

        override fun onComplete() {
            allDocumentsView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            allDocumentsView?.apply {
                hideLoading()
                // The error is wrapped in DefaultErrorBundle and read back out of it. The cast
                // throws if the Throwable is not an Exception.
                showError(ErrorMessageFactory.create(this.appContext, DefaultErrorBundle(exception as Exception).exception))
            }

        }

    }

}
