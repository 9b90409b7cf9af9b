/*
 * Throws IllegalArgumentException carrying errorMsg when the given view is null.
 */
@file:JvmName("ShareRelatedSearchPresenterKt")

package de.codecentric.centerdevice.base.android.presentation.presenter.share

internal fun assertNotNull(errorMsg: String, view: ShareRelatedSearchView?): Unit {
    if (view == null) {
        throw IllegalArgumentException(errorMsg)
    }
}
