package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import java.util.UUID

/**
 *
 *
 * View model for the section header in the "shared with" overview
 *
 * @param identifier unique identifier of the section header
 * @param itemLabel label of the section that will be displayed
 * @param backgroundColorAsHex avatar color for the dummy avatar
 * @param profileImageUrl not exposed, section headers have no profile image
 */
data class SectionHeaderViewModel constructor(
    private val identifier: String = UUID.randomUUID().toString(),
    private val itemLabel: String,
    private val backgroundColorAsHex: String = "#ffffff",
    private val profileImageUrl: String = "") :
    UsersOrGroupsRecyclerViewModel {
    override val simple: Boolean = false

    /**
     * The default identifier is a random UUID, so two headers with the same label still count as
     * different items.
     */
    override val uniqueIdentifier: String = identifier

    override val label: String = itemLabel

    override val avatarColor: String = backgroundColorAsHex

    /**
     * Reading this always throws, so callers must check isSectionHeaderItem before asking for a
     * picture.
     */
    override val avatarPictureUrl: String
        get() = throw RuntimeException("Section Header does not have profile image.")

    override var isSelected                 = false

    override fun isSectionHeaderItem(): Boolean = true

    override fun type(typesFactory: BaseRecyclerViewTypeFactory, areThereAnyAttachmentsInTheList: Boolean): Int {
        // Always passes false, whatever areThereAnyAttachmentsInTheList is.
        return typesFactory.type(this, false)
    }
}
