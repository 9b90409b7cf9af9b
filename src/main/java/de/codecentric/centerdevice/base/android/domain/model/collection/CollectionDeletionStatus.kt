package de.codecentric.centerdevice.base.android.domain.model.collection

/**
 * Outcome of erasing a collection. Sealed, so a when over the nested classes is exhaustive.
 */
sealed class CollectionDeletionStatus {
    class AllCollectionContentDeleted : CollectionDeletionStatus()
    class OnlyOwnedCollectionContentDeleted : CollectionDeletionStatus()
}
