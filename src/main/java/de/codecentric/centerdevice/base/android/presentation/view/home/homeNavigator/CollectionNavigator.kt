/*
 * Keeps a stack of screens as the pages of a ViewPager2 whose adapter reads that stack; navigating
 * pushes a page and jumps to it, back pops it, and the stack can be saved and rebuilt as
 * RestorableScreen values.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Navigates into collections and folders: each screen navigated to becomes the last page of the
 * pager, and back removes it again. Back on the first screen closes the hosting screen.
 */
class CollectionNavigator(
    fragmentManager: FragmentManager,
    private val viewPager: ViewPager2,
    lifecycle: Lifecycle,
    private val homeCallback: HomePageNavigatorCallback
) : Navigator {

    /**
     * Each screen is paired with an id from nextItemId that is never reused, so
     * FragmentStateAdapter treats a popped and re-pushed screen as a new page and asks
     * createFragment for it.
     */
    private val screens = mutableListOf<Pair<Long, Screen>>()
    private var nextItemId = 0L
    private val adapter = ScreensAdapter(fragmentManager, lifecycle)

    init {
        // Swiping is off, so the page changes only through navigateTo, goBack and restoring.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter
    }

    override fun currentScreen(): Screen? = screens.lastOrNull()?.second

    override fun navigateTo(screen: Screen) {
        screens.add(nextItemId++ to screen)
        adapter.notifyItemInserted(screens.lastIndex)
        viewPager.setCurrentItem(screens.lastIndex, false)
        homeCallback.updateActionBarTextFor(screen)
    }

    override fun goBack() {
        if (screens.size <= 1) {
            homeCallback.closeApp()
            return
        }
        screens.removeAt(screens.lastIndex)
        // After removal, size equals the removed index, e.g. with 3 screens index 2 goes and size
        // is then 2.
        adapter.notifyItemRemoved(screens.size)
        viewPager.setCurrentItem(screens.lastIndex, false)
    }

    override fun getRestorableScreens(): List<RestorableScreen> = screens.map { it.second.toRestorableScreen() }

    override fun onRestoreScreens(screens: List<RestorableScreen>) {
        this.screens.clear()
        // Ids continue from nextItemId, so restored pages never share an id with earlier ones.
        screens.forEach { this.screens.add(nextItemId++ to Screen.from(it)) }
        adapter.notifyDataSetChanged()
        // With no screens lastIndex is -1, so it is raised to 0.
        viewPager.setCurrentItem(this.screens.lastIndex.coerceAtLeast(0), false)
    }

    override fun onDestroy() {
        viewPager.adapter = null
    }

    private inner class ScreensAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = screens.size

        override fun createFragment(position: Int): Fragment = screens[position].second.fragment()

        override fun getItemId(position: Int): Long = screens[position].first

        override fun containsItem(itemId: Long): Boolean = screens.any { it.first == itemId }
    }
}
