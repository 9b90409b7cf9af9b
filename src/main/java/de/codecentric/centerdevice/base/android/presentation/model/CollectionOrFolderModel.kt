/*
 * Holds a collection or a folder in a form that Android can put in a Parcel and show as a
 * recycler-view item. Three secondary constructors map folder, collection and collection-details
 * domain objects into it, and each one fills a different subset of the fields. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in exactly the same order. The owner field is
 * preceded by a 0/1 marker that says whether it is present. toScreenModel turns the model into a
 * navigation Screen.Model, and type leaves the choice of view type to the factory it is given.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen

/**
 * Because this is a data class, equals and hashCode cover every constructor property, including
 * the private isSelected flag.
 */
data class CollectionOrFolderModel(
        val id: String,
        var name: String? = null,
        var link: String? = null,
        var isPublic: Boolean = false,
        var isSmart: Boolean = false,
        var isShared: Boolean = false,
        var isSharedWithMe: Boolean = false,
        var isFolder: Boolean = false,
        var owner: UserModel? = null,
        private var isSelected: Boolean = false,
        val path: String = "",
        var isAddedToFavorites: Boolean = false
) : Parcelable, BaseRecyclerViewModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionOrFolderModel> = object : Parcelable.Creator<CollectionOrFolderModel> {
            override fun createFromParcel(source: Parcel): CollectionOrFolderModel {
                // Reads the fields in the order writeToParcel writes them. Each boolean comes back
                // from an int, where any nonzero value means true. The owner is read only when its
                // marker is not 0.
                return CollectionOrFolderModel(
                        id = source.readString(),
                        name = source.readString(),
                        link = source.readString(),
                        isPublic = source.readInt() != 0,
                        isSmart = source.readInt() != 0,
                        isShared = source.readInt() != 0,
                        isSharedWithMe = source.readInt() != 0,
                        isFolder = source.readInt() != 0,
                        owner = if (source.readInt() == 0) null else UserModel.CREATOR.createFromParcel(source),
                        isSelected = source.readInt() != 0,
                        path = source.readString(),
                        isAddedToFavorites = source.readInt() != 0
                )
            }

            // Parcelable arrays start out filled with nulls.
            override fun newArray(size: Int): Array<CollectionOrFolderModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * isPublic depends only on whether a public link exists, and link takes that link's id.
     * isShared is true when sharers or groups is non-empty; for example, no sharers and one group
     * gives true. The !! operators throw NullPointerException if either list is null.
     */
    constructor(folderDomain: FolderDomain) : this(
            id = folderDomain.id,
            name = folderDomain.name,
            link = folderDomain.publicLink?.linkId,
            isPublic = folderDomain.publicLink != null,
            isSmart = false,
            isShared = !folderDomain.sharers!!.isEmpty() || !folderDomain.groups!!.isEmpty(),
            isSharedWithMe = false,
            isFolder = true,
            path = folderDomain.textPath)

    /**
     * isFolder stays false, owner stays null and path stays the empty default.
     */
    constructor(collectionDomain: CollectionDomain) : this(
            id = collectionDomain.collectionId,
            name = collectionDomain.name,
            link = collectionDomain.link,
            isPublic = collectionDomain.isPublic,
            isSmart = collectionDomain.isSmart,
            isShared = collectionDomain.isShared)

    /**
     * The details domain supplies no link, so link stays null.
     */
    constructor(collectionDomain: CollectionDetailsDomain) : this(
            id = collectionDomain.collectionId,
            name = collectionDomain.name,
            isPublic = collectionDomain.isPublic,
            isSmart = collectionDomain.isSmart,
            isShared = collectionDomain.isShared)

    /**
     * isCollection and isSmart are copied once, when this method is called. id and name are
     * getters, so later changes to this model's name show through. A null name is turned into the
     * text "null".
     */
    fun toScreenModel(): Screen.Model = object: Screen.Model {
        override val isCollection = !this@CollectionOrFolderModel.isFolder
        override val isSmart = this@CollectionOrFolderModel.isSmart
        private val isSharedWithMe = this@CollectionOrFolderModel.isSharedWithMe
        override val id get() = this@CollectionOrFolderModel.id
        override val name get() = this@CollectionOrFolderModel.name.toString()
    }

    /**
     * The selected flag comes from the caller, not from the private isSelected field.
     */
    override fun type(typesFactory: BaseRecyclerViewTypeFactory, selected: Boolean): Int {
        return typesFactory.type(this, selected)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
        dest.writeString(this.link)
        dest.writeInt((if (this.isPublic) 1 else 0))
        dest.writeInt((if (this.isSmart) 1 else 0))
        dest.writeInt((if (this.isShared) 1 else 0))
        dest.writeInt((if (this.isSharedWithMe) 1 else 0))
        dest.writeInt((if (this.isFolder) 1 else 0))
        // Writes a presence marker of 0 or 1 before the owner, so the reader knows whether a
        // UserModel follows.
        if (this.owner == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The owner's fields are written inline, and UserModel.CREATOR must read back exactly
            // the same number of bytes. Otherwise isSelected, path and isAddedToFavorites would be
            // read from the wrong place.
            this.owner!!.writeToParcel(dest, flags);
        }
        dest.writeInt((if (this.isSelected) 1 else 0))
        dest.writeString(this.path)
        dest.writeInt((if (this.isAddedToFavorites) 1 else 0))
    }
}
