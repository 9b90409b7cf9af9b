/*
 * Holds everything known about one document: its owner and uploader, file facts, dates, which
 * renderings exist, which files were downloaded, and the collections, folders, tags, groups,
 * comments, versions and sharers tied to it.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

/**
 * Only documentId must be given; size and counts start at 0, flags at false, lists empty and
 * references null. Because locker is private, code outside this class can only set it through the
 * constructor and never read it.
 */
class DocumentDetailsDomain(
    val documentId: String,
    var owner: UserDomain? = null,
    var uploader: UserDomain? = null,
    var filename: String? = null,
    var mimeType: String? = null,
    private var locker: UserDomain? = null,
    var size: Long = 0,
    var version: Int = 0,
    var numPages: Int = 0,
    var representationJpg: Boolean = false,
    var representationPng: Boolean = false,
    var representationPdf: Boolean = false,
    var representationMp4: Boolean = false,
    var representationText: Boolean = false,
    var downloadedOriginal: Boolean = false,
    var downloadedPdf: Boolean = false,
    var newVersionAvailable: Boolean = false,
    var versionDate: Date? = null,
    var documentDate: Date? = null,
    var uploadDate: Date? = null,
    var collections: List<CollectionDomain> = emptyList(),
    var folders: List<FolderDomain> = emptyList(),
    var tags: List<String> = emptyList(),
    var groups: List<GroupDomain> = emptyList(),
    var comments: List<CommentDomain> = emptyList(),
    var versions: List<VersionDomain> = emptyList(),
    var sharers: List<UserDomain> = emptyList(),
    var publicLink: PublicLinkDomain? = null
)
