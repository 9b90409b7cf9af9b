/*
 * Asks the IsAuthorized use case whether the user is authorized and tells the attached view.
 * checkIsAuthorized throws unless attachView was called first. The observer stores each result
 * string in PresentationSharedPreferences.glideToken and reports a non-empty value as authorized.
 * detachView calls dispose on the use case and clears the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.auth

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.token.IsAuthorized
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

import javax.inject.Inject
import timber.log.Timber

class IsAuthorizedPresenter @Inject constructor(private val isAuthorized: IsAuthorized) {

    var isAuthorizedView: IsAuthorizedView? = null
        private set


    fun checkIsAuthorized() {
        if (isAuthorizedView == null) {
            throw IllegalArgumentException("View interface cannot be null!");
        } else {

            isAuthorized.execute(IsAuthorizedObserver())
        }
    }


    fun detachView(view: IsAuthorizedView) {
        isAuthorized.dispose()
        isAuthorizedView = null
    }

    fun attachView(view: IsAuthorizedView) {
        isAuthorizedView = view
    }

    inner class IsAuthorizedObserver : DefaultObserver<String>() {

        override fun onNext(result: String) {
            result.apply {
                // Stored before the view is told, and stored even when empty, so it reflects the
                // latest result.
                PresentationSharedPreferences.glideToken = this
                isAuthorizedView?.onAuthorized(this.isNotEmpty())
            }
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // On error glideToken is left unchanged and the view is told it is not authorized.
            isAuthorizedView?.onAuthorized(false)
        }
    }
}
