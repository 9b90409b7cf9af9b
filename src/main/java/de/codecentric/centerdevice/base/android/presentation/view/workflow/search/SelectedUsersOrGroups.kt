/*
 * Carries a selected user's or group's id, name and group flag across Android Parcels.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import android.os.Parcel
import android.os.Parcelable

data class SelectedUsersOrGroups(val id: String, val name: String, val isGroup: Boolean) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedUsersOrGroups> = object : Parcelable.Creator<SelectedUsersOrGroups> {
            override fun createFromParcel(parcel: Parcel): SelectedUsersOrGroups =
                SelectedUsersOrGroups(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<SelectedUsersOrGroups?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeInt(if (isGroup) 1 else 0)
    }
}
