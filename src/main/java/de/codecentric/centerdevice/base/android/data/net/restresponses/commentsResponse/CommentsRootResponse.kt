package de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse

class CommentsRootResponse {
    /**
     * Stays null unless deserialization fills it, so callers must handle null.
     */
    val comments: List<CommentResponse>? = null
}
