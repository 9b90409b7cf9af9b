package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

/**
 * Tags are being loaded.
 */
object LoadingTags : TagViewState()
