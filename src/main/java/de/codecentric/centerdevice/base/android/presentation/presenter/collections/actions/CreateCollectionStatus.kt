package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions

/**
 * Result of creating a collection: [CollectionCreated] or [CreateCollectionError].
 */
sealed class CreateCollectionStatus
