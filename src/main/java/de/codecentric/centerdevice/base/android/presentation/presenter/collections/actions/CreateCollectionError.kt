/*
 * Failure outcome of creating a collection, carrying only a string resource.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions

import androidx.annotation.StringRes

data class CreateCollectionError(@StringRes val message: Int) : CreateCollectionStatus()
