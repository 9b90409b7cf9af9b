/*
 * Version success state whose document details model may be null.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel

data class DocumentVersionSuccess(val model: DocumentDetailsModel?) : DocumentVersionState()
