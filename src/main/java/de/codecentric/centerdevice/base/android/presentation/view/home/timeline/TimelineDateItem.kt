/*
 * A date header row in the timeline list. Its equality and hash depend only on the formatted date
 * string, so two headers with the same text are equal.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

class TimelineDateItem(val date: String) : TimelineItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineDateItem) return false

        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    override fun toString(): String {
        return "TimelineDateItem(date=$date)"
    }
}
