/*
 * Holds an optional from and to string for a last-change range as a Parcelable. The two strings
 * are written and read in the order from then to. Null values survive, because writeString and
 * readString carry null.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest

import android.os.Parcel
import android.os.Parcelable

class LastChange (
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

    companion object CREATOR : Parcelable.Creator<LastChange> {
        override fun createFromParcel(parcel: Parcel): LastChange {
            return LastChange(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LastChange?> {
            return arrayOfNulls(size)
        }
    }
}
