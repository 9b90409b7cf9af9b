package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator

/**
 * The screen that hosts a navigator: told which screen is shown, and to close itself when back
 * leaves its first screen.
 */
interface HomePageNavigatorCallback {

    fun updateActionBarTextFor(screen: Screen)

    fun closeApp()
}
