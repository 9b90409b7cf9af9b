/*
 * Wraps PresentationSharedPreferences for the timeline filter, with save methods writing the event
 * types, user or group ids and date bounds. The getters read the preferences again on every
 * access, so the view model holds no state of its own and always reflects the last save or reset.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter

import androidx.lifecycle.ViewModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SelectedUsersOrGroups

class TimelineFilterViewModel : ViewModel() {

    fun saveFilterEventList(eventList: ArrayList<String>?) {
        // A null list is stored as empty.
        PresentationSharedPreferences.timelineFilterEventList = eventList?.toList() ?: listOf()
    }

    fun saveFilterUserList(userList: ArrayList<SelectedUsersOrGroups>?) {
        // Only each entry's id is persisted; a null list is stored as empty.
        PresentationSharedPreferences.timelineFilterUserList = userList?.map { it.id } ?: listOf()
    }

    /**
     * Both bounds are stored exactly as given, with no ordering check between them.
     */
    fun saveFilterDate(from: Long, to: Long) {
        PresentationSharedPreferences.timelineFilterDateTo = to
        PresentationSharedPreferences.timelineFilterDateFrom = from
    }

    fun resetTimelinePreferences() {
        PresentationSharedPreferences.resetTimelineFilter()
    }

    val filterEventList: List<String> get() = PresentationSharedPreferences.timelineFilterEventList

    val filterUserList: List<String> get() = PresentationSharedPreferences.timelineFilterUserList

    val filterDateFrom: Long get() = PresentationSharedPreferences.timelineFilterDateFrom

    val filterDateTo: Long get() = PresentationSharedPreferences.timelineFilterDateTo
}
