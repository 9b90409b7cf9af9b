/*
 * Registers the device's push token pair with the server through the
 * RegisterNotificationTokenWithServer use case and reports the resulting Int to the attached view.
 * attachView must come before registerNotificationToken, which throws otherwise. detachView
 * disposes the use case and clears the view. Errors are only logged through ErrorMessageFactory,
 * and the view gets no callback for them.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import de.codecentric.centerdevice.base.android.domain.exception.DefaultErrorBundle
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.notifications.RegisterNotificationTokenWithServer
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import javax.inject.Inject
import timber.log.Timber

class RegisterFCMTokenPresenter @Inject constructor(
    private val useCase: RegisterNotificationTokenWithServer
) {
    private var tokenView: RegisterFCMTokenView? = null

    fun detachView(view: RegisterFCMTokenView) {
        useCase.dispose()
        tokenView = null
    }

    fun attachView(view: RegisterFCMTokenView) {
        this.tokenView = view
    }

    fun registerNotificationToken(pair: Pair<String, String>?) {
        if (tokenView == null) {
            throw IllegalArgumentException("View interface cannot be null!")
        }
        Timber.d("fcm-token: Starting registration")
        // The pair is handed to the use case as given, null included, before execute starts it.
        useCase.setData(pair)
        useCase.execute(RegisterNotificationTokenObserver())
    }

    inner class RegisterNotificationTokenObserver : DefaultObserver<Int>() {
        override fun onNext(integer: Int) {
            tokenView?.notificationTokenRegister(integer)
        }

        override fun onError(exception: Throwable) {
            tokenView?.apply {
                Timber.e(
                    ErrorMessageFactory.createCheckMessage(
                        tokenView!!.appContext,
                        DefaultErrorBundle(exception as Exception).exception
                    )
                )
            }
        }
    }
}
