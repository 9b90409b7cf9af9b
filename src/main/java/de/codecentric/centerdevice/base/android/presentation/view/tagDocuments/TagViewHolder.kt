/*
 * Binds one tag row: a checkbox plus a label whose background colour shows whether the tag is
 * selected. Clicking the checkbox or the label updates the bound TagItem's isSelected and passes
 * the item to the optional click callback. The background is repainted by the checkbox's
 * checked-change listener and once more at the end of bind.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.TagViewholderItemLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.util.color

class TagViewHolder(
    private val binding: TagViewholderItemLayoutBinding, private val onItemClickListener: ((TagItem) -> Unit)?,
    private val ctx: Context = binding.root.context
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Reassigned on every bind, so the click listeners of this recycled holder always act on the
     * item it currently shows.
     */
    private lateinit var tagModel: TagItem

    fun bind(tag: TagItem) {
        tagModel = tag
        val root = binding.root
        binding.tagCheckbox.apply {
            isChecked = tagModel.isSelected
            setOnClickListener {
                tagModel.isSelected = this.isChecked
                onTagItemClicked(tagModel)
            }

            setOnCheckedChangeListener { _, isChecked -> paintBackground(binding.root, getBackgroundColor(isChecked)) }
        }

        binding.tagFilterItemInclude.run {
            this.root.setOnClickListener {
                // toggle() fires the checked-change listener, which repaints, but no click
                // listener runs, so the item's flag is flipped separately here.
                binding.tagCheckbox.toggle()
                tagModel.isSelected = !tagModel.isSelected
                onTagItemClicked(tagModel)
            }
            textView.text = tagModel.label
        }
        // Needed because isChecked is assigned above before this bind's checked-change listener is
        // attached.
        paintBackground(root, getBackgroundColor(tag.isSelected))
    }

    private fun onTagItemClicked(item: TagItem) = onItemClickListener?.invoke(item)

    private fun getBackgroundColor(isSelected: Boolean): Int =
        if (isSelected) ctx.color(R.color.color_primary)
        else ctx.color(R.color.tag_default_grey)

    private fun paintBackground(view: View, i: Int) {
        binding.tagFilterItemInclude.textBackground.setBackgroundColor(i)
        val shape = GradientDrawable()
        shape.cornerRadius = 100.0f
        shape.setColor(i)
        binding.tagFilterItemInclude.run {
            viewLeft.background = shape
            viewRight.background = shape
        }
    }

}
