package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * @param message: String Contains the error message which can be shown to the user.
 */

data class TenantHasExpiredError(private val message: String) : DocumentDetailsState()
