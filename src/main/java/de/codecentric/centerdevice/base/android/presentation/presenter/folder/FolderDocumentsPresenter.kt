/*
 * Drives a screen that lists the documents of one folder. getDocuments sets the folder id, paging
 * and sort values on the GetFolderDocuments interactor and runs it with a new observer. The
 * observer's callbacks map domain documents to models and pass them, a completion signal or an
 * error message to whichever view is attached when each callback fires. Call attachView before
 * getDocuments so the loading indicator shows; detachView clears the view and disposes the
 * interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFolderDocuments
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import javax.inject.Inject
import timber.log.Timber

class FolderDocumentsPresenter @Inject constructor(private val documentModelMapper: DocumentModelMapper,
                               private val getFolderDocuments: GetFolderDocuments) {

    /**
     * Only attachView and detachView change this, and every callback reads it again when it fires,
     * so results that arrive after detach are dropped without touching any view.
     */
    var view: FolderDocumentsView? = null
        private set

    fun detachView(view: FolderDocumentsView) {
        this.view = null
        getFolderDocuments.dispose()
    }

    fun attachView(view: FolderDocumentsView) {
        this.view = view
    }

    fun getDocuments(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria) {
        this.view?.showLoading()
        // The interactor holds the query, so the values are set before execute; each call replaces
        // the values from the call before.
        getFolderDocuments.setFolderId(folderId, offset, rows, sortCriteria)
        getFolderDocuments.execute(GetFolderDocumentsObserver())
        Timber.e("offset $offset rows $rows id $folderId")
    }


    /**
     * Inner class, so it reads the presenter's current view and mapper. Here the loading indicator
     * is hidden on each emitted list rather than on completion.
     */
    inner class GetFolderDocumentsObserver : DefaultObserver<List<DocumentDomain>>() {
        override fun onComplete() {
            view?.onFolderDocumentsLoaded()
        }

        override fun onNext(result: List<DocumentDomain>) {
            view?.let {
                it.hideLoading()
                it.presentFolderDocuments(documentModelMapper.transformList(result))
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            view?.let {
                it.hideLoading()
                it.showError(ErrorMessageFactory.create(it.getAppContext(), DefaultErrorBundle(exception as Exception).exception))
            }
        }
    }
}
