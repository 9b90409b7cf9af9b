/*
 * Holds optional folder ids and a deep flag as a Parcelable. The ids are written first and deep
 * second, with deep stored as int 1 or 0. On reading, any nonzero int becomes true.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest

import android.os.Parcel
import android.os.Parcelable

class Folders (private var ids: List<String>? = null, private var deep: Boolean = false): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(ids)
        dest.writeInt(if (deep) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Folders> {
        override fun createFromParcel(parcel: Parcel): Folders {
            return Folders(parcel.createStringArrayList(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Folders?> {
            return arrayOfNulls(size)
        }
    }
}
