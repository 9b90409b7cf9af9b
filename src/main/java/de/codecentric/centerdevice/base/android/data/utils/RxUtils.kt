/*
 * Wraps a whole list as one item emitted by an Observable.
 */
package de.codecentric.centerdevice.base.android.data.utils

import io.reactivex.Observable

fun <E> List<E>.toObservable(): Observable<List<E>> = Observable.just(this)
