package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * An item of a list. Its view type is the layout id the type factory picks for it.
 */
interface BaseRecyclerViewModel {

    fun type(typesFactory: BaseRecyclerViewTypeFactory, isCell: Boolean): Int
}
