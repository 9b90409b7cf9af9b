/*
 * Binds one tag label into a simple tag row and colours it with color_primary. The label's
 * background view is filled with that colour, and the left and right views share a single
 * GradientDrawable in the same colour with a corner radius of 100 pixels.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.tags

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.SimpleTagItemBinding
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagItem

class SimpleTagViewHolder(private val binding: SimpleTagItemBinding, private val ctx: Context)
    : RecyclerView.ViewHolder(binding.root) {

    private lateinit var tagModel: TagItem

    fun bind(tag: TagItem) {
        this.tagModel = tag
        // The root view is handed to paintBackground, which paints only views reached through the
        // binding.
        val view = binding.root
        val detailsTagTextView = binding.detailsTagTextView
        detailsTagTextView.text = tagModel.label
        val color = ctx.color(R.color.color_primary)
        paintBackground(view, color)
    }

    private fun paintBackground(view: View, color: Int) {
        binding.detailsTextBackground.setBackgroundColor(color)

        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 100f
        gradientDrawable.setColor(color)

        // Both side views get the same drawable instance and so share its state.
        binding.detailsViewLeft.background = gradientDrawable
        binding.detailsViewRight.background = gradientDrawable

    }
}
