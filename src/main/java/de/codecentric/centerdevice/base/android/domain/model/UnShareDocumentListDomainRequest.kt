/*
 * Request to unshare several documents at once, like the single-document request but with a list
 * of ids.
 */
package de.codecentric.centerdevice.base.android.domain.model

/**
 * Only documentIds is required. The action defaults to "unshare" and the other fields default to
 * empty.
 */
class UnShareDocumentListDomainRequest(private val action: String = "unshare",
                                       val documentIds: List<String>,
                                       val users: List<String> = listOf(),
                                       val emails: List<String> = listOf(),
                                       val groups: List<String> = listOf(),
                                       private val comment: String = "")
