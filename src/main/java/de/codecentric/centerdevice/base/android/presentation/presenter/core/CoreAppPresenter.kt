/*
 * Builds the app's server and client configuration from fixed URLs plus the caller's certificates,
 * passes it to the CoreSetup interactor, and reports the outcome to an attached CoreView.
 * attachView must be called before initAppData, or initAppData throws. The inner observer turns
 * the interactor's emitted value into a success flag, and turns any error into a logged message
 * and a failed setup.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.core

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.appsetup.CoreSetup
import de.codecentric.centerdevice.base.android.domain.model.UrlConstantsDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import javax.inject.Inject
import timber.log.Timber

class CoreAppPresenter @Inject constructor(private val coreSetup: CoreSetup) {
    private var coreView: CoreView? = null
    fun initAppData(certificates: Array<String>) {
        // The view is checked before any setup work starts, so a missing view fails fast instead
        // of losing the result later.
        if (coreView == null) throw IllegalArgumentException("View interface cannot be null!")
        val urlConstantsDomain = UrlConstantsDomain(
            serverUrl("https://api.docvault.example:443/v2/"),
            serverUrl("https://auth.docvault.example:443/"),
            serverUrl("https://www.docvault.example/"),
            "YOUR_CLIENT_ID",
            "YOUR_REDIRECT_ID",
            certificates,
            true
        )
        // The configuration is stored on the interactor before execute, so the run uses these URLs
        // and certificates.
        coreSetup.setAppData(urlConstantsDomain)
        coreSetup.execute(SetCoreDataObserver())
    }

    fun attachView(view: CoreView) {
        coreView = view
    }

    fun setupSuccess(isSetupSuccess: Boolean) {
        coreView?.isSetupSuccess(isSetupSuccess)
    }

    private fun showErrorMessage(errorBundle: DefaultErrorBundle) {
        coreView?.apply {
            // The message built for the user is only written to the log here; the view itself is
            // not asked to show it.
            Timber.e("showErrorMessage: %s", ErrorMessageFactory.create(this.appContext, errorBundle.exception))
        }
    }

    private inner class SetCoreDataObserver : DefaultObserver<Any?>() {
        override fun onNext(isAppReady: Any?) {
            // The emitted value is cast to Boolean, so any non-Boolean value throws a
            // ClassCastException.
            setupSuccess(isAppReady as Boolean)
        }

        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // The cast to Exception throws if the error is a Throwable that is not an Exception,
            // such as an Error.
            showErrorMessage(DefaultErrorBundle(exception as Exception))
            setupSuccess(false)
        }
    }

}
