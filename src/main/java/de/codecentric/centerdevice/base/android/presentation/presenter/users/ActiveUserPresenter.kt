/*
 * Asks GetActiveUserId for the current user's id and shows it on an attached ActiveUserView.
 * getActiveUserId needs a view set by attachView and runs the interactor with an observer that
 * forwards ids to presentId. Errors are logged and turned into a message built by
 * ErrorMessageFactory from the view's appContext. detachView clears the view and disposes the
 * interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.users

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.exception.ErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.user.GetActiveUserId
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import javax.inject.Inject
import timber.log.Timber

class ActiveUserPresenter @Inject constructor(private val getActiveUserId: GetActiveUserId) {

  private var activeUserView: ActiveUserView? = null

  fun detachView(view: ActiveUserView) {
    activeUserView = null
    getActiveUserId.dispose()
  }

  fun attachView(view: ActiveUserView) {
    activeUserView = view
  }

  fun getActiveUserId() {
    if (activeUserView == null) {
      throw IllegalArgumentException("View interface cannot be null!")
    }
    getActiveUserId.execute(GetUserIdObserver())
  }

  private inner class GetUserIdObserver : DefaultObserver<String>() {

    override fun onNext(result: String) {
      presentId(result)
    }

    override fun onError(exception: Throwable) {
      Timber.e(exception)
      showErrorMessage(DefaultErrorBundle(exception as Exception))
    }
  }

  private fun showErrorMessage(bundle: ErrorBundle) {
    activeUserView?.let {
      it.showError(ErrorMessageFactory.create(it.appContext, bundle.exception))
    }
  }

  fun presentId(userId: String) {
    // An empty id is dropped, so the view is only updated with a non-empty id, and a null view
    // skips the call too.
    if (userId.isNotEmpty()) {
      activeUserView?.presentActiveUserId(userId)
    }
  }
}
