/*
 * The started progress state, which never reports paused because nothing here changes its private
 * false flag.
 */
package de.codecentric.centerdevice.base.android.domain.model

class StatProgressDomainStarted(
    documentId: String,
    bytesRead: Long,
    size: Long,
    done: Boolean
) : StatProgressDomain(documentId, bytesRead, size, done) {
    private var isPaused = false

    override fun isPaused(): Boolean = isPaused
}
