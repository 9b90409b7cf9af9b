/*
 * Copies id, text, creation date and edit date from a comment response onto the given entity and
 * returns that same entity; other entity fields are kept.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentResponse
import javax.inject.Inject

class CommentDataMapper @Inject constructor()
{
    fun transform(response: CommentResponse, entity: CommentDataEntity): CommentDataEntity {

        entity.commentId = response.id
        entity.content = response.text
        entity.created = response.creationDate
        entity.lastEdited = response.editDate

        return entity
    }
}
