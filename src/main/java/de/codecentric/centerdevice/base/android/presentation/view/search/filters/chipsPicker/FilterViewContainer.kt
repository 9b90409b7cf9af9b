/*
 * Lays out FilterItem chips in wrapped rows from left to right, starting a new row when the next
 * chip would pass the measured width. Positions are computed once during measurement into filters
 * and reused by onLayout until reset() clears the map and the children. prevX, prevY, prevItem and
 * prevItemHeight carry the running cursor and the cached height between calls. Call reset() before
 * adding a new set of chips; while filters is not empty, positions are not recomputed and children
 * without an entry are not laid out.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.calculateSize
import de.codecentric.centerdevice.base.android.presentation.util.dpToPx
import de.codecentric.centerdevice.base.android.presentation.util.getDimen
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.Coordinate

class FilterViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    val margin = dpToPx(getDimen(R.dimen.margin))
    private var prevItem: FilterItem? = null
    private var prevItemHeight = 0
    internal val filters = LinkedHashMap<FilterItem, Coordinate>()

    private var prevX = 0
    private var prevY = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (filters.isNotEmpty()) {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                // Views are looked up through FilterItem equality, which compares text.
                filters[view]?.let { coordinates ->
                    view.layout(
                        coordinates.x,
                        coordinates.y,
                        coordinates.x + view.measuredWidth,
                        coordinates.y + view.measuredHeight
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = calculateSize(widthMeasureSpec, ViewGroup.LayoutParams.MATCH_PARENT)
        // Sets the width first so that measuredWidth is valid when canPlaceOnTheSameLine compares
        // against it inside calculateDesiredHeight.
        setMeasuredDimension(width, 0)
        setMeasuredDimension(
            width,
            calculateSize(heightMeasureSpec, calculateDesiredHeight())
        )
    }

    fun reset() {
        prevItemHeight = 0
        prevItem = null
        prevX = 0
        prevY = 0
        filters.clear()
        removeAllViews()
    }

    private fun canPlaceOnTheSameLine(view: View): Boolean {
        return prevItem?.let {
            // The fit test uses a full margin gap while placement advances by half a margin; e.g.
            // width 300, margin 16, previous chip at x 16 with width 100 and a new chip of 150
            // gives 16+100+16+150=282, so the new chip stays on the row.
            prevX + it.measuredWidth + margin + view.measuredWidth <= measuredWidth
        } ?: false
    }

    private fun calculateDesiredHeight(): Int {
        var height = prevItemHeight
        // Positions are computed only when the map is empty, so later measure passes return the
        // cached height.
        if (filters.isEmpty()) {
            for (i in 0 until childCount) {
                (getChildAt(i) as FilterItem).apply {
                    // Each chip is measured unconstrained so that its natural width and height
                    // drive the wrapping.
                    measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    when {
                        prevItem == null -> {
                            prevX = margin
                            prevY = margin
                            height = measuredHeight
                            height += margin
                        }

                        canPlaceOnTheSameLine(this) -> {
                            prevX += prevItem!!.measuredWidth + getHalf(margin)
                        }

                        else -> {
                            // Reset the X coordinate
                            prevX = margin
                            prevY += prevItem!!.measuredHeight + getHalf(margin)
                            // Example with margin 16 and two rows of 40 px chips: the first row
                            // gives 40+16=56, the second adds 40+8 to reach 104, and the closing
                            // margin below makes 120.
                            height += (measuredHeight) + (getHalf(margin))
                        }
                    }
                    prevItem = this
                    if (filters.size < this@FilterViewContainer.childCount) {
                        filters[this] = Coordinate(prevX, prevY)
                    }
                }
            }
            // With no chips the height stays 0 instead of gaining the bottom margin.
            prevItemHeight = if (height > 0) height + margin else 0
        }
        return prevItemHeight
    }

    private fun getHalf(value: Int): Int {
        // Truncates toward zero, so an odd margin such as 15 yields 7.
        return (value * 0.5).toInt()
    }
}
