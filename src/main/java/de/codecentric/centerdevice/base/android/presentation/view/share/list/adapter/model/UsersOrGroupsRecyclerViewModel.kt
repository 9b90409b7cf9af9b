package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel

/**
 * A user, a group or a section header in the share lists.
 */
interface UsersOrGroupsRecyclerViewModel : BaseRecyclerViewModel {

    val uniqueIdentifier: String

    val label: String

    val avatarColor: String

    val avatarPictureUrl: String

    var isSelected: Boolean

    /** Whether the row shows only the avatar and the name. */
    val simple: Boolean

    fun isSectionHeaderItem(): Boolean
}
