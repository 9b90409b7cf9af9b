/*
 * Failed tag load state; its message is an Android string resource id.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

import de.centerdevice.android.R

data class LoadTagsError(val errorMessage: Int = R.string.loading_tags_error_message) : TagViewState()
