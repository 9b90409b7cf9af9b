package de.codecentric.centerdevice.base.android.presentation.viewmodel.collection

/**
 * Result of adding documents to a collection: [SuccessfulAddingToCollection] or
 * [ErrorWhileAddingToCollection].
 */
sealed class AddToCollectionState
