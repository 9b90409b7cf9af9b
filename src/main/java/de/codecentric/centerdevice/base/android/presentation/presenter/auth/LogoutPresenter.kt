/*
 * Runs the OnLogout use case for an attached view and reports the outcome to it. attemptLogout
 * throws unless attachView was called first. The observer forwards the Boolean result unchanged
 * and maps any error to false after logging it. detachView calls dispose on the use case and
 * clears the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.auth

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.token.OnLogout

import javax.inject.Inject
import timber.log.Timber

class LogoutPresenter @Inject constructor(private val onLogout: OnLogout) {

    var logoutView: LogoutView? = null
        private set


    fun attemptLogout() {
        if (logoutView == null) {
            throw IllegalArgumentException("View interface cannot be null!");
        } else {
            onLogout.execute(IsLoggedOutObserver())
        }
    }


    fun detachView(view: LogoutView) {
        onLogout.dispose()
        logoutView = null
    }

    fun attachView(view: LogoutView) {
        logoutView = view
    }

    inner class IsLoggedOutObserver : DefaultObserver<Boolean>() {
        override fun onNext(result: Boolean) {
            // The ?. call drops the result if the view was detached in the meantime.
            logoutView?.logoutSuccess(result)
        }

        override fun onError(exception: Throwable) {
            // A failed logout is logged, then reported as false.
            Timber.e(exception)
            logoutView?.logoutSuccess(false)
        }
    }
}
