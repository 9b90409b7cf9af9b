/*
 * Progress of reading a document's bytes, with subclasses deciding whether the state counts as
 * paused.
 */
package de.codecentric.centerdevice.base.android.domain.model

abstract class StatProgressDomain(
    val documentId: String,
    var bytesRead: Long,
    var size: Long,
    var done: Boolean
) {
    abstract fun isPaused(): Boolean
}
