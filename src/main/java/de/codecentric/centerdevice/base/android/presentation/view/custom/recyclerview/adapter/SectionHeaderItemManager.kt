package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * Keeps track of the section headers of a list and builds the header for an item.
 */
interface SectionHeaderItemManager<T> {

    fun isThereExistingSectionFor(item: T): Boolean

    fun createSectionViewModelFor(item: T): BaseRecyclerViewModel

    fun removeAllSections()
}
