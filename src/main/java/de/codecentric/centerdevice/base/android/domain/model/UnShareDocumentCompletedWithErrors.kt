/*
 * Unshare outcome that names the users, groups and emails that failed for a single document.
 */
package de.codecentric.centerdevice.base.android.domain.model

class UnShareDocumentCompletedWithErrors(val failedUsers: List<String>,
                                         val failedGroups: List<String>,
                                         private val failedEmails: List<String>) : DocumentUnShareStatus()
