/*
 * Gson model of one comment; only id is declared non-nullable, while both dates, author and text
 * may arrive as null.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CommentResponse(

    val id: String,

    @SerializedName("edit-date")
    val editDate: Date?,

    @SerializedName("creation-date")
    val creationDate: Date?,

    val author: String?,

    val text: String?)
