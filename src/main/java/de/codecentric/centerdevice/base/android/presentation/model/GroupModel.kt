/*
 * Represents a user group that can be shown in share lists and workflow search results, and passed
 * between Android components as a Parcel. The Parcel constructor reads the id, name, colour and
 * member list in the order writeToParcel writes them. Only the four constructor values are
 * parceled and used in data class equality. isSelected and simple live in the body and come back
 * false after unparceling.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowSearchRecyclerViewModel

import java.util.Locale

data class GroupModel(
    val groupId: String,
    var groupName: String? = null,
    var groupColor: String? = null,
    private var groupUsers: List<UserModel> = emptyList()
) : Parcelable, UsersOrGroupsRecyclerViewModel, WorkflowSearchRecyclerViewModel {

    /**
     * Member users are read after a size int, each through UserModel.CREATOR. A null groupId
     * throws at the assertion.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        ArrayList<UserModel>().apply {
            repeat(source.readInt()) {
                add(UserModel.CREATOR.createFromParcel(source))
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(groupId)
            writeString(groupName)
            writeString(groupColor)
            writeInt(groupUsers.size)
            groupUsers.forEach { it.writeToParcel(this, flags) }
        }
    }

    override val isGroup: Boolean = true

    /**
     * Computed once, on first use, so later changes to groupColor are not seen. A null colour
     * yields the text "null".
     */
    override val avatarColor by lazy { groupColor.toString() }

    override val avatarPictureUrl: String
        get() = throw RuntimeException("Group view model has no profile image. Use avatar color instead.")

    override var isSelected: Boolean = false

    override var simple: Boolean = false

    override fun type(typesFactory: BaseRecyclerViewTypeFactory, isCell: Boolean): Int {
        // The cast makes the factory treat this group as a UsersOrGroupsRecyclerViewModel when it
        // picks the view type.
        return typesFactory.type(this as UsersOrGroupsRecyclerViewModel, isCell)
    }

    override val uniqueIdentifier: String = groupId

    /**
     * Groups whose id starts with ALL_USERS_, ignoring case, get a fixed label chosen by the
     * default locale. Only the exact locales de and de_DE get the German text; de_AT, for example,
     * gets English. Other groups use their trimmed name. The value is cached after first access.
     */
    override val label: String by lazy {
        when {
            groupId.startsWith("ALL_USERS_", true) ->
                when (Locale.getDefault()) {
                    Locale.GERMAN,
                    Locale.GERMANY -> "Interne Benutzer"
                    else -> "Internal users"
                }
            else -> groupName.toString().trim()
        }
    }

    override fun isSectionHeaderItem(): Boolean = false

    fun setGroupUsers(groupUsers: List<UserModel>) {
        this.groupUsers = groupUsers
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupModel> = object : Parcelable.Creator<GroupModel> {
            override fun createFromParcel(source: Parcel): GroupModel = GroupModel(source)
            override fun newArray(size: Int): Array<GroupModel?> = arrayOfNulls(size)
        }
    }
}
