package de.codecentric.centerdevice.base.android.presentation.view.home.multiselect

/**
 * x
 */
interface Test {
}
