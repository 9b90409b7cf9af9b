/*
 * Renders one timeline row. bind passes the model through fillDetails with the row's context, then
 * writes the icon, label, creator, two detail lines and time into the views. The click listener is
 * set once in init and reads whatever model was bound last, so a tap reports the current row's
 * filled model to the callback.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.TimelineItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.util.drawable
import de.codecentric.centerdevice.base.android.presentation.util.getTimeFromDate
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder

import android.content.Context

class TimelineViewHolder(
    val binding: TimelineItemBinding,
    itemClickCallback: ((TimelineModel) -> Unit)?
) : BaseRecyclerViewHolder<TimelineModel>(binding.root) {

    private var context: Context? = null

    /**
     * Set only in bind; a tap before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var timelineModel: TimelineModel

    init {
        // A null callback leaves taps with no effect.
        itemView.setOnClickListener {
            itemClickCallback?.invoke(timelineModel)
        }
    }

    override fun bind(model: TimelineModel) {
        context = binding.eventTypeImageView.context
        context?.let { ctx ->
            timelineModel = fillDetails(ctx, model)
            binding.eventTypeImageView.background = ctx.drawable(timelineModel.imageDrawable)
            binding.eventTypeName.text = timelineModel.label
            // A null userName shows the not_visible_user text instead.
            binding.eventTypeCreator.text =
                timelineModel.userName ?: ctx.getString(R.string.not_visible_user)
            binding.eventTypeDetails1.text = timelineModel.detailsLine1
            binding.eventTypeDetails2.text = timelineModel.detailsLine2
            binding.eventTypeTime.text = getTimeFromDate(timelineModel.timestamp)
        }
    }
}
