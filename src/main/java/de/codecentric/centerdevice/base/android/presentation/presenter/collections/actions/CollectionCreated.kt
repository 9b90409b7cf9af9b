/*
 * Success outcome of creating a collection, carrying its id and name.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions

data class CollectionCreated(val collectionId: String, val collectionName: String) :
    CreateCollectionStatus()
