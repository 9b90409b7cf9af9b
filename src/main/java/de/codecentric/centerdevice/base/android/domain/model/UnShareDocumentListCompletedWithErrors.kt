/*
 * Unshare outcome for several documents, listing the documents, users, groups and emails that
 * failed.
 */
package de.codecentric.centerdevice.base.android.domain.model

/**
 * All fields are private, so callers can tell this outcome only by its type.
 */
class UnShareDocumentListCompletedWithErrors(private val failedDocuments: List<String>,
                                             private val failedUsers: List<String>,
                                             private val failedGroups: List<String>,
                                             private val failedEmails: List<String>) : DocumentUnShareStatus()
