package de.codecentric.centerdevice.base.android.presentation.util

import android.content.Context
import de.centerdevice.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal
}

/**
 * Returns a date string in the following format dd.MM.yyyy, e.g. 04.09.2017
 */
fun Calendar.getHumanReadableDateText(): String {
    var day = get(Calendar.DAY_OF_MONTH).toString()
    var month = (get(Calendar.MONTH) + 1).toString() //month is zero-based
    val year = get(Calendar.YEAR).toString()
    //concatenate a leading zero, if the number string looks like single digit
    day = if (day.length == 1) "0" + day else day
    month = if (month.length == 1) "0" + month else month
    return "$day.$month.$year"
}

/**
 * Returns a time string in the following format HH:MM, e.g. 14:34
 */
fun Calendar.getHumanReadableTimeFormat(): String {
    var hour = get(Calendar.HOUR_OF_DAY).toString()
    var minute = get(Calendar.MINUTE).toString()
    //concatenate a leading zero, if the number string looks like single digit
    hour = if (hour.length == 1) "0" + hour else hour
    minute = if (minute.length == 1) "0" + minute else minute
    return "$hour:$minute"
}

/**
 * Checks if a given date is "yesterday", which means the day is before today and both days are in the same year
 */
fun Date.isYesterday(): Boolean {

    val yesterday = Calendar.getInstance()
    // Subtracting a day rolls across year boundaries, so on 1 January this gives 31 December of
    // the previous year.
    yesterday.add(Calendar.DAY_OF_YEAR, -1)

    val given = Calendar.getInstance()
    given.time = this

    return (yesterday.get(Calendar.YEAR) == given.get(Calendar.YEAR)
            && yesterday.get(Calendar.DAY_OF_YEAR) == given.get(Calendar.DAY_OF_YEAR))
}

/**
 * Checks if a given date is today
 */
fun Date.isToday(): Boolean {

    val today = Calendar.getInstance()

    val given = Calendar.getInstance()
    given.time = this

    // Both calendars use the default time zone, so "today" follows the device zone.
    return (today.get(Calendar.YEAR) == given.get(Calendar.YEAR)
            && today.get(Calendar.DAY_OF_YEAR) == given.get(Calendar.DAY_OF_YEAR))
}

/**
 * Returns a human readable string for a date
 */
fun Date.getDateString(context: Context): String {
    // Today is checked before yesterday; other dates fall back to dd.MM.yyyy.
    return when {
        this.isToday() -> context.getString(R.string.details_comment_today)
        this.isYesterday() -> context.getString(R.string.details_comment_yesterday)
        else -> this.toCalendar().getHumanReadableDateText()
    }
}

/**
 * Checks whether two dates are in the same day
 */
fun Date.isSameDayAs(date: Date?): Boolean {

    // A null date throws IllegalArgumentException.
    requireNotNull(date) { "The dates must not be null" }

    val cal1 = Calendar.getInstance()
    cal1.time = this

    val cal2 = Calendar.getInstance()
    cal2.time = date

    // ERA is compared too, so the same year number before and after the epoch boundary does not
    // match.
    return cal1[Calendar.ERA] == cal2[Calendar.ERA] &&
            cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
            cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
}

fun String.formatDateFromDateString(inputDateFormat: String, outputDateFormat: String): String {
    val inputFormat = SimpleDateFormat(inputDateFormat, Locale.getDefault())
    val outputFormat = SimpleDateFormat(outputDateFormat, Locale.getDefault())
    // parse throws ParseException when the string does not match inputDateFormat.
    val date = inputFormat.parse(this)
    return outputFormat.format(date)
}

/**
 * This has no zone suffix and is formatted in the default time zone.
 */
fun Date.getDateTimeString(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(this)

/**
 * Gets a date from the expected format "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ".
 */
fun String.toFormattedDate(): Date {
    // The pattern needs an offset such as "2017-09-04T14:34:00.000+0200".
    val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ"
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.parse(this)
}

@JvmName("dateStringOf")
fun getDateString(date: Date, context: Context) = date.getDateString(context)
