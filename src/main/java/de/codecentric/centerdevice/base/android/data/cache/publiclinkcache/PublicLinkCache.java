/*
 * Declares the local store for public links, where writes also return a stream. Saving or updating
 * yields a PublicLinkDataEntity, and deleting yields an Integer.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache;

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity;
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse;

import io.reactivex.Observable;

/**
 * Public links of the documents, collections and folders of the selected tenant.
 */
public interface PublicLinkCache {

    Observable<PublicLinkDataEntity> getLinkBy(String linkId);

    Observable<PublicLinkDataEntity> putLink(PublicLinkResponse response);

    Observable<PublicLinkDataEntity> updateLink(PublicLinkResponse response);

    Observable<Integer> deleteLink(String linkId);
}
