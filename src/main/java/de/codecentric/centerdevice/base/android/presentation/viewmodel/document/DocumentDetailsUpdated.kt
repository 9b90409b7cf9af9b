/*
 * Document details changed state; its model is nullable, like the loaded state's.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel

data class DocumentDetailsUpdated(val model: DocumentDetailsModel?) : DocumentDetailsState()
