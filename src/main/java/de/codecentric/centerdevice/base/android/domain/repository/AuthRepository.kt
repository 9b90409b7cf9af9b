package de.codecentric.centerdevice.base.android.domain.repository

import io.reactivex.Observable

/**
 * Interface that represents a Repository for Auth related data.
 */
interface AuthRepository {

    val isAuthorized: Observable<String>

    fun getToken(authCode: String): Observable<String>

    fun swapTokenForUserId(userId: String): Observable<Pair<String, String>>
}
