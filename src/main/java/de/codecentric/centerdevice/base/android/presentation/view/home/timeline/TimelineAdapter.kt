/*
 * Turns a list of timeline events into a flat RecyclerView list in which date header rows come
 * before the events of each day. updateEventList rebuilds the items and refreshes the whole list.
 * getItemViewType maps each item class to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the item back to its class. Through StickyHeaders, the date
 * rows are marked as sticky headers.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jay.widget.StickyHeaders

import de.codecentric.centerdevice.base.android.databinding.RecyclerViewDateItemBinding
import de.codecentric.centerdevice.base.android.databinding.TimelineItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.util.getDateString
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.util.isSameDayAs
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments.TimelineDateViewHolder

import java.util.Date

class TimelineAdapter(
    private val onTimelineClick: (TimelineModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {

    /**
     * Readable from outside but replaced only through updateEventList.
     */
    var items: MutableList<TimelineItem> = mutableListOf()
        private set

    companion object {
        private const val TYPE_EVENT = 1
        private const val TYPE_DATE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parent.inflateView(TimelineItem.getLayout(viewType))

        return when (viewType) {
            TYPE_EVENT ->
                TimelineViewHolder(
                    TimelineItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onTimelineClick
                )
            TYPE_DATE ->
                TimelineDateViewHolder(
                    RecyclerViewDateItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else -> throw IllegalStateException("Unknown view type for list of comments.")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimelineViewHolder -> {
                // The cast relies on getItemViewType having chosen this holder type for the same
                // position.
                val event = (items[position] as TimelineListItem).model
                holder.bind(event)
            }
            is TimelineDateViewHolder -> {
                val date = (items[position] as TimelineDateItem).date
                holder.bind(date)
            }
            else -> throw IllegalStateException("Unknown view type for list of comments.")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so TimelineItem must be a sealed hierarchy whose subclasses
        // are the three listed here.
        return when (items[position]) {
            is TimelineListItem -> TYPE_EVENT
            is TimelineDateItem -> TYPE_DATE
            is EmptyItem -> -1
        }
    }

    fun updateEventList(timelineList: List<TimelineModel>, context: Context) {
        createItemList(timelineList, context)
        notifyDataSetChanged()
    }

    /**
     * A header is added for the first event and then whenever an event is not on the same day as
     * the last header. For events e1 and e2 on one day and e3 on a later day, the result is
     * header, e1, e2, header, e3. Because each event is compared only with the last header,
     * unsorted input such as Mon, Tue, Mon gives three headers.
     */
    private fun createItemList(timelineList: List<TimelineModel>, context: Context) {
        // This placeholder is replaced by the first event's timestamp before any comparison that
        // matters.
        var date = Date()
        items.clear()

        // Empty input leaves the list cleared, and updateEventList still refreshes the view.
        if (timelineList.isEmpty()) return

        timelineList.forEach { model ->
            val eventDate = model.timestamp
            // After this branch, date equals eventDate, so the check below does not add a second
            // header for the first event.
            if (items.isEmpty()) {
                items.add(TimelineDateItem(eventDate.getDateString(context)))
                date = eventDate
            }
            if (!eventDate.isSameDayAs(date)) {
                items.add(TimelineDateItem(eventDate.getDateString(context)))
                date = eventDate
            }
            items.add(TimelineListItem(model))
        }
    }

    /**
     * Only date rows stick to the top while the list scrolls.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return getItemViewType(position) == TYPE_DATE
    }
}
