package de.codecentric.centerdevice.base.android.data.repository.tagsdatasource

import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about tags is retrieved.
 */
interface TagDataStore {

    val allTags: Observable<List<String>>
}
