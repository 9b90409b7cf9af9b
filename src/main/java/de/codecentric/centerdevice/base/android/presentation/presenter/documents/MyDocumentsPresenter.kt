/*
 * Loads one page of a user's documents for a single attached view and maps the domain results to
 * view models. attachView stores the view. getUserDocumentsRange shows loading, loads
 * GetMyDocuments with the user, offset, count and sort criteria, and runs it with a
 * GetDocumentsObserver. detachView disposes the interactor and clears the view. Results, loading
 * state and errors reach the view only while it is attached, because every observer callback goes
 * through the nullable reference.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.tenant.BlockedTenantException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantHasExpiredException
import de.codecentric.centerdevice.base.android.domain.exception.tenant.TenantMFAEnforcedException
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetMyDocuments
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper

import javax.inject.Inject
import timber.log.Timber

class MyDocumentsPresenter @Inject constructor(private val documentModelMapper: DocumentModelMapper,
                           private val getMyDocuments: GetMyDocuments) {

    var myDocumentsView: MyDocumentsView? = null
        private set

    /**
     * The view argument is not compared with the stored one. Any detach disposes the running load
     * and clears whichever view is stored.
     */
    fun detachView(view: MyDocumentsView) {
        getMyDocuments.dispose()
        myDocumentsView = null
    }

    fun attachView(view: MyDocumentsView) {
        // A second attach replaces the first view, so only one view is served at a time.
        myDocumentsView = view
    }

    /**
     * Loads a range of the user's documents, starting at the given offset.
     */
    fun getUserDocumentsRange(userId: String, offset: Int, numberOfDocuments: Int, sortCriteria: SortCriteria) {
        // Without an attached view this throws before the interactor is touched, so no request
        // starts.
        if (myDocumentsView != null) {
            myDocumentsView?.showLoading()
        } else {
            throw IllegalArgumentException("View interface cannot be null!")
        }
        // For example, offset 40 with numberOfDocuments 20 requests up to 20 documents starting at
        // position 40, ordered by sortCriteria.
        getMyDocuments.setData(userId, offset, numberOfDocuments, sortCriteria)
        getMyDocuments.execute(GetDocumentsObserver())
        Timber.e("getUserDocumentsRange offset $offset rows $numberOfDocuments id $userId")
    }

    /**
     * Reactive observer class to notify the result of the GetMyDocuments interactor operation.
     */
    private inner class GetDocumentsObserver : DefaultObserver<List<DocumentDomain>>() {
        override fun onComplete() {
            myDocumentsView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            myDocumentsView?.hideLoading()
            // The three tenant exceptions map to their own view callbacks, with no text message.
            // Any other error becomes a message built by ErrorMessageFactory from the view's
            // appContext.
            when (exception) {
                is BlockedTenantException ->
                    this@MyDocumentsPresenter.myDocumentsView?.tenantBlockedError()
                is TenantHasExpiredException ->
                    this@MyDocumentsPresenter.myDocumentsView?.tenantExpiredError()
                is TenantMFAEnforcedException ->
                    this@MyDocumentsPresenter.myDocumentsView?.tenantMFAEnforced()
                else -> myDocumentsView?.let {
                    val errorBundle = DefaultErrorBundle(exception as Exception)
                    val errorMessage = ErrorMessageFactory.create(it.appContext,
                            errorBundle.exception)
                    it.showError(errorMessage)
                }
            }
        }

        override fun onNext(documents: List<DocumentDomain>) {
            // Each emitted list is mapped to DocumentModel objects before it reaches the view. A
            // detached view receives nothing.
            myDocumentsView?.presentMyDocuments(documentModelMapper.transformList(documents))
        }
    }
}
