/*
 * Runs a public-link deletion for an attached view, in the same attach, execute and detach order
 * as the sibling presenters. The link id is set on the use case and a new observer is passed to
 * execute. The observer's callbacks update the view attached when they fire. The Int delivered to
 * onNext goes unchanged to publicLinkDeleted.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.publiclink.DeletePublicLink
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import javax.inject.Inject

/**
 * Presenter for deleting public links
 *
 * @param deletePublicLink The corresponding use case
 */
class DeletePublicLinkPresenter @Inject constructor(private val deletePublicLink : DeletePublicLink) {

    var linkView : DeletePublicLinkView? = null
        private set

    fun detachView(view : DeletePublicLinkView) {
        this.linkView = null
        deletePublicLink.dispose()
    }

    fun attachView(view : DeletePublicLinkView) {
        this.linkView = view
    }

    /**
     * Delete an existing public link
     *
     * @param linkId The id of the link to delete
     */
    fun deletePublicLink(linkId : String) {
        if (linkView == null) throw IllegalArgumentException("View interface cannot be null!")
        this.linkView!!.showLoading()

        // The id is set before execute so the started run deletes this link.
        deletePublicLink.setLinkId(linkId)
        deletePublicLink.execute(DeletePublicLinkObserver())
    }

    private inner class DeletePublicLinkObserver : DefaultObserver<Int>() {

        override fun onComplete() {
            linkView?.hideLoading()
        }

        override fun onError(exception: Throwable) {
            exception.printStackTrace()
            linkView?.let {
                it.hideLoading()
                // The failure is wrapped in a DefaultErrorBundle, and its exception plus the
                // view's appContext go to createCheckMessage to build the displayed text.
                it.showError(ErrorMessageFactory.createCheckMessage(it.appContext, DefaultErrorBundle(exception as Exception).exception))
            }
        }

        override fun onNext(result: Int) {
            // With ?. the result is dropped if the view was detached before it arrived.
            linkView?.publicLinkDeleted(result)
        }

    }

}
