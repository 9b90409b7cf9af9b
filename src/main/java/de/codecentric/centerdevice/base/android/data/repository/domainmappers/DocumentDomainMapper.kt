/*
 * Converts documents between cached database entities, network request and response models, and
 * domain models. A cached DocumentDataEntity becomes either a reduced DocumentDomain for lists
 * (transformSimpleList) or a full DocumentDetailsDomain (transformDocumentDetails). The full form
 * is assembled from per-field helpers for users, collections, folders, tags, groups, comments,
 * versions and sharers. Outbound, transformSearch turns a DocumentRequestDomain into a
 * DocumentRequestData. Inbound, transformSearchResult turns a SearchDataModel into a
 * DocumentSearchDomain whose documents reuse the simple list mapping. The mapper keeps no fields,
 * so its calls share no state and need no order.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentVersionData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.GroupData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.TagData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserData
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.DeleteResponseData
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.FacetsResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.SearchDataModel
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.domain.model.DeleteResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.model.VersionDomain
import javax.inject.Inject

class DocumentDomainMapper @Inject constructor() {

    // Simple: Documents (Search Request, List of documents)
    // =====================================================

    fun transformSimpleList(documents: List<DocumentDataEntity>): List<DocumentDomain> {
        // Maps each entity one to one and keeps input order; an empty input gives an empty list.
        return documents.map {
            transformDocumentSimple(it) }
    }

    /**
     * Builds the list-row view from scalar fields, the public link id and the flattened owner and
     * uploader names; nested lists such as tags or comments are not copied.
     */
    private fun transformDocumentSimple(document: DocumentDataEntity): DocumentDomain {
        val result = DocumentDomain(document.documentId)
        result.filename = document.fileName
        // Only the link id is kept, not the whole link; a document without a public link leaves
        // link null.
        result.link = document.publicLink?.publicLinkId
        result.mimeType = document.mimeType
        result.size = document.size
        result.versionDate = document.versionDate
        result.documentDate = document.documentDate
        result.version = document.version
        result.downloadedOriginal = document.downloadedOriginal
        result.downloadedPdf = document.downloadedPdf
        result.newVersionAvailable = document.newVersionAvailable
        result.downloadedLocallyDate = document.downloadedLocallyDate

        // An owner whose userId is the marker "not-visible" is treated like a missing owner, so
        // userId and username keep their defaults.
        if ((document.owner != null) && document.owner?.userId != "not-visible") {
            result.userId = document.owner?.userId
            // username is set only when both names exist: first name X and last name Y give "X Y",
            // and if either is null username stays unset.
            if ((document.owner?.firstName != null) && (document.owner?.lastName != null))
                result.username = "${document.owner?.firstName} ${document.owner?.lastName}"
        }
        // Same rule as for the owner, applied to uploaderId and uploaderName.
        if ((document.uploader != null) && document.uploader?.userId != "not-visible") {
            result.uploaderId = document.uploader?.userId
            if ((document.uploader?.firstName != null) && (document.uploader?.lastName != null))
                result.uploaderName = "${document.uploader?.firstName} ${document.uploader?.lastName}"
        }

        return result
    }


    /**
     * The isNotEmpty check only skips the mapping; an empty input gives an empty list either way.
     */
    fun transformDocumentDetailsList(documents: List<DocumentDataEntity>): List<DocumentDetailsDomain> {
        if (documents.isNotEmpty())
            return documents.map { transformDocumentDetails(it) }
        else
            return emptyList()
    }

    /**
     * Builds the full detail view, including representations, extracted text and every nested
     * collection, each converted by the helpers below.
     */
    fun transformDocumentDetails(document: DocumentDataEntity): DocumentDetailsDomain {
        val entity = DocumentDetailsDomain(document.documentId)
        entity.filename = document.fileName
        entity.mimeType = document.mimeType
        entity.representationJpg = document.jpg
        entity.representationPng = document.png
        entity.representationPdf = document.pdf
        entity.representationMp4 = document.mp4
        entity.downloadedOriginal = document.downloadedOriginal
        entity.downloadedPdf = document.downloadedPdf
        entity.newVersionAvailable = document.newVersionAvailable
        entity.representationText = document.fulltext
        entity.size = document.size
        entity.version = document.version
        entity.versionDate = document.versionDate
        entity.documentDate = document.documentDate
        entity.uploadDate = document.uploadDate
        entity.numPages = document.numPages

        // Owner and uploader map to null when absent; there is no "not-visible" check on this
        // path, so such a user is mapped like any other.
        entity.owner = transformUser(document.owner)
        entity.uploader = transformUser(document.uploader)
        // Each list helper turns a null list into an empty list, so none of these list fields is
        // null after this call.
        entity.collections = transformCollections(document.collections)
        entity.folders = transformFolders(document.folders)
        entity.tags = transformTags(document.tags)
        entity.groups = transformGroups(document.groups)
        entity.comments = transformComments(document.comments)
        entity.versions = transformVersions(document.versions)
        entity.sharers = transformSharers(document.sharers)

        // Without a public link the field is not assigned at all and keeps DocumentDetailsDomain's
        // default value.
        if (document.publicLink != null)
            entity.publicLink = transformPublicLink(document.publicLink)

        return entity
    }

    /**
     * Copies every link property, including password and download counters; null in gives null
     * out.
     */
    private fun transformPublicLink(publicLink: PublicLinkData?): PublicLinkDomain? {
        if (publicLink != null) {
            return PublicLinkDomain(
                linkId = publicLink.publicLinkId,
                webUrl = publicLink.webUrl,
                restUrl = publicLink.restUrl,
                password = publicLink.password,
                expiryDate = publicLink.expiryDate,
                viewOnly = publicLink.viewOnly,
                maxDownloads = publicLink.maxDownloads,
                numDownloads = publicLink.numDownloads)
        } else {
            return null
        }
    }

    /**
     * A null list gives an empty list; each sharer goes through transformUser, and mapNotNull
     * discards null results.
     */
    private fun transformSharers(sharers: List<UserData>?): List<UserDomain> {
        val result: MutableList<UserDomain> = mutableListOf()
        if (sharers != null) {
            result.addAll(sharers.asSequence().mapNotNull { transformUser(it) }
                .filterNot {
                    result.contains(it)
                }.toList())
        }
        return result
    }

    /**
     * A null list gives an empty list; otherwise versions are mapped in input order.
     */
    private fun transformVersions(versions: List<DocumentVersionData>?): List<VersionDomain> {
        val result: MutableList<VersionDomain> = mutableListOf()
        if (versions != null) {
            result.addAll(
                versions.asSequence().map { transformVersion(it) }.filterNot { it in result }
                    .toList()
            )
        }
        return result
    }

    /**
     * The version number is the constructor key; that version's upload date becomes versionDate,
     * and its uploader is mapped through transformUser.
     */
    private fun transformVersion(version: DocumentVersionData): VersionDomain {
        val result = VersionDomain(version.version)
        result.fileName = version.fileName
        result.mimeType = version.mimeType
        result.numPages = version.numPages
        result.size = version.size
        result.versionDate = version.uploadDate
        result.uploader = transformUser(version.uploader)
        return result
    }

    private fun transformComments(comments: List<CommentData>?): List<CommentDomain> {
        val result: MutableList<CommentDomain> = mutableListOf()
        if (comments != null) {
            result.addAll(
                comments.asSequence().map { transformComment(it) }.filterNot { it in result }
                    .toList()
            )
        }
        return result
    }

    /**
     * The author is flattened into separate id and name fields; a comment without an owner leaves
     * all three null.
     */
    private fun transformComment(comment: CommentData): CommentDomain {
        val result = CommentDomain(comment.commentId)
        val owner = comment.owner
        result.userId = owner?.userId
        result.userFirstName = owner?.firstName
        result.userLastName = owner?.lastName
        result.content = comment.content
        result.dateCreated = comment.created
        result.dateEdited = comment.lastEdited
        return result
    }


    /**
     * A null list gives an empty list; otherwise groups are mapped in input order.
     */
    private fun transformGroups(groups: List<GroupData>?): List<GroupDomain> {
        val result: MutableList<GroupDomain> = mutableListOf()
        if (groups != null) {
            result.addAll(
                groups.asSequence().map { transformGroup(it) }.filterNot { it in result }.toList()
            )
        }
        return result
    }

    private fun transformGroup(group: GroupData): GroupDomain {
        val result = GroupDomain(group.groupId)
        result.groupName = group.name
        result.groupColor = group.color
        return result
    }

    /**
     * Returns tag names only. Every tag needs a non-null name, because the !! throws a
     * NullPointerException otherwise; a null list gives an empty list.
     */
    private fun transformTags(tags: List<TagData>?): List<String> {
        val result: MutableList<String> = mutableListOf()
        if (tags != null) {
            tags.filterNot { tag ->
                result.contains(tag.name) }.map { tag -> result.add(tag.name!!) }
        }
        return result
    }

    /**
     * Shared user conversion for owners, uploaders, sharers, version uploaders and collection
     * owners. A null user maps to null, not to an empty UserDomain.
     */
    private fun transformUser(user: UserData?): UserDomain? {
        if (user != null) {
            val result = UserDomain(user.userId)
            result.email = user.email
            result.firstName = user.firstName
            result.lastName = user.lastName
            result.role = user.role
            result.status = user.status
            return result
        }
        return null
    }

    /**
     * A null list gives an empty list; otherwise each collection is mapped in input order and
     * appended to result.
     */
    private fun transformCollections(collections: List<CollectionData>?): List<CollectionDomain> {
        val result: MutableList<CollectionDomain> = mutableListOf()
        if (collections != null) {
            collections.asSequence().map { transformCollection(it) }.filterNot {
                result.contains(it) }.toList().apply { result.addAll(this) }
        }
        return result
    }

    /**
     * Every folder is mapped in order; a null list gives an empty list.
     */
    private fun transformFolders(folders: List<FolderData>?): List<FolderDomain> {
        val result: MutableList<FolderDomain> = mutableListOf()
        if (folders != null) {
            result.addAll(folders.map { transformFolder(it) })
        }
        return result
    }

    /**
     * The smart and publicVisible flags become isSmart and isPublic; the collection owner goes
     * through transformUser.
     */
    private fun transformCollection(collection: CollectionData): CollectionDomain {
        val result = CollectionDomain(collection.collectionId)
        result.name = collection.name
        result.owner = transformUser(collection.collectionOwner)
        result.isSmart = collection.smart
        result.isPublic = collection.publicVisible
        return result
    }

    /**
     * A folder without a root collection gets the collection name "" and a null collection id; a
     * null folder name also becomes "".
     */
    private fun transformFolder(folder: FolderData): FolderDomain {
        val collectionName = folder.rootCollection?.name ?: ""
        val collectionId = folder.rootCollection?.collectionId

        // Split the comma-separated path and drop trailing empty segments
        val path: List<String>? = folder.path?.split(",")?.let { list ->
            if (list.isEmpty()) {
                emptyList()
            } else {
                // Keeps the segments up to the last non-empty one. For example, "a,b,," splits
                // into a, b, "", "", and indexOfLast gives 1, so the path is a, b. A path of ""
                // gives index -1 and an empty list. Empty middle segments stay, and a null path
                // stays null.
                list.subList(0, list.indexOfLast { it.isNotEmpty() } + 1)
            }
        }

        return FolderDomain(
            id = folder.folderId,
            name = folder.name ?: "",
            rootCollectionId = collectionId,
            rootCollectionName = collectionName,
            path = path)
    }


    /*
         Document Delete Response
         ========================
     */

    fun transformDeleteResponse(response: DeleteResponseData): DeleteResponseDomain {
        // Copies both result fields as they are.
        val result = DeleteResponseDomain()
        result.deleted = response.deleted
        result.notDeleted = response.notDeleted
        return result
    }


    /*
        Document Search Request
        =======================
     */

    fun transformSearch(domain: DocumentRequestDomain): DocumentRequestData {
        // Reads filter entries with safe calls, so a null filter yields null values rather than an
        // exception.
        val action = domain.action
        val query = DocumentRequestData.Query(domain.params.query?.text)

        // These range objects are created even when the filter is null, so the request always
        // carries UploadDate, LastChange and Size, possibly with null bounds.
        val uploadDate = DocumentRequestData.UploadDate(
            from = domain.params.filter?.uploadDate?.from,
            to = domain.params.filter?.uploadDate?.to)
        val filterUploadDate: DocumentRequestData.UploadDate? = uploadDate

        val lastChange = DocumentRequestData.LastChange(
            from = domain.params.filter?.lastChange?.from,
            to = domain.params.filter?.lastChange?.to)
        val filterLastChange: DocumentRequestData.LastChange? = lastChange

        val extendedMetadata = domain.params.filter?.extendedMetadata
        val mimeTypes = domain.params.filter?.mimeTypes

        val size = DocumentRequestData.Size(
            from = domain.params.filter?.size?.from, to = domain.params.filter?.size?.to)
        val filterSize: DocumentRequestData.Size? = size

        val filenames = domain.params.filter?.filenames
        val extension = domain.params.filter?.extensions
        val title = domain.params.filter?.titles
        val authors = domain.params.filter?.authors

        val owner = domain.params.filter?.owners
        val tags = domain.params.filter?.tags
        val group = domain.params.filter?.groups
        val collection = domain.params.filter?.collections
        // Resolves to the private DocumentRequestDomain overload below, not the FolderData list
        // overload.
        val folders = transformFolders(domain)

        val filter = DocumentRequestData.Filter(
            uploadDate = filterUploadDate,
            lastChange = filterLastChange,
            extendedMetadata = extendedMetadata,
            mimeTypes = mimeTypes,
            size = filterSize,
            filenames = filenames,
            extensions = extension,
            titles = title,
            authors = authors,
            owners = owner,
            tags = tags,
            groups = group,
            collections = collection,
            folders = folders)

        val version = domain.params.version
        // Named and facet lists are converted; version, fields, offset, rows and sort pass through
        // unchanged.
        val named = transformNamed(domain.params.named)
        val includes = domain.params.fields.includes
        val excludes = domain.params.fields.excludes
        val fields = DocumentRequestData.Fields(includes, excludes)
        val offset = domain.params.offset
        val rows = domain.params.rows
        val sortField = domain.params.sort.field
        val sortOrder = domain.params.sort.order
        val sort = DocumentRequestData.Sort(sortField, sortOrder)
        val facet = transformFacetsList(domain.params.facet)
        val documents = domain.params.documents
        val filename = domain.params.filename
        // Params is built by position, so this argument order must match its constructor; swapping
        // two values of the same type would still compile but fill the wrong slots.
        val params: DocumentRequestData.Params =
            DocumentRequestData.Params(
                query, filter, version, named, fields, offset, rows, sort, facet, documents,
                filename)
        val result = DocumentRequestData(action, params)
        // Copies the request identifier onto the request, the same way transformSearchResult
        // copies it from the response.
        result.requestIdentifier = domain.requestIdentifier
        return result
    }

    /**
     * Returns null when there is no filter or no folders entry; otherwise ids are copied into a
     * new mutable list, and null ids stay null.
     */
    private fun transformFolders(domain: DocumentRequestDomain): DocumentRequestData.Folders? {
        val result: DocumentRequestData.Folders? = null
        domain.params.filter?.folders?.let {
            val ids = it.ids
            val deepSearch = it.deepSearch
            return DocumentRequestData.Folders(ids?.toMutableList(), deepSearch)
        }
        return result
    }

    /**
     * A null or an empty facet list both give null, so no empty facet list is built.
     */
    private fun transformFacetsList(facet: List<DocumentRequestDomain.Facet>?): List<DocumentRequestData.Facet>? {
        facet?.let { list ->
            if (list.isNotEmpty()) {
                return list.map { facet ->
                    DocumentRequestData.Facet(field = facet.field, size = facet.size)
                }
            }
        }
        return null
    }

    /**
     * Unlike facets, an empty list gives an empty mutable list, and only null gives null. Missing
     * named params produce a NamedParams whose three fields are null.
     */
    private fun transformNamed(named: List<DocumentRequestDomain.Named>?): MutableList<DocumentRequestData.Named>? {
        named?.let { list ->
            return list.mapTo(mutableListOf()) { named ->
                DocumentRequestData.Named(name = named.name,
                    params = DocumentRequestData.NamedParams(
                        include = named.params?.include,
                        status = named.params?.status,
                        role = named.params?.role))
            }
        }

        return null
    }

    /**
     * Reuses the simple list mapping, so hits carry the same reduced fields and "not-visible"
     * handling as other document lists; the hit count passes unchanged.
     */
    fun transformSearchResult(searchDataModel: SearchDataModel): DocumentSearchDomain {

        val documents = transformSimpleList(searchDataModel.documents)
        val facets = transformFacets(searchDataModel.facets)
        val result = DocumentSearchDomain(searchDataModel.hits, documents, facets)
        result.requestIdentifier = searchDataModel.requestIdentifier
        return result
    }

    /**
     * Each facet level maps null to null, down to the term lists, so a missing part yields null at
     * that level instead of an empty object.
     */
    private fun transformFacets(response: FacetsResponse?): DocumentSearchDomain.FacetDomain? {
        if (response == null) {
            return null
        }
        val tags = transformFacetTags(response.tags)
        val extensions = transformExtensions(response.extension)
        return DocumentSearchDomain.FacetDomain(tags, extensions)
    }

    private fun transformExtensions(extension: FacetsResponse.Extension?): DocumentSearchDomain.FacetExtensionDomain? {
        if (extension == null) {
            return null
        }
        // The total, other and missing counts pass through alongside the mapped terms.
        val terms = transformTerm(extension.terms)
        return DocumentSearchDomain.FacetExtensionDomain(terms,
            extension.total,
            extension.other,
            extension.missing)
    }

    private fun transformFacetTags(tags: FacetsResponse.Tags?): DocumentSearchDomain.FacetTagsDomain? {
        if (tags == null) {
            return null
        }
        val terms = transformTerm(tags.terms)
        return DocumentSearchDomain.FacetTagsDomain(terms, tags.total, tags.other, tags.missing)
    }

    /**
     * Each term keeps its text and count, in response order.
     */
    private fun transformTerm(terms: List<FacetsResponse.Term>?): List<DocumentSearchDomain.TermDomain>? {
        if (terms == null) {
            return null
        }
        return terms.map {
            DocumentSearchDomain.TermDomain(it.term, it.count)
        }
    }
}
