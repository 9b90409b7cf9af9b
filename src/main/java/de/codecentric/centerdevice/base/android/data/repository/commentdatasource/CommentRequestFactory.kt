/*
 * Wraps comment text into the request body that the comment service's create and edit calls send.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource

import de.codecentric.centerdevice.base.android.data.net.restrequests.commentrequest.CommentRequest

class CommentRequestFactory {

    fun create(text: String): CommentRequest {
        return CommentRequest(text)
    }
}
