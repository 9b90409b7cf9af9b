/*
 * Request to unshare one document from the listed users, emails and groups.
 */
package de.codecentric.centerdevice.base.android.domain.model

/**
 * The action defaults to "unshare" and the recipient lists default to empty, so callers pass only
 * the targets they need.
 */
class UnShareDocumentDomainRequest(private val action: String = "unshare",
                                   val documentId: String,
                                   val users: List<String> = listOf(),
                                   val emails: List<String> = listOf(),
                                   val groups: List<String> = listOf(),
                                   private val comment: String = "")
