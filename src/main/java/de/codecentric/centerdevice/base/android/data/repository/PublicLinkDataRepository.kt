/*
 * Manages public links through a store from PublicLinkDataStoreFactory, created anew on each call.
 * Create and update first convert the domain request with mapper.transformRequest, then map the
 * store's reply back to a domain link with mapper.transform. Delete returns the store's Int
 * unmapped.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.PublicLinkDomainMapper
import de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore.PublicLinkDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import de.codecentric.centerdevice.base.android.domain.repository.PublicLinkRepository

import io.reactivex.Observable
import javax.inject.Inject

/**
 * a concrete implementation of the  [PublicLinkRepository]
 * the <PublicLinkDataRepository> resolve the implementation of the <PublicLinkDataStoreFactory> and
 * calls the data from the corresponding implementation
 */
class PublicLinkDataRepository
@Inject constructor(private val factory: PublicLinkDataStoreFactory,
			private val mapper: PublicLinkDomainMapper) : PublicLinkRepository {
	override fun createLink(request: PublicLinkRequestDomain): Observable<PublicLinkDomain> {
		return factory.create().createLink(mapper.transformRequest(request))
				.map { mapper.transform(it) }
	}

	// The Int from the store is passed through as it is.
	override fun deleteLink(publicLinkId: String): Observable<Int> {
		return factory.create().delete(publicLinkId)
	}

	override fun updateLink(linkId: String, request: PublicLinkRequestDomain): Observable<PublicLinkDomain> {
		// Uses the same request conversion as createLink, with the link id passed alongside.
		return factory.create().update(linkId, mapper.transformRequest(request))
				.map { mapper.transform(it) }
	}

	override fun getLinkBy(publicLinkId: String): Observable<PublicLinkDomain> {
		// The lookup reply goes through the same transform as create and update.
		return factory.create().get(publicLinkId)
				.map { mapper.transform(it) }
	}
}
