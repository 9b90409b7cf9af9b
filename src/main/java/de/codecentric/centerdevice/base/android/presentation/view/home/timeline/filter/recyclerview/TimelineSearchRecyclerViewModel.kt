/*
 * Defines the filter row item and a helper that keeps the items whose name appears in a list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel

/**
 * Compares names, not ids. Results keep the receiver's order, and an empty matchingList yields an
 * empty list.
 */
fun List<TimelineSearchRecyclerViewModel>.filterSelected(matchingList: List<String>): List<TimelineSearchRecyclerViewModel> = filter {
    matchingList.any { selected -> selected == it.name }
}

/**
 * An event type in the timeline filter list.
 */
interface TimelineSearchRecyclerViewModel : BaseRecyclerViewModel {

    val id: String

    val name: String

    val label: String

    var isSelected: Boolean
}
