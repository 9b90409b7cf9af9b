package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

/**
 * State of tagging documents: [TagDocumentsInProgress], then [TagDocumentsSuccessfull] or
 * [TagDocumentsError].
 */
abstract class TagDocumentViewState
