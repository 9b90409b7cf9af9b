/*
 * Runs one public-link creation on behalf of an attached view. attachView must come before
 * createPublicLink, which shows loading, stores the request on the use case and starts it with a
 * fresh observer. The observer's callbacks report to whichever view is attached when they fire.
 * detachView clears the view and disposes the use case, so callbacks that arrive later find no
 * view and do nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.publiclink.CreatePublicLink
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.PublicLinkModelMapper
import javax.inject.Inject

/**
 * Presenter for creating public links
 *
 * @param mapper The mapper which transforms public link objects from domain to presentation layer
 * @param createPublicLink The corresponding use case
 */
class CreatePublicLinkPresenter @Inject constructor(private val mapper : PublicLinkModelMapper, private val createPublicLink : CreatePublicLink) {

    /**
     * Null whenever no view is attached; the private setter means only attachView and detachView
     * change it.
     */
    var linkView : CreatePublicLinkView? = null
        private set

    fun detachView(view : CreatePublicLinkView) {
        this.linkView = null
        createPublicLink.dispose()
    }

    fun attachView(view : CreatePublicLinkView) {
        this.linkView = view
    }

    /**
     * Trigger the creation of a public link
     *
     * @param request The request object to use for this
     */
    fun createPublicLink(request : PublicLinkRequestDomain) {
        // Rejects the call before any loading indicator is shown or request started when no view
        // is attached.
        if (linkView == null) throw IllegalArgumentException("View interface cannot be null!")
        this.linkView!!.showLoading()

        // The request must be set before execute so that the started run uses it.
        createPublicLink.setRequest(request)
        createPublicLink.execute(CreatePublicLinkObserver())
    }

    /**
     * An inner class, so callbacks read the presenter's current linkView rather than the view
     * present at start.
     */
    private inner class CreatePublicLinkObserver : DefaultObserver<PublicLinkDomain>() {

        override fun onComplete() {
            linkView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            exception.printStackTrace()
            linkView?.let {
                it.hideLoading()
                it.showError(ErrorMessageFactory.handlePublicLinkException(it.appContext, exception))
            }
        }

        override fun onNext(result: PublicLinkDomain) {
            // The domain result is mapped to the presentation model before it reaches the view.
            if (linkView != null) linkView!!.presentCreatedPublicLink(mapper.transform(result))
        }

    }

}
