package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import android.os.Parcel
import android.os.Parcelable

/**
 * A page of the add-to screen: the root list ("root"), a collection ("collection") or a folder
 * ("folder"), with the name and id of the collection or folder.
 */
data class Screen(val itemName: String, val itemId: String, val itemType: String) : Parcelable {

    constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemName)
        out.writeString(itemId)
        out.writeString(itemType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Screen> = object : Parcelable.Creator<Screen> {
            override fun createFromParcel(source: Parcel): Screen = Screen(source)
            override fun newArray(size: Int): Array<Screen?> = arrayOfNulls(size)
        }
    }
}
