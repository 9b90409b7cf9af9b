/*
 * Holds an optional from and to bound for a size range, kept as strings, as a Parcelable. The
 * bounds are written and read in the order from then to, and null bounds survive the round trip.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest

import android.os.Parcel
import android.os.Parcelable

class Size (
        private var from: String? = null,
        private var to: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.from)
        dest.writeString(this.to)
    }

    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            return Size(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }
}
