/*
 * Shows the timeline in a swipe-to-refresh list with sticky headers, and loads it through
 * TimelineViewModel using filter values stored in PresentationSharedPreferences. onCreateView
 * inflates the binding, onViewCreated builds the adapter and listeners, and onActivityCreated gets
 * the view model, loads, and observes timelineLiveData; this order matters because the view model
 * is only assigned in onActivityCreated. Pull-to-refresh, clearing the filter and a successful
 * return from the filter screen all lead to loadTimelineWithFilter. The fragment is itself a
 * (TimelineModel) -> Unit handed to the adapter, and invoking it opens the details screen.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jay.widget.StickyHeadersLinearLayoutManager

import de.codecentric.centerdevice.base.android.data.utils.TimeDateUtils
import de.codecentric.centerdevice.base.android.databinding.FragmentTimelineLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.getPx
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

import java.util.Date

/**
 * Fragment to show the timeline of events.
 *
 * @see HomeBaseFragment
 */
class TimelineFragment : HomeBaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>, (TimelineModel) -> Unit {

    private var _binding: FragmentTimelineLayoutBinding? = null

    /**
     * Non-null view of _binding; reading it while _binding is null (before onCreateView) throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onActivityCreated, so loadTimelineWithFilter and onRefresh must not run before
     * that.
     */
    private lateinit var timelineViewModel: TimelineViewModel
    private lateinit var itemsAdapter: TimelineAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        restorationHelper?.setTag("TimelineFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        _binding = FragmentTimelineLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items already in the menu so that only menu_home's items remain.
        menu.clear()
        inflater.inflate(de.centerdevice.android.R.menu.menu_home, menu)

        // Of these four actions, only search stays visible on the timeline.
        menu.findItem(de.centerdevice.android.R.id.action_search)?.isVisible = true
        menu.findItem(de.centerdevice.android.R.id.action_switch_view)?.isVisible = false
        menu.findItem(de.centerdevice.android.R.id.action_sort_by)?.isVisible = false
        menu.findItem(de.centerdevice.android.R.id.action_select)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            de.centerdevice.android.R.id.action_search -> {
                intentController.navigateToTimelineFilterActivity(this)
                // Returning true marks the search action as consumed.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.timelineSwipeRefresh.apply {
            setOnRefreshListener(this@TimelineFragment)
            setColorSchemeResources(primaryColor, secondary, accent, primaryColor)
        }

        // Loading stays visible until the timelineLiveData observer calls hideLoading.
        showLoading()
        with(binding.timelineFilterEventRecyclerView) {
            // The fragment serves as the adapter's callback; it implements both the item-action
            // interface and the (TimelineModel) -> Unit function.
            itemsAdapter = TimelineAdapter(this@TimelineFragment)
            adapter = itemsAdapter
            setLoadingBarText(getString(de.centerdevice.android.R.string.loading_timeline))
            recyclerView?.layoutManager =
                StickyHeadersLinearLayoutManager<TimelineAdapter>(requireContext())
        }

        // Tapping the "filter active" bar clears the filter.
        binding.timelineFilterActiveView.setOnClickListener {
            clearFilter()
        }
    }

    /**
     * Collapses the filter bar, resets the stored filter, then reloads through onRefresh using
     * whatever the preferences now hold.
     */
    private fun clearFilter() {
        val view = binding.timelineFilterActiveView
        ViewUtils.animateViewHeightTo(view, 0.getPx(), 300L)
        PresentationSharedPreferences.resetTimelineFilter()
        onRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            // Reloads only on request code REQUEST_CODE_TIMELINE_FILTER with RESULT_OK while the
            // fragment is visible; all other results go to super.
            requestCode == IntentController.REQUEST_CODE_TIMELINE_FILTER && resultCode == Activity.RESULT_OK && userVisibleHint -> {
                loadTimelineWithFilter()
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Turns the stored filter into request arguments. -1L marks an unset date bound, which stays
     * "". For example, with no events or users selected, dateFrom set and dateTo at -1L,
     * startDateText is non-blank, so the filtered branch runs with Pair(startText, "").
     */
    private fun loadTimelineWithFilter() {
        val eventFilterList = PresentationSharedPreferences.timelineFilterEventList
        val userFilterList = PresentationSharedPreferences.timelineFilterUserList
        var startDateText = ""
        var endDateText = ""
        if (PresentationSharedPreferences.timelineFilterDateFrom != -1L) {
            val startDate = Date(PresentationSharedPreferences.timelineFilterDateFrom)
            startDateText = TimeDateUtils.getDateString(startDate)
        }
        if (PresentationSharedPreferences.timelineFilterDateTo != -1L) {
            val endDate = Date(PresentationSharedPreferences.timelineFilterDateTo)
            endDateText = TimeDateUtils.getDateString(endDate)
        }

        when {
            // No filter criteria at all: requests the unfiltered timeline and collapses the filter
            // bar to 0 height.
            eventFilterList.isEmpty() && userFilterList.isEmpty() && startDateText.isBlank() && endDateText.isBlank() -> {
                timelineViewModel.getTimeline()
                val view = binding.timelineFilterActiveView
                ViewUtils.animateViewHeightTo(view, 0.getPx(), 300L)
            }
            else -> {
                // Any single criterion is enough to take this branch. It shows the refresh spinner
                // and expands the filter bar to 24.getPx() so it can be tapped to clear the
                // filter.
                binding.timelineSwipeRefresh?.isRefreshing = true
                timelineViewModel.getTimeline(
                    eventFilterList,
                    userFilterList,
                    Pair(startDateText, endDateText)
                )
                val view = binding.timelineFilterActiveView
                ViewUtils.animateViewHeightTo(view, 24.getPx(), 300L)
            }
        }
        // Resets the toolbar title on every load, filtered or not.
        homeCallback?.updateToolbarText(getString(de.centerdevice.android.R.string.home_title_timeline))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created here, after onViewCreated, so binding and itemsAdapter already exist when the
        // observer below fires.
        timelineViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(TimelineViewModel::class.java)
        restorationHelper?.restoreSavedState(savedInstanceState)

        // Loads before observing. The observer is tied to viewLifecycleOwner, so updates stop once
        // the view is destroyed.
        loadTimelineWithFilter()
        timelineViewModel.timelineLiveData.observe(viewLifecycleOwner) { timelineList ->
            itemsAdapter.updateEventList(timelineList, requireContext())
            // Each new list jumps back to the top, and the loading view and spinner are then
            // cleared.
            binding.timelineFilterEventRecyclerView.scrollToTop()
            hideLoading()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current list position and item count through restorationHelper, if there is
        // one.
        binding.timelineFilterEventRecyclerView?.let { eventsList ->
            val adapter = itemsAdapter
            restorationHelper?.saveState(
                outState,
                eventsList.listPosition,
                adapter.items.size
            )
        }
    }

    /**
     * Shows the loading view of the timeline list.
     */
    fun showLoading() {
        binding.timelineFilterEventRecyclerView.showLoading()
    }

    /**
     * Hides the loading view of the timeline list and stops the refresh indicator.
     */
    fun hideLoading() {
        binding.timelineFilterEventRecyclerView.hideLoading()
        binding.timelineSwipeRefresh.isRefreshing = false
    }

    override fun onRefresh() {
        binding.timelineSwipeRefresh.isRefreshing = true
        // Resets the list's scroll listener before the reload.
        binding.timelineFilterEventRecyclerView.scrollListener?.resetState()
        loadTimelineWithFilter()
    }

    override fun onItemClick(viewModel: BaseRecyclerViewModel) {

    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {

    }

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {

    }

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {

    }

    /**
     * Called with the tapped row's model and opens its details screen.
     */
    override fun invoke(timelineModel: TimelineModel) {
        intentController.navigateToTimelineDetailsActivity(requireActivity(), timelineModel)
    }

    companion object
}
