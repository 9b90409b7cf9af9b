/*
 * Holds an optional from and to string for an upload date range, both readable from outside. The
 * two strings are parcelled in the order from then to, and createFromParcel reads them back in
 * that same order.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest

import android.os.Parcel
import android.os.Parcelable

class UploadDate(val from: String? = null, val to: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.from)
        dest.writeString(this.to)
    }

    companion object CREATOR : Parcelable.Creator<UploadDate> {
        override fun createFromParcel(parcel: Parcel): UploadDate {
            return UploadDate(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UploadDate?> {
            return arrayOfNulls(size)
        }
    }
}
