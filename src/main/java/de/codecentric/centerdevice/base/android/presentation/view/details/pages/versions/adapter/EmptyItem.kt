package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

/**
 * The placeholder row of an empty list.
 */
object EmptyItem : VersionListItem()
