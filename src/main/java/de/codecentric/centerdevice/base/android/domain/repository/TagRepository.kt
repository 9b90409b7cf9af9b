package de.codecentric.centerdevice.base.android.domain.repository

import io.reactivex.Observable

/**
 * Interface that represents a Repository for Tag related data.
 */
interface TagRepository {

    fun getTags(): Observable<List<String>>
}
