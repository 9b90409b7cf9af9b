/*
 * Holds a field name and a size as a Parcelable. writeToParcel writes the field and then the size,
 * and CREATOR reads them back in that same order, so a change to one side needs the same change on
 * the other.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest

import android.os.Parcel
import android.os.Parcelable

class Facet(
        val field: String?,
        val size: Int
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.field)
        dest.writeInt(this.size)
    }

    companion object CREATOR : Parcelable.Creator<Facet> {
        override fun createFromParcel(parcel: Parcel): Facet {
            return Facet(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Facet?> {
            return arrayOfNulls(size)
        }
    }
}
