/*
 * Document details loaded state; the model may be null, so observers must check it.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel

data class DocumentDetailsSuccess(val model: DocumentDetailsModel?) : DocumentDetailsState()
