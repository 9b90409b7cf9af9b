/*
 * Holds one ClickHandlerType for each of the three details rows, each defaulting to None when not
 * given.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details

data class ClickConfig(
    val details1ClickableType: ClickHandlerType = None,
    val details2ClickableType: ClickHandlerType = None,
    val details3ClickableType: ClickHandlerType = None
)
