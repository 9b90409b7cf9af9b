/*
 * Loads the root folders for a FoldersRootView. getRootFolders requires an attached view, shows
 * loading, records the sort criteria and runs the GetRootFolders interactor with a new observer.
 * The observer maps results with transformRootList and updates the view that is current when each
 * callback fires. Errors go through showErrorMessage, which builds a message from the view's app
 * context. Call attachView first; detachView disposes the interactor and drops the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetRootFolders
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper
import javax.inject.Inject
import timber.log.Timber

class FoldersRootPresenter @Inject constructor(private val getCollectionsAndFolders: GetRootFolders,
                            private val mapper: FolderModelMapper) {

    var rootView: FoldersRootView? = null
        private set
    // Last used sort criteria, reused when none is passed
    private var defaultSortCriteria = SortCriteria.FILENAME_ASC

    fun detachView(view: FoldersRootView) {
        getCollectionsAndFolders.dispose()
        this.rootView = null
    }

    fun attachView(view: FoldersRootView) {
        this.rootView = view
    }

    /**
     * The default is evaluated on each call. The first call with no argument uses FILENAME_ASC;
     * after a call with another criteria, later calls with no argument use that criteria.
     */
    fun getRootFolders(sortCriteria: SortCriteria = defaultSortCriteria) {
        // With no view attached, this throws IllegalArgumentException before any loading state is
        // shown or any query runs.
        require(this.rootView != null) { "View interface cannot be null!" }
        rootView?.showLoading()
        this.defaultSortCriteria = sortCriteria
        this.getCollectionsAndFolders.execute(GetAllCollectionsAndFoldersObserver())
    }

    inner class GetAllCollectionsAndFoldersObserver : DefaultObserver<List<FolderDomain>>() {
        override fun onComplete() {
            rootView?.onRootFoldersLoaded()
        }

        /**
         * Here the list is presented first and the loading indicator is hidden after it.
         */
        override fun onNext(result: List<FolderDomain>) {
            rootView?.let {
                it.presentRootFolders(mapper.transformRootList(result))
                it.hideLoading()
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            rootView?.let {
                it.hideLoading()
                showErrorMessage(DefaultErrorBundle(exception as Exception))
            }
        }
    }

    /**
     * Called only from onError inside a rootView check, so the view is present when the message is
     * created.
     */
    private fun showErrorMessage(bundle:ErrorBundle) {
        val message = ErrorMessageFactory.create(rootView!!.getAppContext(), bundle.exception)
        rootView?.showError(message)
    }
}
