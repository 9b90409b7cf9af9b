package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator

/**
 * The screen that hosts a navigator: told which screen is shown, and to close itself when back
 * leaves its first screen.
 */
interface HomePageNavigatorCallback {

    fun updateActionBarTextFor(screen: Screen)

    fun closeCurrentScreen()

    /** Finishes the hosting activity; the four hosts implement it with finish(). */
    fun closeApp()
}
