/*
 * Tabs are built once, in setViewPager, from the pager adapter's count and titles. The pager must
 * therefore already have its adapter, and distributeEvenly and the content descriptions must be
 * set before that call. InternalPageChangeListener forwards scroll progress to TabStrip, which
 * redraws the indicator between the current and next tab. The listener also scrolls this view so
 * the current tab stays visible and updates each tab's selected flag.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs, one per page of a [ViewPager], with the page titles. The tab of the current page
 * is marked by an indicator line under it that follows the pager while it scrolls; a tab click
 * selects its page.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    HorizontalScrollView(context, attrs, defStyle) {

    /** When set, the tabs share the width of the layout equally. */
    var distributeEvenly = false

    /**
     * Kept so a later setViewPager can detach the listener from the pager it replaces.
     */
    private var viewPager: ViewPager? = null
    private var contentDescriptions = SparseArray<String>()
    private val tabStrip = TabStrip(context)
    private val pageChangeListener = InternalPageChangeListener()

    init {
        isHorizontalScrollBarEnabled = false
        // Makes the strip stretch to this view's width, which the weights used by distributeEvenly
        // need in order to share space.
        isFillViewport = true
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setSelectedIndicatorColors(vararg colors: Int) {
        tabStrip.indicatorColors = colors
        tabStrip.invalidate()
    }

    /** Content descriptions of the tabs, by position. */
    fun setContentDescriptions(descriptions: SparseArray<String>) {
        contentDescriptions = descriptions
    }

    fun setViewPager(pager: ViewPager?) {
        // Detaching from the old pager first stops it from moving the indicator once another pager
        // is attached.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        tabStrip.removeAllViews()
        viewPager = pager
        pager?.let {
            it.addOnPageChangeListener(pageChangeListener)
            populateTabStrip(it)
        }
    }

    private fun populateTabStrip(pager: ViewPager) {
        // A pager without an adapter leaves the strip empty.
        val adapter = pager.adapter ?: return
        for (position in 0 until adapter.count) {
            val tabView = createDefaultTabView()
            if (distributeEvenly) {
                val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                // Zero width with weight 1 splits the strip equally; for example, three tabs in a
                // 900 px strip get 300 px each.
                layoutParams.width = 0
                layoutParams.weight = 1f
            }
            tabView.text = adapter.getPageTitle(position)
            contentDescriptions.get(position)?.let { tabView.contentDescription = it }
            // Each lambda captures its own position, so clicking the third tab selects page 2.
            tabView.setOnClickListener { pager.currentItem = position }
            tabStrip.addView(tabView)
            tabView.isSelected = position == pager.currentItem
        }
    }

    private fun createDefaultTabView(): TextView {
        // Converts dp to pixels; at density 2.0 the padding of 16 dp becomes 32 px.
        val padding = (TAB_VIEW_PADDING_DIPS * resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP.toFloat())
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.WHITE)
            isAllCaps = true
            setPadding(padding, padding, padding, padding)
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewPager?.let { scrollToTab(it.currentItem, 0) }
    }

    private fun scrollToTab(tabIndex: Int, positionOffset: Int) {
        // An index with no tab, such as one past the end, leaves the scroll position unchanged.
        val selectedChild = tabStrip.getChildAt(tabIndex) ?: return
        var targetScrollX = selectedChild.left + positionOffset
        // For example, tab 2 with left 400 px, no offset and density 2.0 scrolls to 400 - 48 =
        // 352. The first tab at rest scrolls to its left edge with no margin.
        if (tabIndex > 0 || positionOffset > 0) {
            // Keeps part of the previous tab visible.
            targetScrollX -= (TITLE_OFFSET_DIPS * resources.displayMetrics.density).toInt()
        }
        scrollTo(targetScrollX, 0)
    }

    private inner class InternalPageChangeListener : ViewPager.OnPageChangeListener {
        /**
         * Holds the pager's last reported scroll state, which onPageSelected uses to decide
         * whether to move the indicator itself.
         */
        private var scrollState = 0

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val tabStripChildCount = tabStrip.childCount
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset)
            val selectedTitle = tabStrip.getChildAt(position)
            // Moves the scroll target along with the drag; halfway across a 200 px tab this adds
            // 100 px.
            val extraOffset = if (selectedTitle != null) (positionOffset * selectedTitle.width).toInt() else 0
            scrollToTab(position, extraOffset)
        }

        override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
        }

        override fun onPageSelected(position: Int) {
            // When no scroll is in progress, the indicator and scroll position are set here
            // directly; during a drag or settle, onPageScrolled keeps moving them.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f)
                scrollToTab(position, 0)
            }
            // Exactly one tab ends up selected, which lets the tab text follow a selected-state
            // colour.
            for (i in 0 until tabStrip.childCount) {
                tabStrip.getChildAt(i).isSelected = position == i
            }
        }
    }

    /**
     * The tabs, with the indicator drawn under the selected one.
     */
    private class TabStrip(context: Context) : LinearLayout(context) {

        var indicatorColors = intArrayOf(DEFAULT_SELECTED_INDICATOR_COLOR)
        /**
         * Converted once to pixels; 3 dp at density 2.0 is 6 px.
         */
        private val indicatorThickness = (SELECTED_INDICATOR_THICKNESS_DIPS * resources.displayMetrics.density).toInt()
        private val indicatorPaint = Paint()
        private var selectedPosition = 0
        private var selectionOffset = 0f

        init {
            // A LinearLayout skips onDraw by default, so without this call the indicator would
            // never be painted.
            setWillNotDraw(false)
        }

        fun onViewPagerPageChanged(position: Int, positionOffset: Float) {
            selectedPosition = position
            selectionOffset = positionOffset
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val selectedTitle = getChildAt(selectedPosition) ?: return
            var left = selectedTitle.left
            var right = selectedTitle.right
            // For example, an offset of 0.25 with the current tab's left at 0 and the next tab's
            // left at 200 moves the left edge to 50. The last tab has no next tab, so it keeps its
            // own edges.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                // Slides the indicator towards the next tab while the pager scrolls.
                val nextTitle = getChildAt(selectedPosition + 1)
                left = (selectionOffset * nextTitle.left + (1.0f - selectionOffset) * left).toInt()
                right = (selectionOffset * nextTitle.right + (1.0f - selectionOffset) * right).toInt()
            }
            // The colours repeat by page index; with two colours, pages 0 and 2 use the first and
            // page 1 uses the second.
            indicatorPaint.color = indicatorColors[selectedPosition % indicatorColors.size]
            // The indicator is a bar along the strip's bottom edge, as tall as indicatorThickness.
            canvas.drawRect(left.toFloat(), (height - indicatorThickness).toFloat(), right.toFloat(), height.toFloat(), indicatorPaint)
        }
    }

    companion object {
        private const val TITLE_OFFSET_DIPS = 24
        private const val TAB_VIEW_PADDING_DIPS = 16
        private const val TAB_VIEW_TEXT_SIZE_SP = 12
        private const val SELECTED_INDICATOR_THICKNESS_DIPS = 3
        private const val DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5.toInt()
    }
}
