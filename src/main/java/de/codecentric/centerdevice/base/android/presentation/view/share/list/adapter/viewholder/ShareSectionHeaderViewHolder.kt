package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.viewholder

import android.view.View
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.SectionHeaderViewModel

/**
 *
 * View holder of the item in the recycler view describing section header in the share section to distinguish
 * between user and group sections.
 *
 */
class ShareSectionHeaderViewHolder(itemView: View) : BaseRecyclerViewHolder<SectionHeaderViewModel>(itemView) {
    /**
     * The view is looked up on every bind and not cached.
     */
    override fun bind(type: SectionHeaderViewModel) {
        val sectionHeaderText = itemView.findViewById<TextViewCustom>(R.id.share_section_header_text)
        // Only the label is read. Reading avatarPictureUrl would throw for section headers.
        sectionHeaderText.text = type.label
    }
}
