package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview.TimelineSearchRecyclerViewModel

/**
 * Data class for the timeline filter events
 *
 * @property eventId id of the particular event
 * @property eventName the name of the event
 * @property eventLabel event label for display in the recyclerview
 * @see [TimelineSearchRecyclerViewModel]
 */
data class TimelineFilterEventModel (
        private val eventId: String,
        private val eventName: String,
        private val eventLabel: String
) : TimelineSearchRecyclerViewModel {
    /**
     * This is declared in the body, so the data-class equals, hashCode and copy ignore it, and a
     * copy starts unselected.
     */
    override var isSelected: Boolean = false
    override val id: String = eventId
    override val name: String = eventName
    override val label: String = eventLabel

    override fun type(typesFactory: BaseRecyclerViewTypeFactory, isTenantGroupSearch: Boolean): Int {
        // Passing this lets the factory pick the view type for this model.
        return typesFactory.type(this)
    }

}
