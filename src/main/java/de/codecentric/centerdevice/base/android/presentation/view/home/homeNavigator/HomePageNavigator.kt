package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import de.codecentric.centerdevice.base.android.presentation.view.custom.UpdatableFragmentPagerAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.pagers.HomePager

/**
 * Navigates between the screens of the home page. A screen is shown together with the screens
 * of its group as tabs (all and my documents, collections and favorites, started and completed
 * requests); back returns to the screen navigated to before.
 */
class HomePageNavigator(
    fragmentManager: FragmentManager,
    private val viewPager: HomePager,
    lifecycle: Lifecycle,
    private val callback: HomePageNavigatorCallback
) : Navigator {

    private val history = mutableListOf<Screen>()
    private var pages: List<Screen> = emptyList()
    private val adapter = ScreensAdapter(fragmentManager, lifecycle)

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pages.getOrNull(position)?.let { callback.updateActionBarTextFor(it) }
        }
    }

    init {
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun currentScreen(): Screen? = pages.getOrNull(viewPager.currentItem) ?: history.lastOrNull()

    /**
     * The pages are built anew, so a screen navigated to again (e.g. after a tenant switch) loads
     * its content afresh.
     */
    override fun navigateTo(screen: Screen) {
        if (history.lastOrNull() != screen) {
            history.add(screen)
        }
        pages = emptyList()
        show(screen)
    }

    /**
     * On the first screen there is nothing before it, so the host is asked to close the app.
     */
    override fun goBack() {
        if (history.size > 1) {
            history.removeAt(history.lastIndex)
            show(history.last())
        } else {
            callback.closeApp()
        }
    }

    override fun getRestorableScreens(): List<RestorableScreen> = history.map { it.toRestorableScreen() }

    override fun onRestoreScreens(screens: List<RestorableScreen>) {
        history.clear()
        history.addAll(screens.map { Screen.from(it) })
        history.lastOrNull()?.let { show(it) }
    }

    override fun onDestroy() {
        viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    private fun show(screen: Screen) {
        val group = groupOf(screen)
        if (group != pages) {
            pages = group
            adapter.notifyDataSetChanged()
        }
        val position = pages.indexOf(screen).coerceAtLeast(0)
        val samePosition = viewPager.currentItem == position
        viewPager.setCurrentItem(position, false)
        if (samePosition) {
            pages.getOrNull(position)?.let { callback.updateActionBarTextFor(it) }
        }
    }

    private fun groupOf(screen: Screen): List<Screen> = when (screen) {
        is Screen.Documents -> listOf(Screen.Documents.AllDocuments, Screen.Documents.MyDocuments)
        is Screen.CollectionAndFavorites -> listOf(Screen.CollectionAndFavorites.Root, Screen.CollectionAndFavorites.Favorites)
        is Screen.ToDos -> listOf(Screen.ToDos.Started, Screen.ToDos.Completed)
        is Screen.MyRequests -> listOf(Screen.MyRequests.Started, Screen.MyRequests.Completed)
        else -> listOf(screen)
    }

    private inner class ScreensAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        UpdatableFragmentPagerAdapter(fragmentManager, lifecycle) {

        override fun getItem(position: Int): Fragment = pages[position].fragment()

        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence = pages[position].tabTitle(viewPager.context)

        /**
         * Screens of one id (all and my documents) are told apart by their class.
         */
        override fun getItemId(position: Int): Long = pages[position].javaClass.name.hashCode().toLong()

        /**
         * The pages are rebuilt whenever the group of screens changes.
         */
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
    }
}
