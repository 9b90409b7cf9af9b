package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview

/**
 * Keeps items whose name matches an entry, in list order; an empty matchingList keeps nothing.
 */
fun List<TimelineSearchRecyclerViewModel>.filterSelected(matchingList: List<String>): List<TimelineSearchRecyclerViewModel> = filter {
    matchingList.any { selected -> selected == it.name }
}
