/*
 * Holds a collection's name, link, flags, folders, owner, groups, users and document count, and
 * lets them travel through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order. Nullable objects are preceded by a 1 or 0 presence int,
 * lists by their size, and booleans are stored as 1 or 0 ints. A field added to one side must go
 * in the same position on the other.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class CollectionModel(
    val id: String,
        var name: String? = null,
        var link: PublicLinkModel? = null,
        var isPublic: Boolean = false,
        var isSmart: Boolean = false,
        var isShared: Boolean = false,
        var folders: List<FolderModel> = emptyList(),
        var owner: UserModel? = null,
        var groups: List<GroupModel> = emptyList(),
        var users: List<UserModel> = ArrayList(),
        var documentsCount: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { i ->  if (i == 0) null else PublicLinkModel.CREATOR.createFromParcel(parcel) },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            mutableListOf<FolderModel>().apply { repeat(parcel.readInt()) { add(FolderModel.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() != 0) UserModel.CREATOR.createFromParcel(parcel) else null,
            mutableListOf<GroupModel>().apply { repeat(parcel.readInt()) { add(GroupModel.CREATOR.createFromParcel(parcel)) } },
            mutableListOf<UserModel>().apply { repeat(parcel.readInt()) { add(UserModel.CREATOR.createFromParcel(parcel)) } },
            parcel.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Writes 1 followed by the link, or a lone 0 when link is null, which is what the
        // constructor's presence check expects.
        link?.let { l ->
            parcel.writeInt(1)
            l.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if(isPublic) 1 else 0)
        parcel.writeInt(if(isSmart) 1 else 0)
        parcel.writeInt(if(isShared) 1 else 0)
        // Writes the size before the entries so the reader knows how many folders to take.
        folders.let {
            parcel.writeInt(it.size)
            it.forEach { f -> f.writeToParcel(parcel, flags) }
        }
        owner?.let { o ->
            parcel.writeInt(1)
            o.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        groups.let {
            parcel.writeInt(it.size)
            it.forEach { g -> g.writeToParcel(parcel, flags) }
        }
        users.let {
            parcel.writeInt(it.size)
            it.forEach { u -> u.writeToParcel(parcel, flags) }
        }
        // Written last, matching the constructor's final readInt.
        parcel.writeInt(documentsCount)
    }

    companion object CREATOR : Parcelable.Creator<CollectionModel> {
        override fun createFromParcel(parcel: Parcel): CollectionModel {
            return CollectionModel(parcel)
        }

        override fun newArray(size: Int): Array<CollectionModel?> {
            return arrayOfNulls(size)
        }
    }
}
