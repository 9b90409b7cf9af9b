/*
 * Carries a resource id, an action code and an optional collection or folder id through a Parcel,
 * so that a screen can be told to reload or drop a resource.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration

import android.os.Parcel
import android.os.Parcelable

/**
 * action holds an Int code such as REFRESH or UN_SHARE; affectedCollectionOrFolderId defaults to
 * an empty string instead of null.
 */
class RefreshScreenModel (val resourceId: String,
                          val action: Int,
                          val affectedCollectionOrFolderId: String = ""): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(resourceId)
            writeInt(action)
            writeString(affectedCollectionOrFolderId)
        }
    }

    companion object {
        /** The resource changed and is to be loaded again. */
        const val REFRESH = 15

        /** The user no longer shares the resource. */
        const val UN_SHARE = 17

        @JvmField
        val CREATOR = object : Parcelable.Creator<RefreshScreenModel> {
            override fun createFromParcel(parcel: Parcel) =
                    RefreshScreenModel(
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<RefreshScreenModel>(size)
        }
    }
}
