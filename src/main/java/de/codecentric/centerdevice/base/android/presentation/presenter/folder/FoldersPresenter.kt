/*
 * Loads the folders of one collection into an attached FoldersView. getAllFolders sets the
 * collection id on the GetFolders interactor and runs it with a new observer. The observer maps
 * each emitted domain list with FolderModelMapper and updates the view held in folderView at that
 * moment. detachView disposes the interactor before it clears the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFolders
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper
import javax.inject.Inject
import timber.log.Timber

class FoldersPresenter @Inject constructor(private val getFolders: GetFolders, private val folderModelMapper: FolderModelMapper) {

    var folderView: FoldersView? = null
        private set

    fun detachView(view: FoldersView) {
        getFolders.dispose()
        this.folderView = null
    }

    fun attachView(view: FoldersView) {
        this.folderView = view
    }

    /**
     * A null collectionId does nothing: no loading indicator is shown and no query runs.
     */
    fun getAllFolders(collectionId: String?) {
        collectionId?.let {
            this.folderView?.showLoading()
            getFolders.setCollectionId(collectionId)
            getFolders.execute(GetFoldersObserver())
        }
    }

    /**
     * Loading is hidden only on completion or error, so several onNext lists may be shown while
     * the indicator is still visible.
     */
    inner class GetFoldersObserver : DefaultObserver<List<FolderDomain>>() {
        override fun onComplete() {
            folderView?.let {
                it.hideLoading()
                it.onFoldersLoaded()
            }
        }

        override fun onNext(result: List<FolderDomain>) {
            folderView?.let {
                it.showFolders(folderModelMapper.transformList(result))
            }
        }

        /**
         * The error is logged even when no view is attached; building the message needs the view's
         * app context.
         */
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            folderView?.let {
                it.hideLoading()
                it.showError(ErrorMessageFactory.create(it.getAppContext(), DefaultErrorBundle(exception as Exception).exception))
            }
        }
    }
}
