package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

/**
 * The placeholder row of an empty list.
 */
object EmptyItem : TimelineItem()
