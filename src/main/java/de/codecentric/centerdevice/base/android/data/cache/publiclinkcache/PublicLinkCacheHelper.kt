package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import javax.inject.Inject

class PublicLinkCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

	/**
	 * Returns the persisted link entity, creating it if it doesn't exist yet.
	 *
	 * @return the link entity
	 */
	fun getOrCreate(id: String): PublicLinkDataEntity {
		// Looks the id up first so that an existing entity is returned instead of inserting a
		// second one.
		var linkEntity = get(id)

		if (linkEntity == null) {
			// toBlocking() waits for the insert, so the returned entity is the persisted one.
			linkEntity = tenantStore.store.toBlocking().insert(PublicLinkDataEntity().apply { publicLinkId = id })
		}

		return linkEntity
	}

	/**
	 * Returns the persisted link entity.
	 *
	 * @return the link
	 */
	operator fun get(id: String): PublicLinkDataEntity? {
		val futureLink = tenantStore.store.select(PublicLinkDataEntity::class)
				.where(PublicLinkDataEntity.PUBLIC_LINK_ID eq id).get()

		// Returns null when no link has this id, and only the first match if several do.
		return futureLink.firstOrNull()
	}
}
