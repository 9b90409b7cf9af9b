package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator

import android.os.Parcel
import android.os.Parcelable

/**
 * What is saved of a screen to build it again with [Screen.from]: its id and, for a collection
 * or folder, the id, name and kind of the resource.
 */
data class RestorableScreen(
    val screenId: Int,
    val resourceId: String?,
    val name: String?,
    val isCollection: Boolean = false,
    val isSmart: Boolean = false
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt() != 0,
        source.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(screenId)
        out.writeString(resourceId)
        out.writeString(name)
        out.writeInt(if (isCollection) 1 else 0)
        out.writeInt(if (isSmart) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestorableScreen> = object : Parcelable.Creator<RestorableScreen> {
            override fun createFromParcel(source: Parcel): RestorableScreen = RestorableScreen(source)
            override fun newArray(size: Int): Array<RestorableScreen?> = arrayOfNulls(size)
        }
    }
}

fun Screen.toRestorableScreen() =
    RestorableScreen(screenId, model?.id, model?.name, model?.isCollection ?: false, model?.isSmart ?: false)

/** Whether the screen shows a collection or a folder (or the search in them). */
val Screen.isContainer: Boolean
    get() = this is Screen.Container

@JvmName("isContainerScreen")
fun isContainer(screen: Screen) = screen.isContainer

/** Whether the screen is the root list of collections, where collections are created. */
val Screen.isInRoot: Boolean
    get() = this is Screen.CollectionAndFavorites.Root
