/*
 * Maps a comment row in the per-tenant database, tied to its author and to the document it was
 * made on. DocumentData.comments is the inverse side of the document reference.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.ManyToOne
import io.requery.Persistable
import java.util.Date

@Entity(model = "tenant")
interface CommentData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var commentId: String
    var content: String?
    var created: Date?
    var lastEdited: Date?

    @get:ManyToOne
    var owner: UserData?

    @get:ManyToOne
    var document: DocumentData?
}
