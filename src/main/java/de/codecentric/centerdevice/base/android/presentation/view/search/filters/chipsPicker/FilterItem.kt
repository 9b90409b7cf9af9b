/*
 * Draws a rounded chip that toggles when its left cap, right cap or text background is tapped.
 * Each tap flips the selection, repaints the background and tells listener. Selection lives in
 * isFilterSelected, and updateBackground paints with checkedColor or color, falling back to white
 * when the chosen one is null. Equality and hash depend only on text, so chips with the same label
 * act as the same key in Filter and FilterViewContainer maps.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import de.codecentric.centerdevice.base.android.databinding.TagFilterItemBinding
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners.FilterItemListener

import kotlin.properties.Delegates

class FilterItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var _binding: TagFilterItemBinding? = null
    val binding: TagFilterItemBinding get() = _binding!!

    var listener: FilterItemListener? = null
    /**
     * Setting the same text again skips the label update.
     */
    var text: String by Delegates.observable("") { _, old, new ->
        if (old != new) {
            binding.textView.text = new
        }
    }

    /**
     * Changing color or checkedColor does not repaint by itself; the new value shows on the next
     * select, deselect or cornerRadius change.
     */
    var color: Int? = null
    var checkedColor: Int? = null
    private var isFilterSelected = false

    /**
     * The setter repaints at once with the current selection state so the new radius is applied.
     */
    private var cornerRadius = 100f
        set(value) {
            field = value
            updateBackground(isFilterSelected)
        }

    init {
        _binding = TagFilterItemBinding.inflate(LayoutInflater.from(context), this, true)
        listOf(binding.viewLeft, binding.viewRight, binding.textBackground).forEach { view ->
            view.setOnClickListener {
                when {
                    isFilterSelected -> {
                        deselect()
                    }
                    else -> {
                        select()
                    }
                }
            }
        }
    }

    /**
     * notify false updates only state and look, for callers such as Filter.build and Filter.reset
     * that must not trigger listener callbacks.
     */
    internal fun select(notify: Boolean = true) {
        isFilterSelected = true
        updateBackground(true)
        if (notify) {
            listener?.onItemSelected(this)
        }
    }

    internal fun deselect(notify: Boolean = true) {
        isFilterSelected = false
        updateBackground(false)
        if (notify) {
            listener?.onItemDeselected(this)
        }
    }

    private fun updateBackground(isSelected: Boolean) {
        val color = if (isSelected) checkedColor else color

        // One drawable is shared by both caps, while the text background gets a flat color of the
        // same value.
        val drawable = GradientDrawable().apply {
            cornerRadius = this@FilterItem.cornerRadius
        }

        if (color != null) {
            drawable.setColor(color)
            binding.textBackground.setBackgroundColor(color)
        } else {
            drawable.setColor(context.color(android.R.color.white))
            binding.textBackground.setBackgroundColor(context.color(android.R.color.white))
        }

        binding.viewLeft.background = drawable
        binding.viewRight.background = drawable
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterItem) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
