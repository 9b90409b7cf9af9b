/*
 * Holds the three list-restoration values, each defaulting to -1 for "unset", and parcels them as
 * three ints in a fixed order.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration

import android.os.Parcel
import android.os.Parcelable

data class HomeRestorationModel(var listPosition: Int = -1, var listSize: Int = -1, var orientation: Int = -1) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the order of the constructor arguments in createFromParcel:
        // listPosition, listSize, orientation.
        out.writeInt(listPosition)
        out.writeInt(listSize)
        out.writeInt(orientation)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeRestorationModel> {
            override fun createFromParcel(parcel: Parcel) = HomeRestorationModel(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<HomeRestorationModel?> = arrayOfNulls(size)
        }
    }
}
