package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

/**
 * State of loading tags: [LoadingTags], then [LoadTagsComplete] or [LoadTagsError].
 */
sealed class TagViewState
