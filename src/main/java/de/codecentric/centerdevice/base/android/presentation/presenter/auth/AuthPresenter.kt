/*
 * Connects a view to the AuthorizeUser use case. attachView stores the view, and
 * attemptAuthorisation passes the code and client credentials to the use case and runs it with an
 * observer. The observer reports the outcome to whichever view is attached when it fires.
 * detachView calls dispose on the use case and clears the view, so a later result reaches no view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.auth

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.token.AuthorizeUser

import javax.inject.Inject
import timber.log.Timber

class AuthPresenter @Inject constructor(private val authorizeUser: AuthorizeUser) {

    var authView: AuthView? = null
        private set

    fun attemptAuthorisation(authCode: String, clientId: String, clientSecret: String) {
        // attachView must be called first; without a view this throws.
        if (authView == null) {
            throw IllegalArgumentException("View interface cannot be null!")
        } else {
            // setData comes before execute so that this run uses these values.
            authorizeUser.setData(authCode, clientId, clientSecret)
            authorizeUser.execute(AuthCallObserver())
        }
    }


    fun detachView(view: AuthView) {
        authorizeUser.dispose()
        authView = null
    }

    fun attachView(view: AuthView) {
        authView = view
    }

    inner class AuthCallObserver : DefaultObserver<String>() {

        override fun onNext(result: String) {
            // A non-empty result counts as success; an empty string is reported as failure.
            authView?.authenticateSuccess(result.isNotEmpty())
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // Errors are logged and reported as a failed authentication.
            authView?.authenticateSuccess(false)
        }
    }
}
