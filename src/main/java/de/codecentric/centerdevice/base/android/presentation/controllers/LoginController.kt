/*
 * Runs login as a chain of presenter callbacks. Each step attaches this controller as the view and
 * calls the presenter. The callback then detaches it and either starts the next step or reports to
 * the LoginCallback. A successful authorisation leads on to FCM token registration.
 * checkForNewFcmApi starts with the unregister presenter, whose result code decides whether the
 * flow finishes, re-registers the token, or fails. Outcomes go through null-safe calls, so they
 * are silently dropped if init was not called or detach has already run.
 */
package de.codecentric.centerdevice.base.android.presentation.controllers

import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.presentation.presenter.auth.AuthPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.auth.AuthView
import de.codecentric.centerdevice.base.android.presentation.presenter.auth.IsAuthorizedPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.auth.IsAuthorizedView
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.RegisterFCMTokenPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.RegisterFCMTokenView
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.UnregisterFCMTokenPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.UnregisterFCMTokenView

import javax.inject.Inject
import timber.log.Timber

class LoginController @Inject constructor(
  private val context: android.content.Context,
  private val authPresenter: AuthPresenter,
  private val isAuthorizedPresenter: IsAuthorizedPresenter,
  private val registerFCMTokenPresenter: RegisterFCMTokenPresenter,
  private val unregisterFCMTokenPresenter: UnregisterFCMTokenPresenter
) : AuthView, IsAuthorizedView, RegisterFCMTokenView, UnregisterFCMTokenView {

  /**
   * Nullable so that detach can clear it; results that arrive afterwards reach no one.
   */
  private var loginCallback: LoginCallback? = null

  fun init(loginCallback: LoginCallback) {
    this.loginCallback = loginCallback
  }

  fun detach() {
    loginCallback = null
    isAuthorizedPresenter.detachView(this)
    authPresenter.detachView(this)
    registerFCMTokenPresenter.detachView(this)
    unregisterFCMTokenPresenter.detachView(this)
  }

  override fun getAppContext(): android.content.Context? {
    return context
  }

  fun attemptLogin(authCode: String, clientId: String, clientSecret: String) {
    authPresenter.attachView(this)
    authPresenter.attemptAuthorisation(authCode, clientId, clientSecret)
  }

  override fun authenticateSuccess(success: Boolean) {
    authPresenter.detachView(this)
    if (success) {
      registerFCMTokenPresenter.attachView(this)
      // The presenter is attached before the call so that its result reaches
      // notificationTokenRegister.
      registerFCMTokenPresenter.registerNotificationToken(null)
    } else {
      // Reason -2 is used both for a rejected authorisation and for a failed authorisation check.
      loginCallback?.onFailedToLogin(-2)
    }
  }

  fun checkIfAuthorized() {
    isAuthorizedPresenter.attachView(this)
    isAuthorizedPresenter.checkIsAuthorized()
  }

  override fun onAuthorized(isAuthorised: Boolean) {
    isAuthorizedPresenter.detachView(this)
    if (isAuthorised) {
      loginCallback?.onAuthorized()
    } else {
      loginCallback?.onFailedToLogin(-2)
    }
  }

  fun checkForNewFcmApi() {

    registerFCMTokenPresenter.attachView(this)
    unregisterFCMTokenPresenter.attachView(this)

    unregisterFCMTokenPresenter.checkIfSwitchedToNewFcmApi()

  }

  override fun onTokenUnregisterCompleted(result: Int) {

    // For example, 0 reports success without registering again, 2 re-registers the token, and any
    // other value, such as 1, fails with reason -2. Both presenters stay attached until
    // notificationTokenRegister.
    when (result) {
      0 -> {
        loginCallback?.onFcmTokenRegistered()
      }
      2 -> {
        onTokenUnregisterForOldApiCompleted()
      }
      else -> {
        loginCallback?.onFailedToLogin(-2)
      }
    }
  }

  private fun onTokenUnregisterForOldApiCompleted() {

    // Relies on registerFCMTokenPresenter having been attached in checkForNewFcmApi.
    registerFCMTokenPresenter.registerNotificationToken(null)

  }

  override fun notificationTokenRegister(resultCode: Int) {

    // Both are detached even on the login path, where only the register presenter was attached.
    registerFCMTokenPresenter.detachView(this)
    unregisterFCMTokenPresenter.detachView(this)

    // 200 sets the switched flag once and reports success; -3 and -4 clear the flag and pass the
    // same code on. Any other code produces no callback, and the presenters are already detached.
    when (resultCode) {
      200 -> {
        if (!DataPrefProvider.didSwitchToNewFcm) {
          DataPrefProvider.didSwitchToNewFcm = true
          Timber.i("fcm-token switched to new api")
        }
        loginCallback?.onFcmTokenRegistered()
        Timber.i("fcm-token: registration token completed")

      }
      -3 -> {
        DataPrefProvider.didSwitchToNewFcm = false
        loginCallback?.onFailedToLogin(-3)

      }
      -4 -> {
        DataPrefProvider.didSwitchToNewFcm = false
        loginCallback?.onFailedToLogin(-4)

      }
    }
  }

  /**
   * The reason codes sent from this class are -2, -3 and -4.
   */
  interface LoginCallback {
    fun onAuthorized()
    fun onFailedToLogin(reason: Int)
    fun onFcmTokenRegistered()
  }

}
