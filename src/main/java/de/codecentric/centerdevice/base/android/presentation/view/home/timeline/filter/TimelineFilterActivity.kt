/*
 * Hosts the timeline filter screen, where three labels open sub-screens for event types, users or
 * groups, and a date range, each given the current filter values from the view model. Results come
 * back through onActivityResult and are saved into the view model. Android calls onActivityResult
 * before onResume, so updateFilterLabels then repaints the labels with the saved state. Reset
 * clears the preferences through the view model and repaints at once. Confirm and the toolbar's up
 * arrow both close the screen with RESULT_OK.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SelectedUsersOrGroups
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityTimelineFilterBinding
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom

class TimelineFilterActivity : BaseActivity() {

    /**
     * Assigned in onCreate; as lateinit, any read before that throws.
     */
    private lateinit var timelineFilterBinding: ActivityTimelineFilterBinding

    private lateinit var timelineFilterViewModel: TimelineFilterViewModel

    /** Called when the activity is first created. */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setupToolbar, which attaches listeners to its views.
        timelineFilterBinding = ActivityTimelineFilterBinding.inflate(layoutInflater)
        setContentView(timelineFilterBinding.root)

        setupToolbar()

        // Set after setupToolbar, which is fine because the listeners only read the view model
        // when clicked. The ViewModelProviders lookup returns the same instance across
        // configuration changes, so filter state survives rotation.
        timelineFilterViewModel = ViewModelProviders.of(this, viewModelFactory).get(TimelineFilterViewModel::class.java)
    }

    private fun setupToolbar() {
        setSupportActionBar(timelineFilterBinding.timelineFilterToolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.timeline_filter_activity_title)
        }

        timelineFilterBinding.timelineFilterToolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        timelineFilterBinding.filterTimelineEventLabel.setOnClickListener {
            onTimelineEventListClicked()
        }

        timelineFilterBinding.filterTimelinePersonLabel.setOnClickListener {
            onTimelineUserListClicked()
        }

        timelineFilterBinding.filterTimelineTimeLabel.setOnClickListener {
            onTimelineFilterTimeClicked()
        }

        timelineFilterBinding.timelineFilterReset.setOnClickListener {
            resetFilter()
        }

        // Confirm only closes the screen, because each sub-screen's result has already been saved
        // when it returned.
        timelineFilterBinding.timelineFilterConfirm.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Repaints directly, because no onResume follows a click on this screen.
     */
    private fun resetFilter() {
        timelineFilterViewModel.resetTimelinePreferences()

        updateFilterLabels()
    }

    private fun onTimelineEventListClicked() {
        // Hands the stored event identifiers to the event sub-screen; the result arrives under
        // REQUEST_CODE_TIMELINE_FILTER_EVENTS.
        intentController.navigateToFilterEventLogActivity(this, timelineFilterViewModel.filterEventList)
    }

    private fun onTimelineUserListClicked() {
        intentController.navigateToSearchUsersOrGroupsActivity(this, timelineFilterViewModel.filterUserList, true)
    }

    private fun onTimelineFilterTimeClicked() {
        // Both bounds are passed as stored, including -1L when a bound is unset.
        intentController.navigateToTimelineFilterTimeActivity(this, timelineFilterViewModel.filterDateFrom, timelineFilterViewModel.filterDateTo)
    }

    override fun onResume() {
        super.onResume()

        updateFilterLabels()
    }

    /**
     * A label and its arrow turn the primary color when their filter is active. For example, a
     * from-date of -1 and a set to-date still colors the time row.
     */
    private fun updateFilterLabels() {
        updateSelectedEventIndicatorViews(timelineFilterBinding.filterTimelineEventLabel,
                timelineFilterBinding.filterTimelineArrow1, timelineFilterViewModel.filterEventList.isNotEmpty())
        updateSelectedEventIndicatorViews(timelineFilterBinding.filterTimelinePersonLabel,
                timelineFilterBinding.filterTimelineArrow2, timelineFilterViewModel.filterUserList.isNotEmpty())
        // -1 marks an unset date bound
        updateSelectedEventIndicatorViews(timelineFilterBinding.filterTimelineTimeLabel,
                timelineFilterBinding.filterTimelineArrow3,
                timelineFilterViewModel.filterDateFrom != -1L || timelineFilterViewModel.filterDateTo != -1L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that is not RESULT_OK is dropped before the when, so it never reaches super.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                IntentController.REQUEST_CODE_USERS_OR_GROUPS -> {
                    // Null when the result Intent is null; that null goes to the view model
                    // unchanged.
                    val extraGroupUsers = data?.getParcelableArrayListExtra<SelectedUsersOrGroups>("selected_groups_or_users")
                    timelineFilterViewModel.saveFilterUserList(extraGroupUsers)
                }

                IntentController.REQUEST_CODE_TIMELINE_FILTER_EVENTS -> {
                    val selectedEventListIdentifiers = data?.getStringArrayListExtra("selected_event_types")
                    timelineFilterViewModel.saveFilterEventList(selectedEventListIdentifiers)
                }

                IntentController.REQUEST_CODE_TIMELINE_FILTER_TIME -> {
                    // A missing Intent and a missing extra both give -1L. For example, choosing
                    // only a start date saves dateTo as -1L.
                    val dateFrom = data?.getLongExtra("selected_time_from", -1L) ?: -1L
                    val dateTo = data?.getLongExtra("selected_time_to", -1L) ?: -1L
                    timelineFilterViewModel.saveFilterDate(dateFrom, dateTo)
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onConnectionChange(isConnected: Boolean) {
        // nothing to do
    }

    private fun updateSelectedEventIndicatorViews(filterLabelTextView: TextViewCustom, filterArrowImageView: ImageView,
                                                  isEventSelected: Boolean) {
        // The same color drives both views, so a label and its arrow always match.
        filterLabelTextView.setTextColor(
                baseContext.color(if (isEventSelected) R.color.color_primary else android.R.color.black))

        // SRC_IN keeps the icon's shape and replaces its color with the tint.
        filterArrowImageView.setColorFilter(
                baseContext.color(if (isEventSelected) R.color.color_primary else android.R.color.black),
                PorterDuff.Mode.SRC_IN)

    }

    override fun onBackPressed() {
        // Every exit through back, up or confirm reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        finish()

        // Called after finish so the custom back animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_back_in_animation, R.anim.activity_back_out_animation)
        super.onBackPressed()
    }

}
