/*
 * Lets the user pick a search range as a from date and time and a to date and time, held in two
 * Calendar fields behind four ClearingTextView children. Tapping a field opens a DatePickerDialog
 * or TimePickerDialog. The dialog's listener passes the choice through a manage method, which
 * checks the range and rolls the value back on conflict. An update method then refreshes the text
 * and enables or disables the matching time field, and DateChangedCallback receives both instants.
 * A from value at the calendar minimum and a to value at the calendar maximum count as unset and
 * show as empty text.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.date

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.getHumanReadableDateText
import de.codecentric.centerdevice.base.android.presentation.util.getHumanReadableTimeFormat
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.custom.ClearingTextView
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import java.util.Calendar
import java.util.Date

class SearchFiltersDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    // Date and time in which user search for documents
    private var dateAndTimeFrom = Calendar.getInstance()
    private var dateAndTimeTo = Calendar.getInstance()

    // Date and time in which user search for documents by default - for reset reasons
    private lateinit var defaultTime: Calendar

    /**
     * Latest dialog of each kind, kept so onDetachedFromWindow can dismiss it; opening another
     * dialog replaces the reference without dismissing the previous one.
     */
    private var dateDialog: DatePickerDialog? = null
    private var timeDialog: TimePickerDialog? = null

    private var dateChangedCallback: DateChangedCallback? = null
    private var onClearedCallback: OnClearedCallback? = null

    /**
     * Null until onFinishInflate finds the children, so every access goes through a safe call and
     * earlier updates only change the calendars.
     */
    private var fromDate: ClearingTextView? = null
    private var fromTime: ClearingTextView? = null

    private var toDate: ClearingTextView? = null
    private var toTime: ClearingTextView? = null

    init {
        // Runs before inflation, so no text is touched; the minimum values take the early-return
        // branches of manageFromDate and manageFromTime and skip the range check.
        defaultTime = Calendar.getInstance()
        manageFromDate(defaultTime.getActualMinimum(Calendar.YEAR), defaultTime.getActualMinimum(Calendar.MONTH),
                defaultTime.getActualMinimum(Calendar.DAY_OF_MONTH))
        manageFromTime(defaultTime.getActualMinimum(Calendar.HOUR_OF_DAY), defaultTime.getActualMinimum(Calendar.MINUTE))
    }

    fun setCallback(datesDateChangedCallback: DateChangedCallback) {
        this.dateChangedCallback = datesDateChangedCallback
    }

    fun setOnClearedCallback(onClearedCallback: OnClearedCallback) {
        this.onClearedCallback = onClearedCallback
    }

    /**
     * A missing search_date_text child leaves the title unchanged.
     */
    fun setTitleText(text: String) {
        val viewById = this.findViewById<View>(R.id.search_date_text) as TextViewCustom?
        viewById?.text = text
    }

    /**
     * Returns both ends to their unset state without notifying dateChangedCallback: from to the
     * calendar minimum at 00:00, to the freshly taken current moment.
     */
    fun reset() {
        defaultTime = Calendar.getInstance()
        manageFromDate(defaultTime.getActualMinimum(Calendar.YEAR), defaultTime.getActualMinimum(Calendar.MONTH),
                defaultTime.getActualMinimum(Calendar.DAY_OF_MONTH))
        manageFromTime(defaultTime.getActualMinimum(Calendar.HOUR_OF_DAY), defaultTime.getActualMinimum(Calendar.MINUTE))

        // clone gives the to end its own Calendar, so later edits to it cannot move the reference
        // moment in defaultTime.
        dateAndTimeTo = defaultTime.clone() as Calendar
        fromDate?.setText("")
        toDate?.setText("")
        fromTime?.run {
            setText("")
            disable()
        }
        toTime?.run {
            setText("")
            disable()
        }
    }

    /**
     * Child views exist only after inflation, so they are looked up here; the layout preview skips
     * this step.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            initFromDate()
            initFromTime()

            initToDate()
            initToTime()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Edit mode is the layout preview, where no dialogs were created. Dismissing open pickers
        // stops them from reporting after the view has left the window. The date callback is
        // kept, since setCallback is not called again when the view is attached again.
        if (!isInEditMode) {
            dateDialog?.dismiss()
            timeDialog?.dismiss()
            dateDialog = null
            timeDialog = null
        }
    }

    /**
     * Restores ends saved as epoch milliseconds; a value of zero or less counts as absent and
     * leaves that end and its text untouched. A from value still at the calendar minimum lies long
     * before 1970, so its millis are negative and it is skipped too.
     */
    fun onRestoreViewState(millisFrom: Long, millisTo: Long) {
        // Refreshing the reference moment also moves the to date picker's upper bound and the
        // day-of-month maximum used by the unset check.
        defaultTime = Calendar.getInstance()
        if (millisFrom > 0) {
            dateAndTimeFrom.timeInMillis = millisFrom
            updateFromDateText()
            updateFromTimeText()
        }
        if (millisTo > 0) {
            dateAndTimeTo.timeInMillis = millisTo
            updateToDateText()
            updateToTimeText()
        }
    }

    /**
     * Shows empty text when the from time is at the minimum hour and minute, 00:00, and the
     * formatted time otherwise, so a chosen midnight looks unset.
     */
    private fun updateFromTimeText() {
        fromTime?.setText(if (dateAndTimeFrom.get(Calendar.HOUR_OF_DAY) == defaultTime.getActualMinimum(Calendar.HOUR_OF_DAY)
                        && dateAndTimeFrom.get(Calendar.MINUTE) == defaultTime.getActualMinimum(Calendar.MINUTE)) "" else dateAndTimeFrom.getHumanReadableTimeFormat())
        invalidate()
    }

    /**
     * Mirror for the to end: 23:59, the maximum hour and minute, shows as empty text.
     */
    private fun updateToTimeText() {
        toTime?.setText(if (dateAndTimeTo.get(Calendar.HOUR_OF_DAY) == defaultTime.getActualMaximum(Calendar.HOUR_OF_DAY)
                        && dateAndTimeTo.get(Calendar.MINUTE) == defaultTime.getActualMaximum(Calendar.MINUTE)) "" else dateAndTimeTo.getHumanReadableTimeFormat())
        invalidate()
    }

    /**
     * An unset from date empties the text and disables the from time field, so a time can only be
     * picked once a date is set.
     */
    private fun updateFromDateText() {
        if (isMinimalYear(dateAndTimeFrom) && isMinimalMonth(dateAndTimeFrom) && isMinimalDayOfMonth(dateAndTimeFrom)) {
            fromDate?.setText("")
            fromTime?.disable()
        } else {
            fromDate?.setText(dateAndTimeFrom.getHumanReadableDateText())
            fromTime?.enable()
        }
        invalidate()
    }

    /**
     * Unset means year, month and day all equal defaultTime's actual maxima; the day maximum
     * follows defaultTime's month, for example 30 in April. toTime is enabled or disabled through
     * a safe call on the value setText returns.
     */
    private fun updateToDateText() {
        toDate?.run {
            if (isMaximalYear(dateAndTimeTo) && isMaximalMonth(dateAndTimeTo) && isMaximalDayOfMonth(dateAndTimeTo)) {
                setText("")?.run {
                    toTime?.disable()
                }
            } else {
                setText(dateAndTimeTo.getHumanReadableDateText())?.run {
                    toTime?.enable()
                }
            }
        }
        invalidate()
    }

    /**
     * Opens at defaultTime's date, bounded below by the from instant and above by defaultTime, so
     * the to date can be neither before from nor after the last refresh of the reference moment.
     */
    private fun showToDateDialog() {
        val d = DatePickerDialog(context, R.style.DateTimeDialogTheme,
                OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    manageToDate(year, monthOfYear, dayOfMonth)
                    updateToDateText()
                    dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                },
                defaultTime.get(Calendar.YEAR),
                defaultTime.get(Calendar.MONTH),
                defaultTime.get(Calendar.DAY_OF_MONTH))
        // Sets the displayed date again without a change listener; only the dialog's set listener
        // reacts to the choice.
        d.datePicker.init(defaultTime.get(Calendar.YEAR), defaultTime.get(Calendar.MONTH),
                defaultTime.get(Calendar.DAY_OF_MONTH), null)

        d.datePicker.minDate = dateAndTimeFrom.timeInMillis
        d.datePicker.maxDate = defaultTime.timeInMillis

        d.show()
        dateDialog = d
    }

    /**
     * Opens at defaultTime's date; the allowed range runs from the calendar minimum to the current
     * to instant.
     */
    private fun showFromDateDialog() {
        val d = DatePickerDialog(context, R.style.DateTimeDialogTheme,
                OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    manageFromDate(year, monthOfYear, dayOfMonth)
                    updateFromDateText()
                    dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                },
                defaultTime.get(Calendar.YEAR),
                defaultTime.get(Calendar.MONTH),
                defaultTime.get(Calendar.DAY_OF_MONTH))
        d.datePicker.init(defaultTime.get(Calendar.YEAR), defaultTime.get(Calendar.MONTH),
                defaultTime.get(Calendar.DAY_OF_MONTH), null)

        d.datePicker.minDate = getMinDate()
        d.datePicker.maxDate = dateAndTimeTo.timeInMillis

        d.show()
        dateDialog = d
    }

    /**
     * Calendar minimum year, month and day at the current time of day, the earliest date the from
     * picker allows.
     */
    private fun getMinDate(): Long {
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, c.getActualMinimum(Calendar.YEAR))
        c.set(Calendar.MONTH, c.getActualMinimum(Calendar.MONTH))
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH))

        return c.timeInMillis
    }

    /**
     * Opens at defaultTime's hour and minute in 24-hour mode; the picker has no bounds, so
     * manageToTime does the range check.
     */
    private fun showToTimeDialog() {
        timeDialog = TimePickerDialog(context, R.style.DateTimeDialogTheme,
                OnTimeSetListener { view, hourOfDay, minute ->
                    manageToTime(hourOfDay, minute)
                    updateToTimeText()
                    dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                },
                defaultTime.get(Calendar.HOUR_OF_DAY),
                defaultTime.get(Calendar.MINUTE),
                true)

        timeDialog?.show()
    }

    /**
     * Same flow for the from end, with manageFromTime doing the range check.
     */
    private fun showFromTimeDialog() {
        timeDialog = TimePickerDialog(context, R.style.DateTimeDialogTheme,
                OnTimeSetListener { view, hourOfDay, minute ->
                    manageFromTime(hourOfDay, minute)
                    updateFromTimeText()
                    dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                },
                defaultTime.get(Calendar.HOUR_OF_DAY),
                defaultTime.get(Calendar.MINUTE),
                true)

        timeDialog?.show()
    }

    /**
     * Picking exactly the minimum date stores it and returns early, so the unset value never fails
     * the range check. Otherwise the date is stored; if from then lies after to, a message is
     * shown and only the date fields return to the minimum, keeping hour and minute.
     */
    private fun manageFromDate(year: Int, month: Int, day: Int) {
        dateAndTimeFrom.apply {
            if (year == defaultTime.getActualMinimum(Calendar.YEAR)) {
                if (month == defaultTime.getActualMinimum(Calendar.MONTH)) {
                    if (day == defaultTime.getActualMinimum(Calendar.DAY_OF_MONTH)) {
                        // user chose date from default values - treat as uninitialized
                        set(Calendar.YEAR, defaultTime.getActualMinimum(Calendar.YEAR))
                        set(Calendar.MONTH, defaultTime.getActualMinimum(Calendar.MONTH))
                        set(Calendar.DAY_OF_MONTH, defaultTime.getActualMinimum(Calendar.DAY_OF_MONTH))
                        return
                    }
                }
            }

            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)

            // Example: to is 10 May 14:00 and the user picks 11 May as from date; from now lies
            // after to, so its date returns to the minimum and updateFromDateText shows it as
            // empty.
            if (isFromHigherThanTo()) {
                showMessage(context, "Chosen date is higher than to date time!")

                // reverse it to default value
                set(Calendar.YEAR, defaultTime.getActualMinimum(Calendar.YEAR))
                set(Calendar.MONTH, defaultTime.getActualMinimum(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, defaultTime.getActualMinimum(Calendar.DAY_OF_MONTH))
            }
        }
    }

    /**
     * Stores the chosen date but keeps to's hour and minute; if to then lies before from, a
     * message is shown and the date moves to defaultTime's maximum year, month and day, which
     * updateToDateText shows as empty.
     */
    private fun manageToDate(year: Int, month: Int, day: Int) {
        dateAndTimeTo.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)

            if (time.before(dateAndTimeFrom.time)) {
            }

            // Example: from is 10 May 09:00 and to keeps 08:00 while the user picks 10 May, so to
            // lies before from and is rolled back.
            if (isToLowerThanFrom()) {
                showMessage(context, "Chosen date is lower than from date time!")
                set(Calendar.YEAR, defaultTime.getActualMaximum(Calendar.YEAR))
                set(Calendar.MONTH, defaultTime.getActualMaximum(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, defaultTime.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }
    }

    /**
     * Choosing 00:00 stores it and returns without a range check. Otherwise, a from time after to
     * is rolled back to 00:00, which shows as empty. Example: both ends on 10 May with to at
     * 14:00; picking 15:30 puts from after to, so it returns to 00:00.
     */
    private fun manageFromTime(hourOfDay: Int, minute: Int) {
        dateAndTimeFrom.apply {
            if (hourOfDay == defaultTime.getActualMinimum(Calendar.HOUR_OF_DAY)) {
                if (minute == defaultTime.getActualMinimum(Calendar.MINUTE)) {
                    // user chose hour and minutes from default values - treat as uninitialized
                    set(Calendar.HOUR_OF_DAY, defaultTime.getActualMinimum(Calendar.HOUR_OF_DAY))
                    set(Calendar.MINUTE, defaultTime.getActualMinimum(Calendar.MINUTE))
                    return
                }
            }

            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)

            if (isFromHigherThanTo()) {
                showMessage(context, "Chosen time is higher than to date time!")

                // reverse it to default value
                set(Calendar.HOUR_OF_DAY, defaultTime.getActualMinimum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, defaultTime.getActualMinimum(Calendar.MINUTE))
            }
        }

    }

    /**
     * No early return here, so every choice is checked; a to time before from becomes 23:59, shown
     * as empty. Example: from 10 May 09:00, to on 10 May, choosing 08:15 yields 23:59.
     */
    private fun manageToTime(hourOfDay: Int, minute: Int) {
        dateAndTimeTo.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            if (isToLowerThanFrom()) {
                showMessage(context, "Chosen time is lower than from date time!")

                // reverse it to default value
                set(Calendar.HOUR_OF_DAY, defaultTime.getActualMaximum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, defaultTime.getActualMaximum(Calendar.MINUTE))
            }
        }
    }

    /**
     * Strict comparison, so equal instants are accepted; isToLowerThanFrom is the same test seen
     * from the other end.
     */
    private fun isFromHigherThanTo(): Boolean {
        return dateAndTimeFrom.time.after(dateAndTimeTo.time)
    }

    private fun isToLowerThanFrom(): Boolean {
        return dateAndTimeTo.time.before(dateAndTimeFrom.time)
    }

    /**
     * Every call in this class passes a non-null pair of the from and to instants, with unset ends
     * carried as their stored sentinel values.
     */
    interface DateChangedCallback {
        fun onDatesChanged(dates: Pair<Date, Date>?)
    }

    /**
     * Receives the cleared date field; only the two date fields report here, the time fields do
     * not.
     */
    interface OnClearedCallback {
        fun onCleared(view: View)
    }

    private fun initToDate() {
        toDate = findViewById<ClearingTextView>(R.id.search_date_to)
        // Clearing the to date resets the to end to a copy of defaultTime rather than the calendar
        // maximum, empties and disables the to time field, then notifies both callbacks.
        toDate?.initViews(context.getText(R.string.search_date_text) as String, { showToDateDialog() },
                object : ClearingTextView.ClearingTextCallback {
                    override fun onCleared() {
                        dateAndTimeTo = defaultTime.clone() as Calendar
                        toTime?.run {
                            setText("")
                            disable()
                        }
                        dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                        if (onClearedCallback != null) {
                            onClearedCallback?.onCleared(toDate!!)
                        }
                    }
                })
    }

    private fun initToTime() {
        toTime = findViewById<ClearingTextView>(R.id.search_time_to)
        toTime?.run {
            // Clearing the to time feeds defaultTime's hour and minute through manageToTime, so a
            // result before from becomes 23:59; the text is not refreshed here.
            initViews(context.getText(R.string.search_time_text) as String, { showToTimeDialog() },
                    object : ClearingTextView.ClearingTextCallback {
                        override fun onCleared() {
                            manageToTime(defaultTime.get(Calendar.HOUR_OF_DAY), defaultTime.get(Calendar.MINUTE))
                            dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                        }
                    })
            // Starts disabled until a to date is shown.
            disable()
        }
    }

    private fun initFromDate() {
        fromDate = findViewById<ClearingTextView>(R.id.search_date_from)
        fromDate?.initViews(context.getText(R.string.search_date_text) as String, { showFromDateDialog() },
                object : ClearingTextView.ClearingTextCallback {
                    override fun onCleared() {

                        // Minimums are read from dateAndTimeFrom; when they equal defaultTime's,
                        // both manage calls take their early-return branches and skip the range
                        // check.
                        manageFromDate(dateAndTimeFrom.getActualMinimum(Calendar.YEAR), dateAndTimeFrom.getActualMinimum(Calendar.MONTH),
                                dateAndTimeFrom.getActualMinimum(Calendar.DAY_OF_MONTH))
                        manageFromTime(dateAndTimeFrom.getActualMinimum(Calendar.HOUR_OF_DAY), dateAndTimeFrom.getActualMinimum(Calendar.MINUTE))

                        // Empties the from time text, since the time is now 00:00, and disables
                        // the field as an unset date requires.
                        updateFromTimeText()
                        fromTime?.disable()
                        dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                        if (onClearedCallback != null) {
                            onClearedCallback?.onCleared(fromDate!!)
                        }

                    }
                })
    }

    private fun initFromTime() {
        fromTime = findViewById<ClearingTextView>(R.id.search_time_from)
        fromTime?.run {
            initViews(context.getText(R.string.search_time_text) as String, { showFromTimeDialog() },
                    object : ClearingTextView.ClearingTextCallback {
                        override fun onCleared() {
                            // Resets only hour and minute to the minimum, which manageFromTime
                            // stores without a range check; the text is not refreshed here.
                            manageFromTime(dateAndTimeFrom.getActualMinimum(Calendar.HOUR_OF_DAY), dateAndTimeFrom.getActualMinimum(Calendar.MINUTE))
                            dateChangedCallback?.onDatesChanged(Pair(dateAndTimeFrom.time, dateAndTimeTo.time))
                        }
                    })
            // Starts disabled until a from date is set.
            disable()
        }
    }

    /**
     * Each helper compares one field of c with defaultTime's actual minimum or maximum; an end
     * counts as unset only when all three date checks hold.
     */
    private fun isMinimalYear(c: Calendar): Boolean {
        return c.get(Calendar.YEAR) == defaultTime.getActualMinimum(Calendar.YEAR)
    }

    private fun isMinimalMonth(c: Calendar): Boolean {
        return c.get(Calendar.MONTH) == defaultTime.getActualMinimum(Calendar.MONTH)
    }

    private fun isMinimalDayOfMonth(c: Calendar): Boolean {
        return c.get(Calendar.DAY_OF_MONTH) == defaultTime.getActualMinimum(Calendar.DAY_OF_MONTH)
    }

    private fun isMaximalYear(c: Calendar): Boolean {
        return c.get(Calendar.YEAR) == defaultTime.getActualMaximum(Calendar.YEAR)
    }

    private fun isMaximalMonth(c: Calendar): Boolean {
        return c.get(Calendar.MONTH) == defaultTime.getActualMaximum(Calendar.MONTH)
    }

    private fun isMaximalDayOfMonth(c: Calendar): Boolean {
        return c.get(Calendar.DAY_OF_MONTH) == defaultTime.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
