/*
 * Fetches one folder through the GetFolder use case and hands it to an attached FolderDetailsView
 * as a mapped model. attachView must come before getFolderBy, because every call on the view goes
 * through a nullable reference, so results that arrive with no view attached are dropped. Both
 * observer paths hide the loading state that getFolderBy shows before they report anything.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import de.codecentric.centerdevice.base.android.data.exception.FolderNotFoundException
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFolder
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper

import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the details of a single folder and presents them as a model.
 */
class FolderDetailsPresenter @Inject constructor(
    private val useCase: GetFolder,
    private val mapper: FolderModelMapper
) {

    private var folderDetailsView: FolderDetailsView? = null

    fun detachView(view: FolderDetailsView) {
        // Calling dispose before the view is cleared keeps a running request from reporting to a
        // view that is going away.
        useCase.dispose()
        folderDetailsView = null
    }

    fun attachView(view: FolderDetailsView) {
        folderDetailsView = view
    }

    fun getFolderBy(folderId: String) {
        folderDetailsView?.showLoading()
        useCase.setData(folderId)
        // The observer keeps the id, so a not-found error can name the folder to remove from the
        // UI.
        useCase.execute(GetFolderObserver(folderId))
    }

    private inner class GetFolderObserver(private val folderId: String) : DefaultObserver<FolderDomain>() {

        override fun onError(exception: Throwable) {
            // Every error is logged before the view is checked, so it is recorded even when no
            // view is attached.
            Timber.e(exception)
            folderDetailsView?.let {
                it.hideLoading()
                // A FolderNotFoundException removes the folder with this id from the UI; any
                // other error shows a message.
                when (exception) {
                    is FolderNotFoundException -> it.deleteFolderFromUI(folderId)
                    else -> it.showError(ErrorMessageFactory.create(it.appContext, exception as Exception))
                }
            }
        }

        override fun onNext(result: FolderDomain) {
            folderDetailsView?.let {
                it.hideLoading()
                it.showFolder(mapper.transform(result))
            }
        }
    }
}
