/*
 * Loads tags over REST, stores their term strings in TagCache and then emits tags from the cache.
 */
package de.codecentric.centerdevice.base.android.data.repository.tagsdatasource

import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.TagsApiService
import io.reactivex.Observable

class RestTagDataStore(private val service: TagsApiService, private val cache: TagCache, private val errorManager: TagsErrorManager) : TagDataStore {

    override val allTags: Observable<List<String>>
        get() {
            // Terms are flattened and gathered back by toList, so putAll gets one list per call;
            // when checkTagsResponse emits nothing, toList still emits an empty list and that
            // empty list is written to the cache.
            return service.allTags().flatMap { errorManager.checkTagsResponse(it) }
                    .flatMap { Observable.fromIterable(it.facets?.tags?.terms ?: emptyList()) }
                    .map { it.term }
                    .doOnError { emptyList<String>() }
                    .toList().toObservable()
                    .doOnNext { cache.putAll(it) }
                    .flatMap { cache.all }
        }

}
