/*
 * Supplies the tag list by returning the allTags stream of a data store that is created from the
 * factory on each call.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.tagsdatasource.TagDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.repository.TagRepository

import io.reactivex.Observable
import javax.inject.Inject

class TagDataRepository @Inject constructor(private val factory: TagDataStoreFactory) : TagRepository {
    override fun getTags(): Observable<List<String>> {
        return factory.create().allTags
    }

}
