/*
 * Refreshes an already cached public link from a server response: the row is looked up by id, its
 * fields are overwritten from the response and saved, and the row is read again and emitted. A
 * link id that is not cached produces an error Observable instead of an insert.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.updatePublicLink

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.DeleteNonExistingPublicLinkException
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse
import io.reactivex.Observable
import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore

class UpdatePublicLinkCommand(private val tenantsDataStore: TenantStore) {

  private val blockingTenantStore = tenantsDataStore.store.toBlocking()
  operator fun invoke(publicLinkResponse: PublicLinkResponse):
      Observable<PublicLinkDataEntity> {
    val publicLinkId = publicLinkResponse.id
    getOrNull(blockingTenantStore, publicLinkId)?.also {
      blockingTenantStore.update(updateWith(it, publicLinkResponse))
    } ?: return Observable.error(DeleteNonExistingPublicLinkException(""))
    return Observable.just(getOrNull(blockingTenantStore, publicLinkId))
  }

  private fun getOrNull(store: BlockingEntityStore<Persistable>, id: String):
      PublicLinkDataEntity? {
    return store
        .select(PublicLinkDataEntity::class)
        .where(PublicLinkDataEntity.PUBLIC_LINK_ID.eq(id))
        .get()
        .firstOrNull()
  }

  private fun updateWith(entity: PublicLinkDataEntity, response: PublicLinkResponse):
      PublicLinkDataEntity {
    return entity.apply {
      webUrl = response.web
      restUrl = response.rest
      // Unlike the save path, a null downloads count is not defaulted to 0; the !! throws directly
      // from invoke rather than through the Observable.
      numDownloads = response.downloads!!
      response.accessControl?.also {
        viewOnly = it.viewOnly
        maxDownloads = it.maxDownloads ?: 0
        password = it.password
        expiryDate = it.expiryDate
      }
    }
  }

}
