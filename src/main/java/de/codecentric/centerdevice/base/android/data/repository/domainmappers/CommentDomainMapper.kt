/*
 * Converts cached comment entities into CommentDomain objects. Content and timestamps are copied,
 * and the optional owner is flattened into id and name fields. transformList applies transform to
 * each entry.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import javax.inject.Inject

class CommentDomainMapper @Inject constructor() {

    /**
     * An empty input returns an empty list straight away; otherwise there is one comment per
     * entity, in input order.
     */
    fun transformList(comments: List<CommentDataEntity>): List<CommentDomain> {
        return if (comments.isNotEmpty()) {
            val list = ArrayList<CommentDomain>(10)
            comments.forEach {
                list.add(transform(it))
            }

            list
        } else {
            listOf()
        }
    }

    fun transform(comment: CommentDataEntity): CommentDomain {
        val commentDomain = CommentDomain(comment.commentId)
        commentDomain.content = comment.content
        commentDomain.dateCreated = comment.created
        commentDomain.dateEdited = comment.lastEdited
        // Without an owner, the user fields are not assigned and keep whatever values
        // CommentDomain starts with.
        if(comment.owner != null) {
            commentDomain.userId = comment.owner?.userId
            commentDomain.userFirstName = comment.owner?.firstName
            commentDomain.userLastName = comment.owner?.lastName
        }

        return commentDomain
    }
}
