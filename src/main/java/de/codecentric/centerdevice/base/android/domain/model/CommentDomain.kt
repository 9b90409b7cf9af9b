/*
 * Holds one comment with its creation and edit dates and its author's id and names; only commentId
 * is required.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

class CommentDomain(
    val commentId: String,
    var content: String? = null,
    var dateCreated: Date? = null,
    var dateEdited: Date? = null,
    var userId: String? = null,
    var userLastName: String? = null,
    var userFirstName: String? = null
)
