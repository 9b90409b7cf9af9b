/*
 * The paused progress state; init fixes its flag to true, so isPaused always returns true whatever
 * values are passed in.
 */
package de.codecentric.centerdevice.base.android.domain.model

class StatProgressDomainPaused(
    documentId: String,
    bytesRead: Long,
    size: Long,
    done: Boolean
) : StatProgressDomain(documentId, bytesRead, size, done) {
    private val isPaused: Boolean

    init {
        isPaused = true
    }

    override fun isPaused(): Boolean = isPaused
}
