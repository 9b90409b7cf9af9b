package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.publiclink.GetPublicLink
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.PublicLinkModelMapper
import javax.inject.Inject

/**
 * Presenter for getting public links
 *
 * @param mapper The mapper for transforming link objects from domain to presentation layer
 * @param getPublicLink the corresponding use case object
 */
class GetPublicLinkPresenter @Inject constructor(private val mapper : PublicLinkModelMapper, private val getPublicLink : GetPublicLink) {

    var linkView : GetPublicLinkView? = null
        private set

    /**
     * Nulling the view before dispose means late callbacks see no view and skip all UI work.
     */
    fun detachView(view : GetPublicLinkView) {
        this.linkView = null
        getPublicLink.dispose()
    }

    fun attachView(view : GetPublicLinkView) {
        this.linkView = view
    }

    /**
     * Get an existing public link
     *
     * @param linkId The id of the link to get
     */
    fun getPublicLink(linkId : String) {
        // Requires an attached view; throws before the link id is set or the use case runs.
        if (linkView == null) throw IllegalArgumentException("View interface cannot be null!")
        this.linkView!!.showLoading()

        // The id must be set before execute so the use case fetches that link.
        getPublicLink.setLinkId(linkId)
        getPublicLink.execute(GetPublicLinkObserver())
    }

    private inner class GetPublicLinkObserver : DefaultObserver<PublicLinkDomain>() {

        override fun onComplete() {
            linkView?.hideLoading()
        }

        /**
         * Hides loading before showing the error, so the indicator does not stay up after a failed
         * fetch.
         */
        override fun onError(exception: Throwable) {
            exception.printStackTrace()
            linkView?.let {
                it.hideLoading()
                it.showError(ErrorMessageFactory.handlePublicLinkException(it.appContext, exception))
            }
        }

        override fun onNext(result: PublicLinkDomain) {
            linkView?.let {
                it.presentPublicLink(mapper.transform(result))
            }
        }

    }

}
