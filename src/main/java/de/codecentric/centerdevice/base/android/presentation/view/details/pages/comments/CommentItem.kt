/*
 * A comment entry in the comment list: it wraps one CommentModel. Equality and hashing are passed
 * to that model, so two items are equal exactly when their models are equal.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

class CommentItem(
    val model: CommentModel
) : CommentListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CommentItem
        // The result depends entirely on how CommentModel defines equals.
        if (model != other.model) return false
        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun toString(): String {
        return "CommentItem(model=$model)"
    }
}
