/*
 * Removes a cached public link: the owning collection, folder or document has its reference to the
 * link cleared through blocking selects and updates, then the link row itself is deleted by id.
 * The owner clean-up runs immediately inside invoke, while the row delete is handed back as an
 * Observable that reports how many rows it removed.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.deletePublicLink

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import io.reactivex.Observable

class DeletePublicLinkCommand(private val store: TenantStore) {

  operator fun invoke(publicLink: PublicLinkDataEntity):
      Observable<Int> {
    // Only the first non-null owner is cleared, checked in the order collection, folder, document;
    // a link with none of them goes straight to the row delete.
    when {
      publicLink.collection != null -> {
        publicLink.collection!!.let { deleteCollectionsPublicLink(it.collectionId) }
      }
      publicLink.folder != null -> {
        publicLink.folder!!.let { deleteFoldersPublicLink(it.folderId) }
      }
      publicLink.document != null -> {
        publicLink.document!!.let { deleteDocumentsPublicLink(it.documentId) }
      }
    }

    // Runs after the owner update so the owner no longer references the row being deleted; an id
    // with no matching row yields a count of 0.
    return deletePublicLinkEntry(publicLink.publicLinkId)
  }

  private fun deleteFoldersPublicLink(folderId: String) {
    // If no folder has this id, firstOrNull gives null and nothing is updated; the collection and
    // document variants below behave the same way.
    store.store.toBlocking()
        .select(FolderDataEntity::class)
        .where(FolderDataEntity.FOLDER_ID.eq(folderId))
        .get()
        .firstOrNull()
        ?.apply {
          link = null
        }
        ?.also {
          store.store.toBlocking().update(it)
        }
  }

  private fun deleteCollectionsPublicLink(collectionId: String) {
    store.store.toBlocking()
        .select(CollectionDataEntity::class)
        .where(CollectionDataEntity.COLLECTION_ID.eq(collectionId))
        .get()
        .firstOrNull()
        ?.apply {
          link = null
        }
        ?.also {
          store.store.toBlocking().update(it)
        }
  }

  private fun deleteDocumentsPublicLink(documentId: String) {
    store.store.toBlocking()
        .select(DocumentDataEntity::class)
        .where(DocumentDataEntity.DOCUMENT_ID.eq(documentId))
        .get()
        .firstOrNull()
        ?.apply {
          publicLink = null
        }
        ?.also {
          store.store.toBlocking().update(it)
        }
  }

  private fun deletePublicLinkEntry(linkId: String):
      Observable<Int> {
    return store.store
        .delete(PublicLinkDataEntity::class)
        .where(PublicLinkDataEntity.PUBLIC_LINK_ID.eq(linkId))
        .get()
        .single()
        .toObservable()
  }
}
