/*
 * A Runnable that, when run, makes the home activity show the home tabs from its binding.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home

import android.view.ViewGroup

class ShowHomeTabsRunnable(
    private val group: ViewGroup,
    private val activity: HomeActivity,
) : Runnable {

    override fun run() {
        activity.show(activity.activityHomeBinding.homeTabs)
    }
}
