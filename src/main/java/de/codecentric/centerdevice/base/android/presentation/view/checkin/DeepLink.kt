/*
 * Models a parsed deep link as a sealed, parcelable hierarchy. Each variant carries an entity id,
 * a tenant id and the full url. Each exposes three boolean kind flags that DeepLinkDestination
 * tests to pick a navigation target, and each maps itself to a home-navigator screen through
 * deepLinkScreen. Every variant writes its three strings to a parcel in the order entity id,
 * tenant id, url, and its private parcel constructor reads them back in that same order through
 * CREATOR, so the two sides must be changed together.
 */
package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.os.Parcel
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.presentation.util.KParcelable
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.RestorableScreen
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.Screen

/**
 * entityId holds whichever id the variant was built from (document, folder or collection id). url
 * keeps the full link so it can still be opened in a browser when in-app deep linking is switched
 * off in the settings.
 */
sealed class DeepLink protected constructor(val entityId: String, val tenantId: String, val url: String) : KParcelable {

    /**
     * Exactly one of these three flags is true in each variant, and DeepLinkDestination tests them
     * in the order document, collection, folder.
     */
    abstract val isDocumentDeepLink: Boolean
    abstract val isFolderDeepLink: Boolean
    abstract val isCollectionDeepLink: Boolean

    /**
     * Returns the screen to open for this link, or null when the variant has no screen of its own,
     * as DocumentDeepLink does.
     */
    abstract fun deepLinkScreen(): Screen?

    class DocumentListDeepLink(collectionId: String, tenantId: String, url: String) :
        DeepLink(collectionId, tenantId, url) {

        override val isDocumentDeepLink = false
        override val isFolderDeepLink = false
        // With only this flag set, DeepLinkDestination hands this variant to
        // deepLinkToCollectionScreen, while its own screen below is the all-documents list.
        override val isCollectionDeepLink = true

        // Reads the fields in the same order writeToParcel wrote them. A null string from the
        // parcel becomes the text "null" through toString instead of failing.
        private constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()
        )

        // Writes entityId, tenantId and url in that order; flags is not used.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entityId)
            dest.writeString(tenantId)
            dest.writeString(url)
        }

        override fun deepLinkScreen(): Screen? = Screen.Documents.AllDocuments

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentListDeepLink> = object : Parcelable.Creator<DocumentListDeepLink> {
                override fun createFromParcel(source: Parcel): DocumentListDeepLink = DocumentListDeepLink(source)
                override fun newArray(size: Int): Array<DocumentListDeepLink?> = arrayOfNulls(size)
            }
        }
    }

    class CollectionListDeepLink(collectionId: String, tenantId: String, url: String) :
        DeepLink(collectionId, tenantId, url) {

        override val isDocumentDeepLink = false
        override val isFolderDeepLink = false
        override val isCollectionDeepLink = true

        private constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entityId)
            dest.writeString(tenantId)
            dest.writeString(url)
        }

        override fun deepLinkScreen(): Screen? = Screen.CollectionAndFavorites.Root

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CollectionListDeepLink> = object : Parcelable.Creator<CollectionListDeepLink> {
                override fun createFromParcel(source: Parcel): CollectionListDeepLink = CollectionListDeepLink(source)
                override fun newArray(size: Int): Array<CollectionListDeepLink?> = arrayOfNulls(size)
            }
        }
    }

    class CollectionDeepLink(collectionId: String, tenantId: String, url: String) :
        DeepLink(collectionId, tenantId, url) {

        override val isDocumentDeepLink = false
        override val isFolderDeepLink = false
        override val isCollectionDeepLink = true

        private constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entityId)
            dest.writeString(tenantId)
            dest.writeString(url)
        }

        override fun deepLinkScreen(): Screen {
            // Only entityId comes from the link; the remaining RestorableScreen arguments are the
            // same for every collection link.
            val screenModel: RestorableScreen = RestorableScreen(9, entityId, "", true, false)
            // The result of newScreenModel is asserted non-null with !!, so a null from it throws
            // NullPointerException here instead of producing a screen.
            return Screen.Container.Collection(
                Screen.newScreenModel(screenModel)!!
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CollectionDeepLink> = object : Parcelable.Creator<CollectionDeepLink> {
                override fun createFromParcel(source: Parcel): CollectionDeepLink = CollectionDeepLink(source)
                override fun newArray(size: Int): Array<CollectionDeepLink?> = arrayOfNulls(size)
            }
        }
    }

    class FolderDeepLink(folderId: String, tenantId: String, url: String) :
        DeepLink(folderId, tenantId, url) {

        override val isDocumentDeepLink = false
        override val isFolderDeepLink = true
        override val isCollectionDeepLink = false

        private constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entityId)
            dest.writeString(tenantId)
            dest.writeString(url)
        }

        override fun deepLinkScreen(): Screen {
            // Built with three arguments instead of the five used for collection links, with only
            // entityId taken from the link.
            val screenModel = RestorableScreen(10, entityId, "")
            return Screen.Container.Folder(
                Screen.newScreenModel(screenModel)!!
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FolderDeepLink> = object : Parcelable.Creator<FolderDeepLink> {
                override fun createFromParcel(source: Parcel): FolderDeepLink = FolderDeepLink(source)
                override fun newArray(size: Int): Array<FolderDeepLink?> = arrayOfNulls(size)
            }
        }
    }

    class DocumentDeepLink(documentId: String, tenantId: String, url: String) :
        DeepLink(documentId, tenantId, url) {

        override val isDocumentDeepLink = true
        override val isFolderDeepLink = false
        override val isCollectionDeepLink = false

        private constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entityId)
            dest.writeString(tenantId)
            dest.writeString(url)
        }

        /**
         * No screen is returned; DeepLinkDestination sends document links to
         * deepLinkToDocumentDetails instead.
         */
        override fun deepLinkScreen(): Screen? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentDeepLink> = object : Parcelable.Creator<DocumentDeepLink> {
                override fun createFromParcel(source: Parcel): DocumentDeepLink = DocumentDeepLink(source)
                override fun newArray(size: Int): Array<DocumentDeepLink?> = arrayOfNulls(size)
            }
        }
    }
}
