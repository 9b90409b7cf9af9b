package de.codecentric.centerdevice.base.android.presentation.presenter.auth

/**
 * Told whether signing in with an authorization code succeeded.
 */
interface AuthView {

    fun authenticateSuccess(success: Boolean)
}
