/*
 * Asks a count use case for the number of documents in one collection and forwards the result to
 * an attached view. attachView must come before getCollectionDocumentsCount, which otherwise
 * throws. detachView clears the view and disposes the use case. Completion or error hides the
 * loading indicator.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetCollectionDocumentsCount
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory

import javax.inject.Inject
import timber.log.Timber

class CollectionDocumentsCountPresenter @Inject constructor(private val getCollectionDocumentsCount: GetCollectionDocumentsCount) {

	var collectionDocumentsCountView: CollectionDocumentsCountView? = null
		private set

	fun detachView(view: CollectionDocumentsCountView) {
		collectionDocumentsCountView = null
		getCollectionDocumentsCount.dispose()
	}

	fun attachView(view: CollectionDocumentsCountView) {
		collectionDocumentsCountView = view
	}

	fun getCollectionDocumentsCount(collectionId: String) {
		// The check runs before the use case is touched, so calling without an attached view
		// starts no request.
		if (collectionDocumentsCountView == null) {
			throw IllegalArgumentException("View interface cannot be null!")
		}
		// The id is set on the use case first so that the execute call right after runs for this
		// collection.
		getCollectionDocumentsCount.setCollectionId(collectionId)
		getCollectionDocumentsCount.execute(GetDocumentsCountObserver())
	}

	private inner class GetDocumentsCountObserver : DefaultObserver<Any>() {

		override fun onNext(count: Any) {
			// The count arrives as Any; casting to Number rather than Long accepts any numeric
			// type, e.g. an Int 12 becomes 12L before it reaches showDocumentsCount.
			onNext((count as Number).toLong())
		}

		override fun onComplete() {
			collectionDocumentsCountView?.hideLoading()
		}

		override fun onError(exception: Throwable) {
			Timber.e(exception)
			collectionDocumentsCountView?.hideLoading()
			collectionDocumentsCountView?.showError(ErrorMessageFactory.create(collectionDocumentsCountView?.appContext!!, DefaultErrorBundle(exception as Exception).exception))
		}

		fun onNext(count: Long) {
			collectionDocumentsCountView?.showDocumentsCount(count)
		}
	}
}
