/*
 * Lets the user pick a from/to date range for the timeline filter and hands it back to the caller
 * as an activity result. A caller starts it through getCallingIntent with initial
 * epoch-millisecond bounds, and initDefaultValues loads those into the picker view. Picker
 * callbacks keep fromDate and toDate up to date, and onCleared drops a single bound. The confirm
 * button packs both dates into the result with RESULT_OK and closes the screen, while the cancel
 * button only clears the picker and both dates.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import de.codecentric.centerdevice.base.android.databinding.ActivityTimelineFilterTimeBinding
import de.codecentric.centerdevice.base.android.databinding.SearchDatePickerBinding
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.date.SearchFiltersDatePicker
import java.util.Date
import kotlin.Pair
import timber.log.Timber

@Suppress("MagicNumber")
class TimelineFilterDateTimeActivity : BaseActivity(),
    SearchFiltersDatePicker.DateChangedCallback, SearchFiltersDatePicker.OnClearedCallback {

    private lateinit var timelineFilterBinding: ActivityTimelineFilterTimeBinding
    private lateinit var datePickerBinding: SearchDatePickerBinding
    private lateinit var datesView: SearchFiltersDatePicker
    private var fromDate: Date? = null
    private var toDate: Date? = null

    override fun onConnectionChange(connected: Boolean) {
        // Do nothing now.
    }

    /**
     * setContentView must come before setup and findViewById, because both look up views inside
     * the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timelineFilterBinding = ActivityTimelineFilterTimeBinding.inflate(layoutInflater)
        datePickerBinding = SearchDatePickerBinding.inflate(layoutInflater)
        setContentView(timelineFilterBinding.root)
        setup(timelineFilterBinding.timelineFilterDateTimeToolbar)
        datesView = findViewById(de.centerdevice.android.R.id.timeline_filter_dates)
        datesView.setTitleText(getString(de.centerdevice.android.R.string.timeline_filter_time_label))
        datesView.setCallback(this)
        datesView.setOnClearedCallback(this)
        timelineFilterBinding.timelineFilterTimeCancel.setOnClickListener { reset() }
        timelineFilterBinding.timelineFilterTimeConfirm.setOnClickListener { confirm() }
        // Runs last, since it pushes the initial range into datesView, which must already be found
        // and configured.
        initDefaultValues()
    }

    /**
     * Cancel does not close the screen or set a result; it only empties the range so a later
     * confirm returns no bounds.
     */
    private fun reset() {
        datesView.reset()
        fromDate = null
        toDate = null
    }

    private fun initDefaultValues() {
        // -1 marks a missing bound; getCallingIntent callers pass -1 for "no initial date".
        val initialTimeFrom = intent.getLongExtra(INITIAL_TIME_FROM, -1L)
        val initialTimeTo = intent.getLongExtra(INITIAL_TIME_TO, -1L)
        // Nothing is restored only when both values are -1; if at least one is set, both are
        // turned into Date objects and passed to the picker as they are.
        if (initialTimeFrom != -1L || initialTimeTo != -1L) {
            this.fromDate = Date(initialTimeFrom)
            this.toDate = Date(initialTimeTo)
            Timber.d("From date: %s", this.fromDate.toString())
            Timber.d("To date: %s", this.toDate.toString())
            datesView.onRestoreViewState(initialTimeFrom, initialTimeTo)
        }
    }

    private fun confirm() {
        val returnIntent = Intent()
        // A bound that was never picked or was cleared is null here, so the extra carries null
        // rather than a number.
        returnIntent.putExtra(TIME_FROM_KEY, fromDate?.time)
        returnIntent.putExtra(TIME_TO_KEY, toDate?.time)
        setResult(Activity.RESULT_OK, returnIntent)
        // The result is set before going back, so the caller receives RESULT_OK with these extras
        // when this screen finishes.
        onBackPressed()
    }

    private fun setup(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title =
                getString(de.centerdevice.android.R.string.timeline_filter_date_activity_title)
        }
        // Toolbar navigation leaves without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The safe call tolerates a layout without search_date_image.
        findViewById<View>(de.centerdevice.android.R.id.search_date_image)?.visibility = View.GONE
    }

    companion object {
        /**
         * The two result keys are public so the caller can read the returned extras, while the
         * initial keys stay private to getCallingIntent.
         */
        const val TIME_FROM_KEY = "selected_time_from"
        const val TIME_TO_KEY = "selected_time_to"
        private const val INITIAL_TIME_FROM = "initial_time_from"
        private const val INITIAL_TIME_TO = "initial_time_to"

        fun getCallingIntent(
            activity: Activity,
            initialTimeFrom: Long,
            initialTimeTo: Long
        ): Intent {
            return Intent(activity, TimelineFilterDateTimeActivity::class.java)
                .apply {
                    putExtra(INITIAL_TIME_FROM, initialTimeFrom)
                    putExtra(INITIAL_TIME_TO, initialTimeTo)
                }
        }
    }

    /**
     * A null event clears both bounds at once.
     */
    override fun onDatesChanged(event: Pair<Date, Date>?) {
        fromDate = event?.first
        toDate = event?.second
    }

    override fun onCleared(view: View) {
        // Clearing the "from" or "to" field drops that bound; clearing any other view leaves both
        // dates unchanged.
        if (view.id == de.centerdevice.android.R.id.search_date_to) toDate = null
        if (view.id == de.centerdevice.android.R.id.search_date_from) fromDate = null
    }
}
