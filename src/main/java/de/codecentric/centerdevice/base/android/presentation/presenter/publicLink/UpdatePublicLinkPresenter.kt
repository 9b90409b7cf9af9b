/*
 * Sends an update for an existing public link and reports its progress and outcome to an attached
 * view. updatePublicLink requires a view, shows loading, sets the id and request together on the
 * use case, and starts it with a new observer. Results are mapped to the presentation model, and
 * failures become a message built through DefaultErrorBundle and createCheckMessage. detachView
 * clears the view and disposes the use case.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.publiclink.UpdatePublicLink
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.PublicLinkModelMapper
import javax.inject.Inject

/**
 * Presenter for updating public links
 *
 * @param mapper The mapper which transforms public link objects from domain to presentation layer
 * @param updatePublicLink The corresponding use case
 */
class UpdatePublicLinkPresenter @Inject constructor(private val mapper : PublicLinkModelMapper, private val updatePublicLink : UpdatePublicLink) {

    /**
     * Read by the observer callbacks at the moment they fire, so a detached presenter gets no UI
     * updates.
     */
    var linkView : UpdatePublicLinkView? = null
        private set

    fun detachView(view : UpdatePublicLinkView) {
        this.linkView = null
        updatePublicLink.dispose()
    }

    fun attachView(view : UpdatePublicLinkView) {
        this.linkView = view
    }

    /**
     * Update an existing public link
     *
     * @param linkId The id of the link to update
     * @param requestDomain The request containing the parameters to update
     */
    fun updatePublicLink(linkId : String, requestDomain : PublicLinkRequestDomain) {
        // Throws if called before attachView or after detachView, before the use case is touched.
        if (linkView == null) throw IllegalArgumentException("View interface cannot be null!")
        this.linkView!!.showLoading()

        // The id and request are set in one call ahead of execute, so the run uses this pair.
        updatePublicLink.setIdAndRequest(linkId, requestDomain)
        updatePublicLink.execute(UpdatePublicLinkObserver())
    }

    private inner class UpdatePublicLinkObserver : DefaultObserver<PublicLinkDomain>() {

        override fun onComplete() {
            linkView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            exception.printStackTrace()
            linkView?.let {
                it.hideLoading()

                // An Exception is wrapped directly. Any other Throwable is replaced by a new
                // Exception whose message is the generic resource string resolved through
                // appContext.
                if (exception is Exception) {
                    it.showError(ErrorMessageFactory.createCheckMessage(it.appContext, DefaultErrorBundle(exception).exception))
                } else {
                    it.showError(ErrorMessageFactory.createCheckMessage(it.appContext, DefaultErrorBundle(Exception(it.appContext.getString(R.string.exception_message_generic))).exception))
                }

            }
        }

        override fun onNext(result: PublicLinkDomain) {
            linkView?.let {
                // The domain link is mapped before it is handed over, and this is skipped when no
                // view is attached.
                it.presentUpdatedPublicLink(mapper.transform(result))
            }
        }

    }

}
