/*
 * Shows a searchable, multi-select list of timeline event types and returns the chosen types to
 * the caller. getCallingIntent passes the types already selected, and onCreate builds one list
 * entry per TimelineConst.TIMELINE_EVENTS_MAP entry, preselects the passed types and shows the
 * list. Typing in the toolbar search field narrows the adapter's items through afterTextChanged.
 * The confirm button, toolbar navigation and back all end in onBackPressed, which writes the
 * adapter's current selection with RESULT_OK before closing.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityTimelineFilterEventListBinding
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.model.TimelineFilterEventModel
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.TimelineConst
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview.TimelineFilterItemAdapter
import de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview.TimelineSearchRecyclerViewModel
import java.util.UUID

class TimelineFilterEventListActivity : AppCompatActivity(), TextChangedListener {

    private lateinit var timelineEventListBinding: ActivityTimelineFilterEventListBinding
    private lateinit var timelineEventListAdapter: TimelineFilterItemAdapter
    private lateinit var selectedEventTypes: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timelineEventListBinding = ActivityTimelineFilterEventListBinding.inflate(layoutInflater)
        setContentView(timelineEventListBinding.root)
        // A missing extra becomes an empty list, so no entry starts selected.
        selectedEventTypes = intent.getStringArrayListExtra(SELECTED_EVENT_TYPES_KEY) ?: listOf()
        val searchTextView = timelineEventListBinding.searchToolbarInclude.searchEditTextView
        // Passes this activity, which is the TextChangedListener whose afterTextChanged drives the
        // filtering below.
        searchTextView.initViews(this, getString(R.string.search_hint), false)
        searchTextView.setBackgroundColor(color(this, android.R.color.transparent))
        searchTextView.setTextColor(color(this, android.R.color.black))
        searchTextView.setHint(
            searchTextView.context.getString(R.string.timeline_event_list_activity_hint))
        timelineEventListBinding.timelineFilterEventRecyclerView
            .setLayoutManager(false)
        timelineEventListAdapter = TimelineFilterItemAdapter()
        timelineEventListBinding.timelineFilterEventRecyclerView.setAdapter(
            timelineEventListAdapter
        )
        // Items are loaded first, then the passed selection is applied, and showItems runs last.
        timelineEventListAdapter.setItems(createEventList())
        timelineEventListAdapter.selectItems(selectedEventTypes)
        timelineEventListAdapter.showItems()
        setup(timelineEventListBinding.searchToolbarInclude.searchToolbar)
        timelineEventListBinding.timelineActionConfirm.setOnClickListener { confirm() }
        timelineEventListBinding.timelineActionDeselectAll.setOnClickListener { deselectAll() }
    }

    /**
     * Only clears the selection; the empty selection is returned when the user leaves the screen.
     */
    private fun deselectAll() {
        timelineEventListAdapter.deselectAll()
    }

    private fun confirm() {
        onBackPressed()
    }

    /**
     * Each map key is a string resource used as the label, and each map value is passed along as
     * the event type. A fresh random UUID is created per entry each time this runs, so entry ids
     * differ between launches.
     */
    private fun createEventList(): List<TimelineSearchRecyclerViewModel> {
        return TimelineConst.TIMELINE_EVENTS_MAP.map {
            TimelineFilterEventModel(
                UUID.randomUUID().toString(),
                it.value,
                baseContext.getString(it.key)
            )
        }
    }

    private fun setup(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
    }

    /**
     * Overridden so that every route out of the screen returns the current selection as RESULT_OK,
     * never a cancelled result.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putStringArrayListExtra(
            SELECTED_EVENT_TYPES_KEY,
            ArrayList(timelineEventListAdapter.getSelectedItems())
        )
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    override fun afterTextChanged(searchText: String) {
        // An empty query restores the full list instead of filtering by an empty string.
        if (searchText.isNotEmpty()) timelineEventListAdapter.filterBy(searchText)
        else timelineEventListAdapter.resetFilter()
    }

    companion object {
        const val SELECTED_EVENT_TYPES_KEY = "selected_event_types"

        fun getCallingIntent(
            activity: Activity,
            selectedTimelineEvents: List<String>
        ): Intent {
            val intent = Intent(activity, TimelineFilterEventListActivity::class.java)
            // The list is copied into an ArrayList because the extra API only accepts that type.
            intent.putStringArrayListExtra(
                SELECTED_EVENT_TYPES_KEY,
                ArrayList(selectedTimelineEvents)
            )
            return intent
        }
    }
}
