/*
 * Implements the public link cache on the tenant store: lookups go through PublicLinkCacheHelper,
 * while saving, updating and deleting are handed to command objects built fresh with the store on
 * each call. Null or missing input is reported as an error Observable rather than a thrown
 * exception, each case with its own exception type. The lookups in deleteLink and getLinkBy run
 * synchronously when the method is called, not when the returned Observable is subscribed.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.deletePublicLink.DeletePublicLinkCommand
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.savePublicLink.SavePublicLinkCommand
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.updatePublicLink.UpdatePublicLinkCommand
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse

import io.reactivex.Observable
import javax.inject.Inject

class PublicLinkCacheImpl @Inject constructor(
		private val store: TenantStore,
		private val publicLinkCacheHelper: PublicLinkCacheHelper)
	: PublicLinkCache {

	override fun deleteLink(linkId: String): Observable<Int> {
		// A missing link ends here as an error emission carrying the id, and the delete command is
		// never built.
		val publicLink = publicLinkCacheHelper.get(linkId) ?: return Observable.error(DeleteNonExistingPublicLinkException("Trying to delete non-existing link from database. LinkId: $linkId"))

		return DeletePublicLinkCommand(store)(publicLink)
	}

	/**
	 * A null response fails with UpdateNonExistingPublicLinkException, unlike putLink, which uses
	 * IllegalArgumentException.
	 */
	override fun updateLink(response: PublicLinkResponse?): Observable<PublicLinkDataEntity> =
			if (response == null) Observable.error(UpdateNonExistingPublicLinkException("Trying to update non-existing public link."))
			else UpdatePublicLinkCommand(store)(response)

	/**
	 * Emits the stored entity once and completes, or completes with no items when the id is
	 * unknown.
	 */
	override fun getLinkBy(linkId: String) = publicLinkCacheHelper[linkId]?.let { Observable.just(it) } ?: Observable.empty()

	override fun putLink(response: PublicLinkResponse?): Observable<PublicLinkDataEntity> =
			if (response == null) Observable.error(IllegalArgumentException("PublicLinkResponse mustn't be null"))
			else SavePublicLinkCommand(store)(response)
}
