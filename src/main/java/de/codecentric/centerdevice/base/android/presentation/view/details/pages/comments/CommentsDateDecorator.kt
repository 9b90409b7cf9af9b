/*
 * Draws a sticky date header over a RecyclerView. After the items are drawn, onDrawOver takes an
 * item position and asks the StickyHeaderCallback for that item's header position. It binds that
 * data into one reused header view, measures it to the list's width and draws it at the top. If
 * the child touching the header's bottom edge is itself a header, the current header is shifted up
 * so the next one appears to push it off.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

class CommentsDateDecorator(
    private val callback: StickyHeaderCallback,
    private val linearLayoutManager: LinearLayoutManager
) : RecyclerView.ItemDecoration() {

    /**
     * Held weakly, so getHeader inflates a new view if the old one has been collected.
     */
    private var header: WeakReference<View>? = null
    private var headerId: Int = callback.getHeaderLayout()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // The header follows the last visible item position, not the first, despite the variable's
        // name.
        val topChildPosition: Int = linearLayoutManager.findLastVisibleItemPosition()

        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        if (topChildPosition == linearLayoutManager.itemCount) {
            return
        }

        val currentHeader = getHeaderViewForItem(topChildPosition, parent)
        fixLayoutSize(parent, currentHeader)
        // The header is laid out at y = 0, so its bottom equals its height. A 48px header gives
        // contact point 48.
        val contactPoint = currentHeader.bottom
        val childInContact = getChildInContact(parent, contactPoint) ?: return

        // When the next header reaches the sticky one, it is moved instead of drawn in place and
        // nothing else is drawn this frame.
        if (callback.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact)
            return
        }

        // We need to stop the forced drawing of headers when the end of the list is reached
        if (topChildPosition != linearLayoutManager.itemCount - 1) {
            drawHeader(c, currentHeader)
        }
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View {
        // Only the data varies per item. The layout resource is fixed once, when the decorator is
        // built.
        val headerPosition: Int = callback.getHeaderPositionForItem(itemPosition)
        val layoutResId: Int = headerId
        val header: View = getHeader(parent, layoutResId)
        callback.bindHeaderData(header, headerPosition)
        return header
    }

    private fun getHeader(parent: RecyclerView, layoutResId: Int): View {
        // One header view is reused and rebound on every frame instead of one per section.
        if (header?.get() == null) {
            header = WeakReference(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
        }
        return header!!.get()!!
    }

    private fun drawHeader(c: Canvas, header: View) = with(c) {
        save()
        translate(0f, 0f)
        header.draw(c)
        restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.run {
            save()
            // For example, with the next header's top at y = 30 and a current header 48px tall,
            // the shift is -18, so its lowest 30px stay visible just above the next header.
            translate(0f, (nextHeader.top - currentHeader.height).toFloat())
            currentHeader.draw(c)
            restore()
        }
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            // Finds the first child whose vertical span covers the contact point (top <= point <
            // bottom), scanning in child order. If none covers it, onDrawOver draws nothing.
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                childInContact = child
                break
            }
        }
        return childInContact
    }

    /**
     * The header is never added to the view hierarchy, so it has no size until it is measured and
     * laid out by hand here. Its width spec is exact, based on the parent's width minus horizontal
     * padding. Its height spec is unspecified, so a wrap-content header takes its natural height.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )
        view.measure(childWidthSpec, childHeightSpec)
        // Placing it at the origin makes its bounds, and the contact point taken from its bottom,
        // relative to the top of the list.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
