/*
 * Unregisters the push token through the UnregisterNotificationTokenWithServer use case and
 * reports an Int result code to the attached view. checkIfSwitchedToNewFcmApi is the guarded entry
 * point: when DataPrefProvider.didSwitchToNewFcm is already set, it reports 0 without a server
 * call. Otherwise it runs unregisterToken, which throws if no view is attached. detachView
 * disposes the use case and clears the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.notifications.UnregisterNotificationTokenWithServer
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import javax.inject.Inject
import timber.log.Timber

class UnregisterFCMTokenPresenter @Inject constructor(
    private val useCase: UnregisterNotificationTokenWithServer
) {

    var fcmTokenView: UnregisterFCMTokenView? = null
        private set

    fun detachView(view: UnregisterFCMTokenView) {
        useCase.dispose()
        fcmTokenView = null
    }

    fun attachView(view: UnregisterFCMTokenView) {
        this.fcmTokenView = view
    }

    fun unregisterToken() {
        if (fcmTokenView == null) {
            throw IllegalArgumentException("View interface cannot be null!")
        }
        useCase.execute(UnregisterObserver())
    }

    fun checkIfSwitchedToNewFcmApi() {

        if (!DataPrefProvider.didSwitchToNewFcm) {
            unregisterToken()
        } else {
            fcmTokenView?.onTokenUnregisterCompleted(0)
        }
    }

    inner class UnregisterObserver : DefaultObserver<Int>() {
        override fun onNext(integer: Int) {
            // The flag is read again when the result arrives. A server result of 1 is reported as
            // 2 while the flag is unset and as 1 once it is set, and any other result becomes -1.
            if (integer == 1) {
                if (!DataPrefProvider.didSwitchToNewFcm) {
                    fcmTokenView?.onTokenUnregisterCompleted(2)
                } else {
                    fcmTokenView?.onTokenUnregisterCompleted(integer)
                }
            } else {
                fcmTokenView?.onTokenUnregisterCompleted(-1)
            }
        }

        override fun onError(exception: Throwable) {
            fcmTokenView?.apply {
                // Errors are reported to the view as -1, the same code as an unexpected result,
                // before being logged.
                onTokenUnregisterCompleted(-1)
                Timber.e(
                    ErrorMessageFactory.createCheckMessage(
                        fcmTokenView!!.appContext,
                        DefaultErrorBundle(exception as Exception).exception
                    )
                )
            }
        }
    }
}
