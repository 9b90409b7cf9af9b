/*
 * Formats dates as ISO 8601 strings with milliseconds and parses minute-precision UTC timestamps.
 */
package de.codecentric.centerdevice.base.android.data.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeDateUtils {

    /**
     * A null date yields an empty string; each call builds its own SimpleDateFormat, since that
     * class is not thread-safe.
     */
    fun getDateString(date: Date?, timezone: String = "UTC"): String {
        if (date == null) {
            return ""
        }

        val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.GERMANY)
        iso8601Format.timeZone = TimeZone.getTimeZone(timezone)
        return iso8601Format.format(date)
    }


    @Throws(ParseException::class)
    fun toDate(text: String): Date {
        val timeZone = "UTC"
        // Expects text such as 2020-01-31T14:05Z; text it cannot parse throws ParseException.
        val zulu = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.getDefault())
        zulu.timeZone = TimeZone.getTimeZone(timeZone)

        return zulu.parse(text)
    }
}
