/*
 * View state for a finished tag load, carrying the resulting tags.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

data class LoadTagsComplete(val tags: List<TagData>) : TagViewState()
