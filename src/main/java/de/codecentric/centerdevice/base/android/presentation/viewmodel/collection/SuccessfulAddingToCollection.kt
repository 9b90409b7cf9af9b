package de.codecentric.centerdevice.base.android.presentation.viewmodel.collection

/**
 * The documents were added; the ids of those that could not be added are listed.
 */
data class SuccessfulAddingToCollection(private val documentIdsFailedToTransfer: List<String>) : AddToCollectionState()
