/*
 * Builds a two-page pager for search, with a filters page and a results page, each inflated from
 * its own layout when the pager asks for it. Each created view gets an id and tag taken from its
 * page entry, the search info if it is a filter view, and any state the pager saved for that
 * position. destroyItem hands the view back to the pager to save its state before removing it, so
 * that state is restored the next time the position is created. Every created view is also kept in
 * a list that getFilterView searches.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.custom.SavingStateViewPager
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.SearchFiltersBaseView

class SearchViewPagerAdapter(private val context: Context,
                             private val pager: SavingStateViewPager,
                             private val searchInfo: Pair<String, String>): PagerAdapter() {
    /**
     * Fixed page entries whose order sets the positions: 0 is the filters page and 1 is the
     * results page.
     */
    private val pages = mutableListOf<CustomViewHolder>()
    /**
     * Each view created by instantiateItem is appended here and never removed; getFilterView reads
     * from this list.
     */
    private val views = mutableListOf<View>()

    init {
        pages.add(CustomViewHolder(context.getString(R.string.search_filters), R.layout.search_filters_view))
        pages.add(CustomViewHolder(context.getString(R.string.search_results), R.layout.search_results_view))
        super.notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the inflated view itself as the page key, so a page matches only its
     * own view instance.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getItemPosition(obj: Any): Int = pages.indexOf(obj)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view= LayoutInflater.from(container.context).inflate(pages[position].layoutId, container, false)
        // The id comes from the entry's value hash of tab text and layout, so a page gets the same
        // id each time it is inflated.
        view.id = pages[position].hashCode()
        view.tag = pages[position].tabText

        // Only a filter view receives the search info, and it gets it before the saved state is
        // restored onto it.
        if (view is SearchFiltersBaseView) {
            view.setSearchInfo(searchInfo)
        }
        pager.restoreViewState(position, view)
        container.addView(view)
        views.add(view)

        return view
    }

    fun getFilterView(): SearchFiltersBaseView? {
       // Returns the first filter view ever created, or null if the filters page has not been
       // instantiated yet.
       return views.firstOrNull { it is SearchFiltersBaseView  } as? SearchFiltersBaseView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Saves the page's state by position before the view is removed from the container.
        pager.saveViewState(position, obj as View)
        container.removeView(obj)
    }

    /**
     * Compared and hashed by value, so two entries with equal tab text and layout id are equal
     * even if they are different instances.
     */
    inner class CustomViewHolder(internal val tabText: String?, internal val layoutId: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (tabText != (other as CustomViewHolder).tabText) return false
            return layoutId == other.layoutId
        }

        override fun hashCode(): Int {
            var result = tabText?.hashCode() ?: 0
            result = 31 * result + layoutId
            return result
        }

    }
}
