/*
 * Holds one filter option, a value and its count, as a Parcelable chip label; equality and hashing
 * use only the value and the exact class, so a new count keeps the same identity.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model

import android.os.Parcel
import android.os.Parcelable

open class FilterModel(val value: String, private val count: Long) : Parcelable {

    /**
     * Writes value then count; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeLong(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    open fun getText(): String {
        // E.g. value "pdf" with count 3 gives "pdf (3)".
        return "$value ($count)"
    }

    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as FilterModel

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
