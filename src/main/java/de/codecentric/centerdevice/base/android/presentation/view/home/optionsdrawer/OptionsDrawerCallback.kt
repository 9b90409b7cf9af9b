package de.codecentric.centerdevice.base.android.presentation.view.home.optionsdrawer

/**
 * Told which option of the drawer was clicked.
 */
interface OptionsDrawerCallback {
    fun onOptionDrawerFragmentActive()

    fun onOptionsMenuItemClick(optionId: Int)
}
