package de.codecentric.centerdevice.base.android.data.net.restrequests.commentrequest

/**
 * Serializes as {"text":...}.
 */
class CommentRequest(private val text: String)
