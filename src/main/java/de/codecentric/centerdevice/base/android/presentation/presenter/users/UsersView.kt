package de.codecentric.centerdevice.base.android.presentation.presenter.users

/**
 * The home screen, which loads the tenant's users and groups.
 */
interface UsersView {

}
