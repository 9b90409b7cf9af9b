/*
 * Loads completed downloads through the GetAllCompletedDownloads interactor in a chosen sort
 * order. It shows them, mapped to view models, on the attached GetAllDownloadsView.
 * getAllDownloads shows the loading screen, sets the sort criteria on the interactor and executes
 * it. The subscriber presents each emitted list and hides the loading screen on completion or
 * error. detachView clears the view and disposes the interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.download.GetAllCompletedDownloads
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import javax.inject.Inject
import timber.log.Timber

class GetAllDownloadsPresenter @Inject constructor(
    private val getAllCompletedDownloads: GetAllCompletedDownloads,
    private val mapper: DocumentModelMapper
) {

    private var view: GetAllDownloadsView? = null

    fun attachView(view: GetAllDownloadsView) {
        this.view = view
    }

    fun detachView(view: GetAllDownloadsView) {
        this.view = null
        getAllCompletedDownloads.dispose()
    }

    fun getAllDownloads(sortCriteria : SortCriteria) {
        if (view == null) {
            // Thrown before the loading screen or the interactor is touched.
            throw RuntimeException("Get downloads view must not be null in GetAllDownloadsPresenter")
        }
        view!!.showLoadingScreen()
        // Must precede execute, because the interactor runs with whatever criteria were last set.
        getAllCompletedDownloads.setData(sortCriteria)
        getAllCompletedDownloads.execute(GetAllDownloadsSubscriber())
    }

    fun getAllDownloads() {
        getAllDownloads(SortCriteria.DOWNLOAD_DATE_DESC)
    }

    inner class GetAllDownloadsSubscriber : DefaultObserver<Any?>() {
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            view?.hideLoadingScreen()
        }

        override fun onNext(o: Any?) {
            val results: List<DocumentDomain> =
                o as List<DocumentDomain>
            onNext(results)
        }

        override fun onComplete() {
            view?.hideLoadingScreen()
        }

        fun onNext(result: List<DocumentDomain>) {
            // Maps each element in order. The list is dropped if the view was detached meanwhile.
            view?.presentDownloads(result.map { mapper.transform(it)})
        }
    }
}
