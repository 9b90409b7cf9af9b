/*
 * Loads the subfolders of one folder into a NestedFolderView. getNestedFolders passes the root
 * folder id to the GetNestedFolders interactor through setData and runs it with a new observer.
 * The observer maps each domain list and updates the view attached when each callback fires.
 * detachView disposes the interactor, then clears the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetNestedFolders
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper
import javax.inject.Inject
import timber.log.Timber

class NestedFoldersPresenter @Inject constructor(private val getFolders: GetNestedFolders, private val folderModelMapper: FolderModelMapper) {
    var view: NestedFolderView? = null
        private set

    fun detachView(view: NestedFolderView) {
        getFolders.dispose()
        this.view = null
    }

    fun attachView(view: NestedFolderView) {
        this.view = view
    }

    /**
     * With no view attached the query still runs, but its results are dropped because every
     * callback checks view first.
     */
    fun getNestedFolders(rootFolderId: String) {
        this.view?.showLoading()
        getFolders.setData(rootFolderId)
        getFolders.execute(GetFoldersObserver())
    }

    inner class GetFoldersObserver : DefaultObserver<List<FolderDomain>>() {
        /**
         * The loading indicator is hidden only here or in onError, after every emitted list has
         * been shown.
         */
        override fun onComplete() {
            view?.let {
                it.hideLoading()
                it.onNestedFoldersLoaded()
            }
        }

        override fun onNext(result: List<FolderDomain>) {
            view?.showNestedFolders(folderModelMapper.transformList(result))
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
