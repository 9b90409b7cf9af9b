/*
 * Binds a section header row by writing the model's headerText into the header_text view. That
 * view is looked up on each bind, and if the layout lacks it, bind changes nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders

import android.view.View

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel

class SectionLeftViewHolder(
    private val view: View
) : BaseRecyclerViewHolder<HeaderSectionViewModel>(view) {

    override fun bind(type: HeaderSectionViewModel) {
        view.findViewById<TextViewCustom>(R.id.header_text)?.apply {
            text = type.headerText
        }
    }
}
