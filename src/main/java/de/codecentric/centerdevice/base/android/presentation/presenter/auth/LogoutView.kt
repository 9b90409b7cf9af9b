package de.codecentric.centerdevice.base.android.presentation.presenter.auth

/**
 * Told whether signing out succeeded.
 */
interface LogoutView {

    fun logoutSuccess(boolean: Boolean)
}
