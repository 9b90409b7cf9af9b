/*
 * A date entry in the comment list: it wraps one Date. Equality, hash code and text depend only on
 * that date, so two entries for the same instant compare equal.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import java.util.Date

class CommentDateItem(
    val date: Date,
) : CommentListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CommentDateItem
        if (date != other.date) return false
        return true
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    override fun toString(): String {
        return "CommentDateItem(date=$date)"
    }
}
