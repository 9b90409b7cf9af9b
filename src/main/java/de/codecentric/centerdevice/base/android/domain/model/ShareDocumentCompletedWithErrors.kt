/*
 * A DocumentShareStatus variant naming the users and groups for which sharing failed.
 */
package de.codecentric.centerdevice.base.android.domain.model

class ShareDocumentCompletedWithErrors(
    val failedUsers: List<String>,
    val failedGroups: List<String>,
    private val failedDocument: List<String> = emptyList()
) : DocumentShareStatus()
