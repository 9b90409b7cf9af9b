/*
 * Runs folder create, rename, delete and erase operations through four interactors and passes each
 * result to every attached FolderActionView. Each action first checks that at least one view is
 * attached, then shows loading on all views, sets the interactor's data and executes it with a
 * fresh inner observer. The observers turn results into view callbacks and hide loading on
 * completion. On error they build one message from the first view's appContext and show it on
 * every view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.folder.CreateFolder
import de.codecentric.centerdevice.base.android.domain.interactor.folder.DeleteFolder
import de.codecentric.centerdevice.base.android.domain.interactor.folder.EraseFolder
import de.codecentric.centerdevice.base.android.domain.interactor.folder.RenameFolder
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.AllFolderContentDeleted
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.OnlyOwnedFolderContentDeleted
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction
import javax.inject.Inject
import timber.log.Timber

class FolderActionPresenter @Inject constructor(private val createFolder: CreateFolder,
                            private val renameFolder: RenameFolder,
                            private val deleteFolder: DeleteFolder,
                            private val eraseFolder: EraseFolder,
                            private val folderMapper: FolderModelMapper) {
    /**
     * Kept in attach order; attaching the same view twice stores it twice, so it gets each
     * callback twice.
     */
    private var views: MutableList<FolderActionView> = mutableListOf()

    fun attachView(view: FolderActionView) {

        views.add(view)
    }

    /**
     * Throws if no view is attached. The create, rename, delete and erase interactors are disposed
     * whenever any one view detaches, even if others stay attached.
     */
    fun detachView(view: FolderActionView) {
        assertNotEmpty(views)
        // Removes only the first matching entry; a view not in the list leaves it unchanged.
        views.remove(view)
        createFolder.dispose()
        renameFolder.dispose()
        deleteFolder.dispose()
        eraseFolder.dispose()
    }

    /**
     * The defaults "" and "none" are passed to the interactor as-is.
     */
    fun createFolder(folderName: String, collectionId: String = "", parentId: String = "none") {
        assertNotEmpty(views)
        views.forEach { it.showLoading() }
        createFolder.setData(folderName, collectionId, parentId)
        createFolder.execute(CreateFolderObserver())
    }

    fun renameFolder(folderId: String, newFolderName: String) {
        assertNotEmpty(views)
        views.forEach { it.showLoading() }
        renameFolder.setData(folderId, newFolderName)
        renameFolder.execute(RenameFolderObserver())
    }

    /**
     * The when is an expression with no else, so every DeleteAction case must map to one of the
     * two private handlers.
     */
    fun deleteFolder(folderId: String, deleteAction: DeleteAction) = when (deleteAction) {
            is DeleteAction.DELETE -> deleteFolder(folderId)
            is DeleteAction.ERASE  -> eraseFolder(folderId)
        }

    private fun eraseFolder(folderId: String) {
        assertNotEmpty(views)
        views.forEach { it.showLoading() }
        eraseFolder.setData(folderId)
        eraseFolder.execute(EraseFolderObserver())
    }

    private fun deleteFolder(folderId: String) {
        assertNotEmpty(views)
        views.forEach { it.showLoading() }
        deleteFolder.setData(folderId)
        deleteFolder.execute(DeleteFolderObserver())
    }

    /**
     * Reports a missing view as IllegalArgumentException, which every public action and detachView
     * rely on.
     */
    private fun assertNotEmpty(list: List<FolderActionView>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("View not initialized in FolderActionPresenter.")
        }
    }

    inner class CreateFolderObserver : DefaultObserver<FolderDomain>() {
        override fun onNext(result: FolderDomain) {
            val model = folderMapper.transform(result)
            views.forEach { it.onFolderCreated(model) }
        }

        /**
         * Loading is hidden only on completion or error, not per emitted result.
         */
        override fun onComplete() {
            views.forEach { it.hideLoading() }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // The message is built once from the first view's context, and the same text is shown
            // on every view.
            val errorMessage = ErrorMessageFactory.create(views.first().appContext,
                    exception as Exception)
            views.forEach { it.hideLoading()
                            it.showError(errorMessage)}
        }
    }

    inner class RenameFolderObserver : DefaultObserver<Pair<String,String>>() {
        override fun onNext(result: Pair<String,String>) {
            // Pair first and second are forwarded in order to onFolderRenamed.
            views.forEach { it.onFolderRenamed(result.first, result.second) }
        }

        override fun onComplete() {
            views.forEach { it.hideLoading() }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            val errorMessage = ErrorMessageFactory.create(views.first().appContext,
                    exception as Exception)
            views.forEach { it.hideLoading()
                            it.showError(errorMessage)}
        }
    }

    inner class EraseFolderObserver : DefaultObserver<FolderDeletionStatus>() {
        /**
         * Picks the view callback by deletion status: all content erased, or only the caller's
         * owned content; both pass the folderId.
         */
        override fun onNext(result: FolderDeletionStatus) = when(result) {
                is AllFolderContentDeleted -> views.forEach { it.onAllFolderContentErased(result.folderId) }
                is OnlyOwnedFolderContentDeleted -> views.forEach { it.onFolderOwnedContentErased(result.folderId)}
            }

        override fun onComplete() {
            views.forEach { it.hideLoading() }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            val errorMessage = ErrorMessageFactory.create(views.first().appContext,
                    exception as Exception)
            views.forEach { it.hideLoading()
                it.showError(errorMessage)}
        }
    }

    inner class DeleteFolderObserver : DefaultObserver<String>() {
        override fun onComplete() {
            views.forEach { it.hideLoading() }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            val errorMessage = ErrorMessageFactory.create(views.first().appContext,
                    DefaultErrorBundle(exception as Exception).exception)
            views.forEach { it.hideLoading()
                            it.showError(errorMessage) }
        }

        override fun onNext(result: String) {
            // The emitted string is passed straight to onFolderDeleted on each view.
            views.forEach { it.onFolderDeleted(result) }
        }
    }
}
