/*
 * Fetches one collection's details and shows them, mapped by CollectionModelMapper, on an attached
 * CollectionView. getCollectionBy shows loading, passes the id to the use case and runs it with an
 * observer that keeps that id. The kept id lets an error refer back to the requested collection. A
 * CollectionNotFoundException removes that collection from the UI instead of showing a message,
 * while any other error becomes text through ErrorMessageFactory. detachView disposes the use case
 * before clearing the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections

import de.codecentric.centerdevice.base.android.data.exception.CollectionNotFoundException
import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.GetCollection
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.CollectionModelMapper

import javax.inject.Inject
import timber.log.Timber

class CollectionPresenter @Inject constructor(
    private val useCase: GetCollection,
    private val mapper: CollectionModelMapper
) {

    var collectionsView: CollectionView? = null
        private set

    fun detachView(view: CollectionView) {
        useCase.dispose()
        collectionsView = null
    }

    fun attachView(view: CollectionView) {
        collectionsView = view
    }

    fun getCollectionBy(collectionId: String) {
        collectionsView?.showLoading()
        useCase.setData(collectionId)
        useCase.execute(GetCollectionObserver(collectionId))
    }

    /**
     * The id is stored here because onError receives only the exception, and
     * deleteCollectionFromUi needs the id of the collection that failed.
     */
    private inner class GetCollectionObserver(private val collectionId: String) : DefaultObserver<CollectionDetailsDomain>() {

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            collectionsView?.let {
                it.hideLoading()
                when (exception) {
                    is CollectionNotFoundException -> it.deleteCollectionFromUi(collectionId)
                    else -> it.showError(ErrorMessageFactory.create(collectionsView?.appContext!!, exception as Exception))
                }
            }

        }

        override fun onNext(result: CollectionDetailsDomain) {
            // Each emitted detail object is converted by transformCollectionsDetailsToModel before
            // the view presents it.
            collectionsView?.presentCollection(mapper.transformCollectionsDetailsToModel(result))
        }
    }
}
