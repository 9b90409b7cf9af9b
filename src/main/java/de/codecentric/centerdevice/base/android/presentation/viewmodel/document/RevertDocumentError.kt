/*
 * Revert failure state holding a string resource ID, checked by @StringRes.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.annotation.StringRes

data class RevertDocumentError(@StringRes val message: Int) : DocumentVersionRevertState()
