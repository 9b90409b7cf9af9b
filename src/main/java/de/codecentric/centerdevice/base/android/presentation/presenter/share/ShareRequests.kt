/*
 * Thin builders that wrap share-screen input into domain request objects. The two share builders
 * pass the fixed action string "share" positionally, ahead of the ids, recipients and comment.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.share

import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentsDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentListDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain

/*
 * The share and unshare requests built from what the share screens pass in.
 */

fun createShareDocumentRequest(
    documentId: String,
    users: List<String>,
    groups: List<String>,
    emails: List<String>,
    comment: String
) = ShareDocumentDomainRequest("share", documentId, users, emails, groups, comment)

/**
 * The parameter order differs from createShareDocumentRequest (emails before groups here), but
 * both builders hand users, emails and groups to their constructors in that same order.
 */
fun createShareDocumentsRequest(
    documentIds: List<String>,
    users: List<String>,
    emails: List<String>,
    groups: List<String>,
    comment: String
) = ShareDocumentsDomainRequest("share", documentIds, users, emails, groups, comment)

/**
 * Unsharing takes no emails, comment or action string; the id, users and groups go in by named
 * arguments, so parameter order in the domain class does not matter.
 */
fun unShareCollectionRequest(collectionId: String, users: List<String>, groups: List<String>) =
    UnShareCollectionRequestDomain(collectionId = collectionId, users = users, groups = groups)

fun unShareDocumentRequest(documentId: String, users: List<String>, groups: List<String>) =
    UnShareDocumentDomainRequest(documentId = documentId, users = users, groups = groups)

fun unShareDocumentListRequest(documentIds: List<String>, users: List<String>, groups: List<String>) =
    UnShareDocumentListDomainRequest(documentIds = documentIds, users = users, groups = groups)
