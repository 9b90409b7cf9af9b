/*
 * Sends document rename and delete requests, both remote and local, from any number of attached
 * views to injected interactors, and sends the results back to those views. Views join a shared
 * set through attachView and leave it through detachView. Each action method needs at least one
 * view in the set. It loads its interactor with the ids or the new name, then runs it with a new
 * inner observer. That observer's callbacks send results and hideLoading calls to every view then
 * in the set. Error messages go to a single view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents

import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocument
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocumentList
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocumentListLocally
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocumentLocally
import de.codecentric.centerdevice.base.android.domain.interactor.document.RenameDocument
import de.codecentric.centerdevice.base.android.domain.model.DeleteResponseDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory

import java.util.HashSet

import javax.inject.Inject
import timber.log.Timber

class DocumentActionsPresenter @Inject constructor(private val renameDocument: RenameDocument,
                               private val deleteDocument: DeleteDocument,
                               private val deleteDocumentLocally: DeleteDocumentLocally,
                               private val deleteDocumentListLocally: DeleteDocumentListLocally,
                               private val deleteDocumentList: DeleteDocumentList) {


    /** The ViewInterface.
     * reference to the interface whose methods are implemented by the view. */
    val documentActionsViewList = HashSet<DocumentActionsView>()

    /** Disposes the running interactors and removes the view. */
    fun detachView(view: DocumentActionsView) {
        // Removing the view first lets the emptiness check below see whether this was the last
        // view. Removing a view that is not in the set changes nothing.
        removeViewFromDocumentActionViewList(view)
        // Disposes only the remote delete, list delete and rename interactors. The interactors are
        // shared by all views, so they are disposed only once the last view has detached.
        if (documentActionsViewList.isEmpty()) {
            deleteDocument.dispose();
            deleteDocumentList.dispose();
            renameDocument.dispose();
        }
    }

    fun attachView(view: DocumentActionsView) {
        // The set holds each view at most once, so attaching the same view twice and detaching it
        // once leaves it out of the set.
        addViewToDocumentActionViewList(view)
    }

    /**
     * Asks for remote deletion of one document. The id emitted by the interactor reaches every
     * view through onDocumentDeleted.
     */
    fun deleteDocument(documentId: String) {
        // Every action method throws while no view is attached, so attachView must run before any
        // of them.
        if(documentActionsViewList.isEmpty()){
            throw IllegalArgumentException("View interface cannot be null or empty!")
        }
        deleteDocument.setDocumentId(documentId)
        deleteDocument.execute(DeleteDocumentObserver())
    }

    /**
     * Asks for remote deletion of several documents. The response splits the ids into deleted and
     * notDeleted, which onDocumentListDeleted handles.
     */
    fun deleteDocumentList(documentIds: List<String>) {
        if(documentActionsViewList.isEmpty()){
            throw IllegalArgumentException("View interface cannot be null or empty!")
        }
        deleteDocumentList.setDocumentIdList(documentIds)
        deleteDocumentList.execute(DeleteDocumentListObserver())
    }

    /**
     * Renames a document remotely. On success, every view gets onDocumentRenamed with the id the
     * interactor emits.
     */
    fun renameDocument(documentId: String, documentName: String) {
        if(documentActionsViewList.isEmpty()){
            throw IllegalArgumentException("View interface cannot be null or empty!")
        }
        renameDocument.setData(documentId, documentName)
        renameDocument.execute(RenameDocumentObserver())
    }

    /**
     * Deletes one document through the local interactor. The emitted id reaches views through
     * onUpdateDocument, not onDocumentDeleted.
     */
    fun deleteLocalDocument(documentId: String) {
        if(documentActionsViewList.isEmpty()){
            throw IllegalArgumentException("View interface cannot be null or empty!")
        }
        deleteDocumentLocally.setDocumentId(documentId)
        deleteDocumentLocally.execute(DeleteDocumentLocallyObserver())
    }

    /**
     * Deletes several documents through the local interactor. The emitted id list goes unchanged
     * to onDocumentsDeletedLocallyList.
     */
    fun deleteLocalDocumentList(documentIds: List<String>) {
        if(documentActionsViewList.isEmpty()){
            throw IllegalArgumentException("View interface cannot be null or empty!")
        }
        deleteDocumentListLocally.setDocumentIdList(documentIds)
        deleteDocumentListLocally.execute(DeleteDocumentListLocallyObserver())
    }

    /**
     * Calling this directly instead of detachView removes the view but skips the check that
     * disposes the interactors.
     */
    fun removeViewFromDocumentActionViewList(view: DocumentActionsView) {
        documentActionsViewList.remove(view)
    }

    fun addViewToDocumentActionViewList(view: DocumentActionsView) {
        documentActionsViewList.add(view)
    }

    private fun notifyDeleteDocumentFromList(documentId: String?) {
        documentActionsViewList.forEach {
            it.onDocumentDeleted(documentId)
        }
    }

    private fun showErrorMessage(errorBundle: ErrorBundle?) {
        // The context comes from first() and the message goes to last(). With one view these are
        // the same view; with several, HashSet order picks them and only one view shows the error.
        // Nothing is shown if every view was detached before the error arrived.
        if (documentActionsViewList.isEmpty()) {
            return
        }
        // Every caller in this class passes a DefaultErrorBundle built from the caught exception,
        // so the non-null assertion on errorBundle holds for them.
        val errorMessage = ErrorMessageFactory.create(documentActionsViewList.first().appContext,
                errorBundle!!.exception)
        documentActionsViewList.last().showError(errorMessage)
    }

    /**
     * Sends the two halves of the response separately and skips an empty half. For deleted [a, b]
     * and notDeleted [c], every view gets onDocumentsDeletedList([a, b]) and then
     * onDocumentsDeleteFailedList([c]). If notDeleted is empty, no failure callback is made.
     */
    private fun onDocumentListDeleted(data: DeleteResponseDomain) {
        if (data.deleted.isNotEmpty()) {
            notifyDeletedFromList(data.deleted)
        }
        if (data.notDeleted.isNotEmpty()) {
            notifyNotDeletedFromList(data.notDeleted)
        }
    }

    /**
     * Unlike the remote case, there is no emptiness check here, so an empty result still reaches
     * the views.
     */
    private fun onDocumentListLocallyDeleted(result: List<String>) {
        notifyDeletedLocallyFromList(result)
    }

    private fun notifyDeletedFromList(documentList: List<String?>) {
        documentActionsViewList.forEach {
            it.onDocumentsDeletedList(documentList)
        }
    }

    private fun notifyDeletedLocallyFromList(documentList: List<String?>) {
        documentActionsViewList.forEach {
            it.onDocumentsDeletedLocallyList(documentList)
        }
    }

    private fun notifyNotDeletedFromList(documentList: List<String?>) {
        documentActionsViewList.forEach {
            it.onDocumentsDeleteFailedList(documentList)
        }
    }

    /**
     * A null id is dropped, and no view is notified.
     */
    private fun documentRenamed(documentId: String?) {
        documentId?.let {
            documentActionsViewList.forEach {
                it.onDocumentRenamed(documentId)
            }
        }
    }

    /**
     * Called only when a rename fails with a DocumentRelatedException. Every view receives
     * onDocumentRenamed with an empty string, and the observer still shows the error message
     * afterwards.
     */
    private fun unableToRename() {
        documentActionsViewList.forEach {
            it.onDocumentRenamed("");
        }
    }

    private fun notifyUpdateDocument(documentId: String) {
        documentActionsViewList.forEach {
            it.onUpdateDocument(documentId)
        }
    }

    /**
     * Reactive observer class to notify the result of the RenameDocument interactor operation.
     */
    private inner class RenameDocumentObserver : DefaultObserver<String>() {
        /**
         * Each observer hides loading on every view when it completes or fails. This presenter
         * never calls showLoading itself.
         */
        override fun onComplete() {
            documentActionsViewList.forEach {
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // Only a DocumentRelatedException triggers the extra rename-failure callback. Other
            // errors only hide loading and show a message.
            if (exception is DocumentRelatedException) {
                unableToRename()
            }
            documentActionsViewList.forEach {
                it.hideLoading()
            }
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: String) {
            documentRenamed(result)
        }
    }

    private inner class DeleteDocumentObserver : DefaultObserver<String>() {
        override fun onComplete() {
            documentActionsViewList.forEach {
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            documentActionsViewList.forEach {
                it.hideLoading()
            }
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: String) {
            // A successful remote delete emits the id of the removed document, which every view
            // receives.
            notifyDeleteDocumentFromList(result)
        }
    }

    private inner class DeleteDocumentLocallyObserver : DefaultObserver<String>() {
        override fun onComplete() {
            documentActionsViewList.forEach {
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            documentActionsViewList.forEach {
                it.hideLoading()
            }
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: String) {
            // A local delete emits the id of the document, and views are told to update it.
            notifyUpdateDocument(result)
        }
    }

    private inner class DeleteDocumentListObserver : DefaultObserver<DeleteResponseDomain>() {
        override fun onComplete() {
            documentActionsViewList.forEach {
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            documentActionsViewList.forEach {
                it.hideLoading()
            }
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: DeleteResponseDomain) {
            // One DeleteResponseDomain covers the whole batch, so partial success arrives as a
            // single emission.
            onDocumentListDeleted(result)
        }
    }

    private inner class DeleteDocumentListLocallyObserver : DefaultObserver<List<String>>() {
        override fun onComplete() {
            documentActionsViewList.forEach {
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            documentActionsViewList.forEach {
                it.hideLoading()
            }
            showErrorMessage(DefaultErrorBundle(exception as Exception))
        }

        override fun onNext(result: List<String>) {
            onDocumentListLocallyDeleted(result)
        }
    }
}
