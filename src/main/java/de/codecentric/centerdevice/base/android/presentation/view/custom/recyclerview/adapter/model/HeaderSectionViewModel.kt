/*
 * A section header row that, as a data class, equals any other header with the same headerText;
 * the diff callbacks compare headers by that text to match them across list updates.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory

/**
 * A section header row with its text.
 */
data class HeaderSectionViewModel(val headerText: String) : BaseRecyclerViewModel {

    override fun type(typesFactory: BaseRecyclerViewTypeFactory, isCell: Boolean): Int {
        return typesFactory.type(this)
    }
}
