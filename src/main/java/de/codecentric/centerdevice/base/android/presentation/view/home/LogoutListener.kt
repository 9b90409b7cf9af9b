package de.codecentric.centerdevice.base.android.presentation.view.home

/**
 * Told when the user chose to sign out.
 */
interface LogoutListener {
    fun onLogoutInitiated()
}
