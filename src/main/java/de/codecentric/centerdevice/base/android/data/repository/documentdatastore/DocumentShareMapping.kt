/*
 * Converts between the document sharing domain types and the REST types on both sides of a share
 * call. On the way out, each to...Body function copies the domain request's fields into a Params
 * object wrapped in the body. On the way back, each extension turns a reply into a
 * CompletedWithErrors status carrying its failure lists. The functions keep no state, and each one
 * handles exactly one request or reply type.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentsBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.ShareDocumentsResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentListBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentListResponse
import de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest.UnShareDocumentResponse
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentsDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentListCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentListDomainRequest

/**
 * Request bodies of the document share calls, built from the domain requests, and the statuses
 * built from the bodies of their 200 replies (the replies that list failures).
 */
internal fun toShareDocumentBody(request: ShareDocumentDomainRequest) = ShareDocumentBody(
        params = ShareDocumentBody.Params(request.users, request.emails, request.groups, request.comment))

/**
 * Unlike the single-document body, these Params start with the request's documentIds, so one body
 * covers many documents. For example, documentIds [d1, d2] with users [u1] gives Params([d1, d2],
 * [u1], emails, groups, comment).
 */
internal fun toShareDocumentsBody(request: ShareDocumentsDomainRequest) = ShareDocumentsBody(
        params = ShareDocumentsBody.Params(request.documentIds, request.users, request.emails, request.groups, request.comment))

/**
 * Unshare bodies carry users, emails and groups but no comment.
 */
internal fun toUnshareDocumentBody(request: UnShareDocumentDomainRequest) = UnShareDocumentBody(
        params = UnShareDocumentBody.Params(request.users, request.emails, request.groups))

internal fun toUnshareDocumentListBody(request: UnShareDocumentListDomainRequest) = UnShareDocumentListBody(
        params = UnShareDocumentListBody.Params(request.documentIds, request.users, request.emails, request.groups))

internal fun ShareDocumentResponse.toDocumentShareStatus(): DocumentShareStatus =
        ShareDocumentCompletedWithErrors(failedUsers, failedGroups)

/**
 * The multi-document share status adds failedDocuments as a third argument to the users and groups
 * passed by the single-document version.
 */
internal fun ShareDocumentsResponse.toDocumentShareStatus(): DocumentShareStatus =
        ShareDocumentCompletedWithErrors(failedUsers, failedGroups, failedDocuments)

internal fun UnShareDocumentResponse.toDocumentUnShareStatus(): DocumentUnShareStatus =
        UnShareDocumentCompletedWithErrors(failedUsers, failedGroups, failedEmails)

/**
 * The arguments are positional: this status takes failedDocuments first, whereas the
 * single-document unshare status starts with failedUsers. Swapping the order here would put lists
 * into the wrong fields.
 */
internal fun UnShareDocumentListResponse.toDocumentListUnShareStatus(): DocumentUnShareStatus =
        UnShareDocumentListCompletedWithErrors(failedDocuments, failedUsers, failedGroups, failedEmails)
