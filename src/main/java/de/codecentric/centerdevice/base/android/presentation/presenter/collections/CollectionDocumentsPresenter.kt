/*
 * Loads one page of a collection's documents and hands them, mapped to presentation models, to an
 * attached view. getDocuments shows loading, passes the id, start, rows and sort order to the use
 * case, and then executes it with a fresh observer. Every callback reaches the view through a
 * null-safe reference, so results that arrive after detachView has cleared it are dropped.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.GetCollectionDocuments
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper

import javax.inject.Inject
import timber.log.Timber

class CollectionDocumentsPresenter @Inject constructor(private val mapper: DocumentModelMapper,
								   private val getCollectionDocuments: GetCollectionDocuments) {

	var view: CollectionDocumentsView? = null
		private set

	fun detachView(view: CollectionDocumentsView) {
		this.view = null
		getCollectionDocuments.dispose()
	}

	fun attachView(view: CollectionDocumentsView) {
		this.view = view
	}

	fun getDocuments(collectionId: String, start: Int, rows: Int, sortCriteria: SortCriteria) {
		view?.showLoading()
		// The first argument is false on every call from this presenter; only the collection,
		// window and sort order vary.
		getCollectionDocuments.setData(false, collectionId, start, rows, sortCriteria)
		getCollectionDocuments.execute(GetDocumentsObserver())
	}

	private inner class GetDocumentsObserver : DefaultObserver<Any>() {

		override fun onNext(result: Any) {
			onNext(result as List<DocumentDomain>)
		}

		override fun onComplete() {
			// Completion only reports that loading finished; the loading indicator was already
			// hidden when the list arrived in onNext.
			view?.onCollectionDocumentsLoaded()
		}

		override fun onError(exception: Throwable) {
			Timber.e(exception)
			view?.let {
				it.hideLoading()
				it.showError(ErrorMessageFactory.create(it.appContext, DefaultErrorBundle(exception as Exception).exception))
			}
		}

		fun onNext(documents: List<DocumentDomain>) {
			view?.let {
				it.hideLoading()
				// The mapper turns domain documents into the models the view displays, so the view
				// never sees DocumentDomain.
				it.presentCollectionDocuments(mapper.transformList(documents))
			}
		}
	}

}
