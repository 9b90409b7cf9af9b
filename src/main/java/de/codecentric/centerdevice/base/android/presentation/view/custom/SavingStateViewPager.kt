/*
 * Keeps each page's view-hierarchy state in a map keyed by adapter position and puts it back on
 * request, so pages that are recreated can get their earlier state again. saveViewState fills the
 * map. restoreViewState reads from it and tags the view with its position. onSaveInstanceState
 * wraps the pager's own state in a Bundle together with the current state of each tagged child.
 * onRestoreInstanceState only puts those states back into the map, so they reach views at the next
 * restoreViewState call. Setting isSwipingEnabled to false makes both touch handlers return false.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

import timber.log.Timber

/**
 * A ViewPager that handles saving and restoring the state of its child views
 * across lifecycle changes.
 */
class SavingStateViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * When false, the pager neither intercepts nor consumes touch events, so user drags cannot
     * change the page and child views still receive their touches.
     */
    var isSwipingEnabled = true

    /**
     * A later save for the same position replaces the earlier entry, and no shown code removes
     * entries.
     */
    private val savedStates = HashMap<Int, SparseArray<Parcelable>>()
    
    companion object {
        // View tag key holding the adapter position of a child view
        private val TAG_RESTORE_VIEWPAGER_STATE_POSITION = -2124174258
    }

    private fun setViewPositionTag(view: View, position: Int) {
        view.setTag(TAG_RESTORE_VIEWPAGER_STATE_POSITION, position)
    }

    /**
     * If the tag is missing, getTag gives null, which becomes the string "null", and toInt throws
     * NumberFormatException; onSaveInstanceState checks for null first and catches any failure.
     */
    private fun getViewPositionFromTag(view: View) =
            view.getTag(TAG_RESTORE_VIEWPAGER_STATE_POSITION).toString().toInt()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.isSwipingEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.isSwipingEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    fun restoreViewState(position: Int, view: View) {
        val state = savedStates[position]

        if (state == null) {
            Timber.d("State for view restore was null")
        } else {
            try {
                view.restoreHierarchyState(state)
            } catch (e: Exception) {
                Timber.d("Unable to restore view: %s", e.message)
            }
        }
        // The view is tagged even when no state existed or restoring failed, so the next
        // onSaveInstanceState still includes it.
        setViewPositionTag(view, position)
    }

    fun saveViewState(position: Int, view: View) {
        // A fresh array is used on each call, so the map entry holds only this save.
        val state = SparseArray<Parcelable>()

        view.saveHierarchyState(state)
        savedStates[position] = state
    }

    /**
     * The result holds "pager_view_state" with ViewPager's own state and "children_view_states"
     * with one Bundle per tagged child, each holding "position" and "view_state"; for example,
     * children tagged 3 and 4 give two bundles.
     */
    public override fun onSaveInstanceState(): Parcelable? {
        val bun = Bundle()

        bun.putParcelable("pager_view_state", super.onSaveInstanceState())

        val childViewAndViewTagBundles = ArrayList<Bundle>()
        val childCount = childCount

        if (childCount > 0) {
            for (i in 0 until childCount) {
                val bundle = Bundle()
                val child = getChildAt(i)

                // Children that never went through restoreViewState have no tag and are left out.
                if (child.getTag(TAG_RESTORE_VIEWPAGER_STATE_POSITION) != null) {
                    try {
                        bundle.putInt("position", getViewPositionFromTag(child))
                        val childState = SparseArray<Parcelable>()
                        child.saveHierarchyState(childState)
                        bundle.putSparseParcelableArray("view_state", childState)
                        childViewAndViewTagBundles.add(bundle)
                    } catch (e: Exception) {
                        // A failing child adds no bundle but does not stop the loop over the other
                        // children.
                        Timber.d(e, "View probably didn't have a proper positional tag")
                    }

                }
            }
        }

        bun.putParcelableArrayList("children_view_states", childViewAndViewTagBundles)
        return bun
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        // Anything other than the Bundle built above goes unchanged to ViewPager.
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
            return
        }

        // ViewPager gets only its own unwrapped state, not the wrapper Bundle.
        super.onRestoreInstanceState(state.getParcelable("pager_view_state"))

        val childViewAndViewTagBundles = state.getParcelableArrayList<Bundle>("children_view_states")

        if (childViewAndViewTagBundles == null) {
            Timber.d("No view states to restore")
            return
        }

        for (i in 0 until childViewAndViewTagBundles.size) {
            val bundle = childViewAndViewTagBundles[i]
            val childState = bundle.getSparseParcelableArray<Parcelable>("view_state")

            if (childState != null) {
                val position = bundle.getInt("position")
                // States are only staged here, and a duplicate position keeps the last bundle's
                // state.
                savedStates[position] = childState
            }
        }
    }
}
