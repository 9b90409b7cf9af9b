/*
 * Builds a CommentModel from a CommentDomain. The two ids go through the constructor and the other
 * values are set on the new object before it is returned.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import javax.inject.Inject

/**
 * Maps a comment from the domain layer to its presentation model.
 */
class CommentModelMapper @Inject constructor() {

    fun transform(commentDomain: CommentDomain): CommentModel =
        CommentModel(commentDomain.commentId, commentDomain.userId).apply {
            // Content, dates and the author's names are copied as they are, with no formatting, so
            // the model holds the same values as the domain object.
            content = commentDomain.content
            dateCreated = commentDomain.dateCreated
            dateEdited = commentDomain.dateEdited
            userFirstName = commentDomain.userFirstName
            userLastName = commentDomain.userLastName
        }
}
