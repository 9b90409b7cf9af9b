/*
 * Holds optional search filter criteria that travel between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order, and createFromParcel reads them back by
 * position in that same order. Adding, removing or reordering a field therefore needs matching
 * changes on both sides. Nested objects delegate to their own writeToParcel and CREATOR.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest

import android.os.Parcel
import android.os.Parcelable

class Filter (
        var uploadDate: UploadDate? = null,
        private var lastChange: LastChange? = null,
        private var extendedMetadata: String? = null,
        private var mimeTypes: List<String>? = null,
        private var size: Size? = null,
        private var filenames: List<String>? = null,
        var extensions: List<String>? = null,
        private var titles: List<String>? = null,
        private var authors: List<String>? = null,
        private var owners: List<String>? = null,
        var tags: List<String>? = null,
        private var groups: List<String>? = null,
        private var collections: List<String>? = null,
        private var folders: Folders? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nested values are preceded by 1 if present and 0 if null
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The property is copied into a local val so it can be smart-cast after the null check; a
        // mutable property cannot be.
        val uploadDate = this.uploadDate
        if (uploadDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uploadDate.writeToParcel(dest, flags)
        }
        val lastChange = this.lastChange
        if (lastChange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastChange.writeToParcel(dest, flags)
        }

        // The plain string needs no marker, because writeString and readString carry null
        // themselves.
        dest.writeString(extendedMetadata)

        // String lists need no marker either, since createStringArrayList gives back null for a
        // list that was written as null.
        dest.writeStringList(mimeTypes)
        val size = this.size
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            size.writeToParcel(dest, flags)
        }
        dest.writeStringList(filenames)
        dest.writeStringList(extensions)
        dest.writeStringList(titles)
        dest.writeStringList(authors)
        dest.writeStringList(owners)
        dest.writeStringList(tags)
        dest.writeStringList(groups)
        dest.writeStringList(collections)
        val folders = this.folders
        // Folders is the last field, so returning right after the 0 marker skips nothing.
        if (folders == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        folders.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            // Each readInt consumes the marker written before a nested value. For example, a
            // parcel starting 0, 1 gives a null uploadDate, and a LastChange is then read from the
            // following bytes.
            return Filter(
                    if (parcel.readInt() == 0) null else UploadDate.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LastChange.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() != 0) Folders.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}
