/*
 * Serves tags straight from the local TagCache, with no network call; TagDataStoreFactory picks
 * this store when no network is available.
 */
package de.codecentric.centerdevice.base.android.data.repository.tagsdatasource

import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCache
import io.reactivex.Observable

class DbTagDataStore(private val tagCache: TagCache) : TagDataStore {

    override val allTags: Observable<List<String>>
        get() = tagCache.all

}
