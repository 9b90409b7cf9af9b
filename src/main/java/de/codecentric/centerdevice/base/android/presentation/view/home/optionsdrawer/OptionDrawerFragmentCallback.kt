package de.codecentric.centerdevice.base.android.presentation.view.home.optionsdrawer

import androidx.fragment.app.Fragment

/**
 * The options drawer, as the home screen drives it.
 */
interface OptionDrawerFragmentCallback {
    fun getOptionsDrawerFragment(): Fragment

    fun setOptionsDrawerSelectedItem(currentlySelectedOption: Int, selected: Boolean)

    fun toggleWorkflowMenu(visible: Boolean)
}
