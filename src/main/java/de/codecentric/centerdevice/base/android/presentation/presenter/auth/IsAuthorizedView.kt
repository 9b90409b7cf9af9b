package de.codecentric.centerdevice.base.android.presentation.presenter.auth

/**
 * Told whether the user is signed in.
 */
interface IsAuthorizedView {

    fun onAuthorized(isAuthorised: Boolean)
}
