/*
 * Removes users and groups from the sharing of a collection, a document, a list of documents or a
 * folder, and reports the outcome to an attached view. Each unshare method shows loading, passes a
 * request to its use case with setData and then calls execute with an observer, so setData has to
 * come first. The observers turn each status into one of three view callbacks and hide loading on
 * error or completion. detachView clears the view and disposes all four use cases.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.share

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.UnShareCollection
import de.codecentric.centerdevice.base.android.domain.interactor.document.UnShareDocument
import de.codecentric.centerdevice.base.android.domain.interactor.document.UnShareDocumentList
import de.codecentric.centerdevice.base.android.domain.interactor.folder.UnShareFolder
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.SelfUnShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.SelfUnShareCollectionCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.SelfUnShareFolderCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import timber.log.Timber

class UnSharePresenter @Inject constructor(private val unShareCollection: UnShareCollection,
                            private val unShareDocument: UnShareDocument,
                            private val unShareDocuments: UnShareDocumentList,
                            private val unShareFolder: UnShareFolder) {

    /**
     * Set by attachView and cleared by detachView; the collection and document observers copy this
     * value when they are created, while the folder observer reads it on each callback.
     */
    private var view: UnShareView? = null

    fun attachView(view: UnShareView) {
        this.view = view
    }

    /**
     * Disposes all four use cases as well as clearing the view, so it belongs wherever the view
     * goes away.
     */
    fun detachView(view: UnShareView) {
        this.view = null
        unShareCollection.dispose()
        unShareDocument.dispose()
        unShareDocuments.dispose()
        unShareFolder.dispose()
    }

    /**
     * With no view attached this still sends the request; the observer then holds null and every
     * one of its callbacks does nothing.
     */
    fun unshareCollection(collectionId: String, users: List<String>, groups: List<String>) {
        view?.showLoading()
        unShareCollection.setData(unShareCollectionRequest(collectionId, users, groups))
        unShareCollection.execute(UnShareCollectionObserver(view))
    }

    fun unshareDocument(documentId: String, users: List<String>, groups: List<String>) {
        view?.showLoading()
        unShareDocument.setData(unShareDocumentRequest(documentId, users, groups))
        unShareDocument.execute(UnShareDocumentObserver(view))
    }

    /**
     * Uses the same observer type as a single document, so statuses for the list are handled
     * exactly as those for one document.
     */
    fun unshareDocuments(documentIds: List<String>, users: List<String>, groups: List<String>) {
        view?.showLoading()
        unShareDocuments.setData(unShareDocumentListRequest(documentIds, users, groups))
        unShareDocuments.execute(UnShareDocumentObserver(view))
    }

    /**
     * Unlike the other three methods, this requires an attached view: showLoading returns Unit, so
     * the elvis throws IllegalArgumentException only when view is null, before any request is set.
     */
    fun unShareFolder(folderId: String, users: List<String>, groups: List<String>) {
        view?.showLoading() ?: throw IllegalArgumentException("View interface cannot be null!")
        unShareFolder.setData(UnShareFolderDomainRequest(folderId = folderId, users = users, groups = groups))
        // The folder observer is an inner class that captures no view of its own, so results
        // arriving after detachView find a null view and trigger no view call.
        unShareFolder.execute(UnShareFolderObserver())
    }

    /**
     * Subscriber that will be executed at the moment that we solicit the unShare operation
     */
    class UnShareCollectionObserver(private val view: UnShareView?) : DisposableObserver<CollectionUnShareStatus>() {
        /**
         * Any status other than these three leads to no view call; loading is not hidden here but
         * in onComplete or onError.
         */
        override fun onNext(status: CollectionUnShareStatus) {
            when(status) {
                is UnShareCollectionCompletedWithoutErrors -> {
                    view?.onUnShareCompleted()
                }
                is UnShareCollectionCompletedWithErrors -> {
                    view?.onUnShareCompletedWithErrors(
                            status.failedUsers,
                            status.failedGroups
                    )
                }
                is SelfUnShareCollectionCompletedWithoutErrors -> {
                    view?.onSelfUnShareCompleted()
                }
            }
        }

        /**
         * Hides loading before showing the message that ErrorMessageFactory builds from the view's
         * appContext; with a null view nothing happens.
         */
        override fun onError(e: Throwable) {
            view?.let { fragmentView ->
                val msgError = ErrorMessageFactory.create(fragmentView.appContext, e as Exception)
                fragmentView.hideLoading()
                fragmentView.showError(msgError)
            }
        }

        override fun onComplete() {
            view?.hideLoading()
        }
    }

    /**
     * Subscriber that will be executed at the moment that we solicit the unShare operation
     */
    class UnShareDocumentObserver(private val view: UnShareView?) : DisposableObserver<DocumentUnShareStatus>() {
        /**
         * Same three-way mapping as the collection observer: full success, partial failure
         * carrying the users and groups that failed, or self-unshare.
         */
        override fun onNext(status: DocumentUnShareStatus) {
            when (status) {
                is UnShareDocumentCompletedWithoutErrors -> {
                    view?.onUnShareCompleted()
                }
                is UnShareDocumentCompletedWithErrors -> {
                    view?.onUnShareCompletedWithErrors(
                            status.failedUsers,
                            status.failedGroups
                    )
                }
                is SelfUnShareDocumentCompletedWithoutErrors -> {
                    view?.onSelfUnShareCompleted()
                }
            }
        }

        /**
         * Shared by unshareDocument and unshareDocuments, so errors from both paths are shown the
         * same way.
         */
        override fun onError(e: Throwable) {
            view?.let { fragmentView ->
                val msgError = ErrorMessageFactory.create(fragmentView.appContext, e as Exception)
                fragmentView.hideLoading()
                fragmentView.showError(msgError)
            }
        }

        override fun onComplete() {
            view?.hideLoading()
        }
    }

    /**
     * Subscriber that will be executed at the moment that we solicit the unShare operation for a folder
     */
    private inner class UnShareFolderObserver : DefaultObserver<FolderUnShareStatus>() {

        /**
         * Handles folder statuses exactly like the other two observers, but through the
         * presenter's current view.
         */
        override fun onNext(result: FolderUnShareStatus) {
            when (result) {
                is UnShareFolderCompletedWithoutErrors -> {
                    view?.onUnShareCompleted()
                }
                is UnShareFolderCompletedWithErrors -> {
                    view?.onUnShareCompletedWithErrors(
                            result.failedUsers,
                            result.failedGroups
                    )
                }
                is SelfUnShareFolderCompletedWithoutErrors -> {
                    view?.onSelfUnShareCompleted()
                }
            }
        }

        /**
         * Logs the error with Timber before touching the view, so it is recorded even when no view
         * is attached.
         */
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            view?.let { fragmentView ->
                val msgError = ErrorMessageFactory.create(fragmentView.appContext, exception as Exception)
                fragmentView.hideLoading()
                fragmentView.showError(msgError)
            }
        }

        /**
         * Completion only hides loading; the outcome was already reported by onNext.
         */
        override fun onComplete() {
            view?.hideLoading()
        }
    }

}
