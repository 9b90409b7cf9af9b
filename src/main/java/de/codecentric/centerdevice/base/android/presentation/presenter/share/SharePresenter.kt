/*
 * Shares documents, collections or folders with users and groups, plus email addresses and a
 * comment for documents, and reports the outcome to an attached ShareView. Each public share
 * method shows loading, sets a request on its interactor and executes it with a matching observer.
 * Each throws IllegalArgumentException when no view is attached. The observers map a "completed
 * without errors" status to onShareComplete and a "completed with errors" status to
 * onShareCompleteWithError with the failed users and groups. They hide loading on completion and
 * show a message on failure, and detachView clears the view and disposes all four interactors.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.share

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.ShareCollection
import de.codecentric.centerdevice.base.android.domain.interactor.document.ShareDocument
import de.codecentric.centerdevice.base.android.domain.interactor.document.ShareDocuments
import de.codecentric.centerdevice.base.android.domain.interactor.folder.ShareFolder
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory

import io.reactivex.observers.DisposableObserver

import javax.inject.Inject
import timber.log.Timber

class SharePresenter @Inject constructor(
    private val shareDocument: ShareDocument,
    private val shareDocuments: ShareDocuments,
    private val shareCollection: ShareCollection,
    private val shareFolder: ShareFolder
) {
    /**
     * Null until attachView. Every share method checks it and throws when it is null.
     */
    private var view: ShareView? = null

    fun attachView(view: ShareView) {
        this.view = view
    }

    fun detachView(view: ShareView) {
        // ShareFolderObserver reads this field whenever a callback arrives, so folder results
        // after detach see null. The document and collection observers keep the view they were
        // constructed with.
        this.view = null
        shareDocument.dispose()
        shareDocuments.dispose()
        shareCollection.dispose()
        shareFolder.dispose()
    }

    /**
     * This method is for sharing single document
     * @param documentId String representing document id
     * @param users List of String containing users. Default will be empty list
     * @param groups List of String containing groups. Default will be empty list
     * @param emails List of String containing emails. Default will be empty list
     * @param comment String. Default will be empty string
     */
    fun shareDocument(
            documentId: String,
            users: List<String>,
            groups: List<String> = emptyList(),
            emails: List<String> = emptyList(),
            comment: String = ""
    ) = view?.run {
        // Inside run the receiver is the attached view, so showLoading goes to it. The observer is
        // given the presenter's view field, which is that same non-null view at this point.
        showLoading()
        shareDocument.setData(createShareDocumentRequest(documentId, users, groups, emails, comment))
        shareDocument.execute(ShareDocumentObserver(view))
    } ?: throw IllegalArgumentException("View interface cannot be null!")

    /**
     * This method is for sharing multiple documents
     * @param documentId List of String representing list of documentIds
     * @param users List of String containing users. Default will be empty list
     * @param groups List of String containing groups. Default will be empty list
     * @param emails List of String containing emails. Default will be empty list
     * @param comment String. Default will be empty string
     */
    fun shareDocuments(
            documentId: List<String>,
            users: List<String>,
            groups: List<String> = emptyList(),
            emails: List<String> = emptyList(),
            comment: String = ""
    ) = view?.run {
        showLoading()
        shareDocuments.setData(createShareDocumentsRequest(documentId, users, emails, groups, comment))
        // Multiple-document sharing reuses ShareDocumentObserver, so it handles the same
        // DocumentShareStatus variants as single sharing.
        shareDocuments.execute(ShareDocumentObserver(this))
    } ?: throw IllegalArgumentException("View interface cannot be null!")

    fun shareCollection(
        collectionId: String,
        users: List<String>,
        groups: List<String>
    ) = view?.run {
        showLoading()
        // Collection shares carry only users and groups, with no email or comment field.
        shareCollection.setData(ShareCollectionRequestDomain(collectionId = collectionId, users = users, groups = groups))
        shareCollection.execute(ShareCollectionObserver(view))
    } ?: throw IllegalArgumentException("View interface cannot be null!")

    fun shareFolder(
        folderId: String,
        users: List<String>,
        groups: List<String>
    ) = view?.run {
        showLoading()
        shareFolder.setData(
            ShareFolderDomainRequest(
                folderId = folderId,
                users = users,
                groups = groups
            )
        )
        // Unlike the other share methods, the folder observer takes no view and reads the
        // presenter's current one.
        shareFolder.execute(ShareFolderObserver())
    } ?: throw IllegalArgumentException("View interface cannot be null!")

    /**
     * Holds the view it was created with, so it keeps reporting to that view even after detachView
     * clears the presenter's field.
     */
    class ShareDocumentObserver(private val view: ShareView?) : DisposableObserver<DocumentShareStatus>() {
        override fun onComplete() {
            view?.run {
                // The share result is reported in onNext; completion only hides the loading indicator.
                hideLoading()
            }
        }

        override fun onNext(status: DocumentShareStatus) {
            // The when is a statement without else, so any other DocumentShareStatus subtype is
            // ignored and only onComplete then affects the view.
            when (status) {
                is ShareDocumentCompletedWithoutErrors -> view?.onShareComplete()
                is ShareDocumentCompletedWithErrors -> view?.run {
                    onShareCompleteWithError(status.failedUsers, status.failedGroups)
                }
            }
        }

        override fun onError(e: Throwable) {
            view?.run {
                // The throwable is cast to Exception and wrapped in DefaultErrorBundle, and the
                // message is built before loading is hidden and the error is shown.
                val errorMessage = ErrorMessageFactory.create(appContext, DefaultErrorBundle(e as Exception).exception)
                hideLoading()
                showError(errorMessage)
            }
        }
    }

    /**
     * Works like ShareDocumentObserver but for CollectionShareStatus, and also keeps the view
     * passed at construction.
     */
    class ShareCollectionObserver(private val view: ShareView?) : DisposableObserver<CollectionShareStatus>() {
        override fun onNext(shareStatus: CollectionShareStatus) {
            when (shareStatus) {
                is ShareCollectionCompletedWithoutErrors -> view?.onShareComplete()
                is ShareCollectionCompletedWithErrors -> view?.run {
                    // The failed users and groups from the status are handed to the view so it can
                    // report which recipients were not shared with.
                    onShareCompleteWithError(shareStatus.failedUsers, shareStatus.failedGroups)
                }
            }
        }

        override fun onComplete() {
            view?.hideLoading()
        }

        override fun onError(e: Throwable) {
            view?.run {
                val errorMessage = ErrorMessageFactory.create(appContext, DefaultErrorBundle(e as Exception).exception)
                hideLoading()
                showError(errorMessage)
            }
        }
    }

    /**
     * Inner class with no view of its own, so every callback reads the presenter's view field at
     * the time it runs.
     */
    private inner class ShareFolderObserver : DefaultObserver<FolderShareStatus>() {
        override fun onNext(result: FolderShareStatus) {
            when (result) {
                is ShareFolderCompletedWithoutErrors -> view?.onShareComplete()
                is ShareFolderCompletedWithErrors -> view?.run {
                    onShareCompleteWithError(result.failedUsers, result.failedGroups)
                }
            }
        }

        override fun onComplete() {
            view?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // Logs the error first, then passes the exception to ErrorMessageFactory directly
            // rather than through DefaultErrorBundle as the other observers do.
            val errorMessage = ErrorMessageFactory.create(view!!.appContext, exception as Exception)
            view?.run {
                hideLoading()
                showError(errorMessage)
            }

        }
    }
}
