package de.codecentric.centerdevice.base.android.presentation.util

import android.os.Parcelable

/**
 * Parcelable with a default describeContents() implementation, avoiding boilerplate in
 * implementing classes.
 */
interface KParcelable : Parcelable {
    /**
     * 0 declares that no file descriptors are in the parceled content.
     */
    override fun describeContents() = 0
}
