/*
 * Holds a folder's identity, sharing and display state as a recycler view item, and flattens it to
 * and from an Android Parcel. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order, so both must change together. CREATOR is the entry point Android uses to rebuild
 * instances. The nested public link, users and groups use their own writeToParcel and are read
 * back through their CREATORs.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory

data class FolderModel(

    val id: String,

    val name: String,

    var rootCollectionId: String? = null,

    private var rootCollectionName: String? = null,

    var rootFolderId: String? = null,

    var publicLink: PublicLinkModel? = null,

    private var isSelected: Boolean = false,

    var sharers: List<UserModel> = listOf(),

    var groups: List<GroupModel> = listOf(),

    private val textPath: String = "",

    private var path: List<String>? = null,

    val isSharedWithMe: Boolean = false,

    var isAddedToFavorites: Boolean = false

) : Parcelable, BaseRecyclerViewModel {

    /**
     * Reads values in exactly the order writeToParcel writes them. A null id, name or textPath
     * throws here because of the non-null assertions.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) {
            null
        } else {
            // A flag of 1 means a public link follows. With 0, nothing more is read for it.
            PublicLinkModel.CREATOR.createFromParcel(source)
        },
        source.readInt() != 0,
        ArrayList<UserModel>().apply {
            // Each list is preceded by its size. For example, a count of 2 reads two users back to
            // back from the parcel.
            repeat(source.readInt()) {
                add(UserModel.CREATOR.createFromParcel(source))
            }
        },
        ArrayList<GroupModel>().apply {
            repeat(source.readInt()) {
                add(GroupModel.CREATOR.createFromParcel(source))
            }
        },
        source.readString()!!,
        source.createStringArrayList(),
        source.readInt() != 0,
        source.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(rootCollectionId)
        out.writeString(rootCollectionName)
        out.writeString(rootFolderId)
        // Writes a 0/1 presence flag before the optional public link, so the reader knows whether
        // to parse one.
        if (publicLink == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            publicLink?.writeToParcel(out, flags)
        }
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(sharers.size)
        sharers.forEach { it.writeToParcel(out, flags) }
        out.writeInt(groups.size)
        groups.forEach { it.writeToParcel(out, flags) }
        out.writeString(textPath)
        // writeStringList also accepts a null path, which createStringArrayList returns as null
        // again.
        out.writeStringList(path)
        out.writeInt(if (isSharedWithMe) 1 else 0)
        out.writeInt(if (isAddedToFavorites) 1 else 0)
    }

    override fun type(typesFactory: BaseRecyclerViewTypeFactory, isCell: Boolean): Int {
        // Hands itself to the factory as a FolderModel, and the factory picks the view type.
        return typesFactory.type(this, isCell)
    }

    fun setRootCollectionName(rootCollectionName: String?) {
        this.rootCollectionName = rootCollectionName
    }

    fun isShared(): Boolean {
        // True when there is at least one sharer or one group; both lists empty gives false.
        return sharers.isNotEmpty() || groups.isNotEmpty()
    }

    fun setPath(path: List<String>?) {
        this.path = path
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FolderModel> = object : Parcelable.Creator<FolderModel> {
            override fun createFromParcel(source: Parcel): FolderModel = FolderModel(source)
            override fun newArray(size: Int): Array<FolderModel?> = arrayOfNulls(size)
        }
    }
}
