/*
 * Writes a public link from a server response into the tenant cache and attaches it to the
 * document, collection or folder it belongs to. invoke picks one owner, whose save method looks
 * the owner up and, only if it is found, gets or inserts the link row, copies the response fields
 * onto it and updates the owner. Afterwards invoke fetches the same link row by id and emits it;
 * if the owner is missing, an error Observable is returned and no link row is created.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.savePublicLink

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.SavePublicLinkNonExistingCollectionException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.SavePublicLinkNonExistingDocumentException
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.SavePublicLinkNonExistingFolderException
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse
import io.reactivex.Observable
import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore

class SavePublicLinkCommand(private val store: TenantStore) {

  private val blockingTenantStore: BlockingEntityStore<Persistable> = store.store.toBlocking()

  operator fun invoke(publicLink: PublicLinkResponse):
      Observable<PublicLinkDataEntity> {
    // Owners are checked in the order documentId, collection, folder, so a response carrying both
    // a documentId and a collection is attached to the document only.
    if (publicLink.documentId != null) {
      saveDocumentPublicLink(publicLink)
          .apply {
            // apply is inline, so this return leaves invoke itself with the error; a true result
            // falls through to the final emit.
            if (!this) return Observable
                .error(SavePublicLinkNonExistingDocumentException("Non existing document"))
          }
    } else if (publicLink.collection != null) {
      // saving collection public link
      saveCollectionPublicLink(publicLink)
          .apply {
            if (!this) return Observable
                .error(SavePublicLinkNonExistingCollectionException("Non existing collection"))
          }
    } else if (publicLink.folder != null) {
      saveFolderPublicLink(publicLink)
          .apply {
            if (!this) return Observable
                .error(SavePublicLinkNonExistingFolderException("Non existing folder"))
          }
    } else {
      // Error when there is no folder/collection and documentId from server
      return Observable.error(Throwable("Non existing document"))
    }
    // The row was already inserted by toPublicLinkEntity during the owner save, so this call finds
    // it through getOrNull and inserts nothing new.
    return Observable.just(savePublicLinkEntity(publicLink.id))

  }

  private fun saveFolderPublicLink(response: PublicLinkResponse): Boolean {
    blockingTenantStore
        .select(FolderDataEntity::class)
        .where(FolderDataEntity.FOLDER_ID.eq(response.folder))
        .get()
        .firstOrNull()
        ?.apply {
          link = toPublicLinkEntity(response)
        }
        ?.also {
          blockingTenantStore.update(it)
          // Returns from saveFolderPublicLink itself; reaching the false line below means no
          // folder matched the id.
          return true
        }
    return false
  }

  private fun saveDocumentPublicLink(response: PublicLinkResponse): Boolean {
    blockingTenantStore
        .select(DocumentDataEntity::class)
        .where(DocumentDataEntity.DOCUMENT_ID.eq(response.documentId))
        .get()
        .firstOrNull()
        ?.apply {
          publicLink = toPublicLinkEntity(response)
        }
        ?.also {
          blockingTenantStore.update(it)
          return true
        }
    return false
  }

  private fun saveCollectionPublicLink(response: PublicLinkResponse): Boolean {
    blockingTenantStore
        .select(CollectionDataEntity::class)
        .where(CollectionDataEntity.COLLECTION_ID.eq(response.collection))
        .get()
        .firstOrNull()
        ?.apply {
          link = toPublicLinkEntity(response)
        }
        ?.also {
          blockingTenantStore.update(it)
          return true
        }
    return false
  }

  private fun savePublicLinkEntity(linkId: String): PublicLinkDataEntity {
    // Get-or-insert keeps one row per link id: an existing row is reused, otherwise a new entity
    // holding only the id is inserted and the inserted instance is returned.
    return getOrNull(linkId) ?: PublicLinkDataEntity().apply {
      publicLinkId = linkId
    }.let {
      blockingTenantStore.insert(it)
    }
  }

  private fun getOrNull(linkId: String): PublicLinkDataEntity? {
    return store.store.select(PublicLinkDataEntity::class)
        .where(PublicLinkDataEntity.PUBLIC_LINK_ID.eq(linkId))
        .get()
        .firstOrNull()
  }

  private fun toPublicLinkEntity(response: PublicLinkResponse): PublicLinkDataEntity {
    return savePublicLinkEntity(response.id).apply {
      webUrl = response.web
      restUrl = response.rest
      // Missing counts default to 0, e.g. downloads null gives numDownloads 0; when accessControl
      // is null, viewOnly, maxDownloads, password and expiryDate keep whatever the entity already
      // held.
      numDownloads = response.downloads ?: 0
      response.accessControl?.also {
        viewOnly = it.viewOnly
        maxDownloads = it.maxDownloads ?: 0
        password = it.password
        expiryDate = it.expiryDate
      }
    }
  }
}
