/*
 * Logs out in two steps. doLogout attaches both presenters and asks for the notification token to
 * be unregistered. When that completes, with any result, a logout is attempted. Its outcome
 * detaches both presenters and goes to the Callback. init must run before any result arrives,
 * because reading the lateinit callback unset throws.
 */
package de.codecentric.centerdevice.base.android.presentation.controllers

import android.content.Context

import de.codecentric.centerdevice.base.android.presentation.presenter.auth.LogoutPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.auth.LogoutView
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.UnregisterFCMTokenPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.UnregisterFCMTokenView

import javax.inject.Inject

import timber.log.Timber

class LogoutController @Inject constructor(
  private val context: Context,
  private val logoutPresenter: LogoutPresenter,
  private val unregisterFCMPresenter: UnregisterFCMTokenPresenter
) :  LogoutView, UnregisterFCMTokenView {



  lateinit var callback: Callback



  fun init(callback: Callback){
    this.callback = callback
  }



  fun doLogout(){

    logoutPresenter.attachView(this)
    unregisterFCMPresenter.attachView(this)


    unregisterFCMPresenter.unregisterToken()


  }

  override fun getAppContext(): Context? {
    return context
  }

  override fun onTokenUnregisterCompleted(result: Int) {

    // Only result 1 is logged; every result still continues to the logout.
    if(result == 1){
      Timber.i("notification token unregistered")
    }

    logoutPresenter.attemptLogout()

  }

  override fun logoutSuccess(boolean: Boolean) {

    // Presenters are released before the callback runs.
    detach()

    if(boolean) {
      callback.onLoggedOut()
    } else {
      callback.onLogoutFailure()
    }
  }

  fun detach(){
    logoutPresenter.detachView(this)
    unregisterFCMPresenter.detachView(this)
  }

  interface Callback {
    fun onLoggedOut()
    fun onLogoutFailure()
  }

}
