/*
 * Binds one filter entry to a row made of a label and a checkbox. It shows the entry's label and
 * selection state, colours the label by check state, and reports taps on either view to the
 * callback as onItemClick.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class TimelineFilterEventViewHolder(itemView: View, callback: RecyclerViewActionsCallback<in TimelineSearchRecyclerViewModel>) : BaseRecyclerViewHolder<TimelineSearchRecyclerViewModel>(itemView) {

    val callback = callback as RecyclerViewActionsCallback<TimelineSearchRecyclerViewModel>

    override fun bind(type: TimelineSearchRecyclerViewModel) {
        with(itemView) {
            val label = findViewById<TextViewCustom>(R.id.pick_filter_event_label)
            val checkbox = findViewById<AppCompatCheckBox>(R.id.pick_filter_event_checkbox)

            label.text = type.label

            checkbox.apply {
                isChecked = type.isSelected
                // A tap on the checkbox reports the item; the widget flips its own checked state
                // before this listener runs.
                setOnClickListener { callback.onItemClick(type) }
                // Recolours the label on each check change: primary colour when checked, black
                // otherwise.
                setOnCheckedChangeListener {_, isChecked ->
                    label.setTextColor(context.color(if (isChecked) R.color.color_primary else android.R.color.black))
                }
            }

            // A label tap toggles the checkbox, which fires the check-change listener and
            // recolours the label, then reports the item just as a checkbox tap does.
            label.setOnClickListener {
                checkbox.toggle()
                callback.onItemClick(type)
            }
        }
    }
}
