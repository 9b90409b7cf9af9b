package de.codecentric.centerdevice.base.android.presentation.viewmodel.collection

import androidx.annotation.StringRes

/**
 * The documents could not be added to the collection.
 */
data class ErrorWhileAddingToCollection(@StringRes val message: Int) : AddToCollectionState()
