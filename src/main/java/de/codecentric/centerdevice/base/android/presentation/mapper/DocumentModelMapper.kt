/*
 * Converts document data between domain objects and presentation models, in both directions.
 * Domain documents, document details, versions, users, groups, collections, folders, comments and
 * public links become view models. Documents and detail models are turned back into
 * DocumentDomain. Search results become search and workflow view models, and presentation facets
 * and filters become request objects. The mapper keeps no state: each call builds new objects, and
 * the only fixed data is the group colour table, which getGroupColors rebuilds on every call.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.model.VersionDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Facet
import de.codecentric.centerdevice.base.android.presentation.mapper.searchrequest.Filter
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import de.codecentric.centerdevice.base.android.presentation.model.SearchModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import de.codecentric.centerdevice.base.android.presentation.model.VersionModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel
import javax.inject.Inject

/**
 * Has no fields and an empty injectable constructor, so any instance can be shared or created
 * freshly with the same results.
 */
class DocumentModelMapper @Inject constructor() {

    /**
     * One model per domain document, in input order; an empty list gives an empty list.
     */
    fun transformList(documentsDomain: List<DocumentDomain>): List<DocumentModel> =
        documentsDomain.map {
            transform(it)
        }

    /**
     * Fills a new DocumentDomain from a detail model. Owner and uploader are reduced to their id
     * and a "first last" display name, and both stay null when the user is null. Unlike
     * transformDetailsToSimple, the name parts are not null-checked before they are joined.
     */
    fun transformDetailsToDomain(model: DocumentDetailsModel): DocumentDomain {
        // Only the fields assigned below are set. Fields such as link, newVersionAvailable and
        // downloadedLocallyDate keep whatever DocumentDomain's constructor gives them.
        val domainDocument = DocumentDomain(model.documentId)
        domainDocument.let {
            it.userId = model.owner?.userId
            it.uploaderId = model.uploader?.userId
            it.filename = model.fileName
            it.downloadedOriginal = model.downloadedOriginal
            it.downloadedPdf = model.downloadedPdf
            it.size = model.size
            it.mimeType = model.mimeType
            it.username = model.owner?.let { owner -> "${owner.firstName} ${owner.lastName}" }
            it.uploaderName = model.uploader?.let { uploader -> "${uploader.firstName} ${uploader.lastName}" }
            it.version = model.version
            it.versionDate = model.versionDate
            it.documentDate = model.documentDate
        }
        return domainDocument
    }

    /**
     * Copies list-level fields one to one from the domain document into a new DocumentModel keyed
     * by the same documentId.
     */
    fun transform(domain: DocumentDomain): DocumentModel {
        val documentModel = DocumentModel(domain.documentId)
        documentModel.let {
            it.userId = domain.userId
            it.uploaderId = domain.uploaderId
            it.fileName = domain.filename
            it.link = domain.link
            it.downloadedOriginal = domain.downloadedOriginal
            it.downloadedPdf = domain.downloadedPdf
            it.newVersionAvailable = domain.newVersionAvailable
            it.mimeType = domain.mimeType
            it.userName = domain.username
            it.uploaderName = domain.uploaderName
            it.size = domain.size
            it.versionDate = domain.versionDate
            it.documentDate = domain.documentDate
            it.version = domain.version

            // The local download date is carried over only when the original file is downloaded.
            // Otherwise downloadCompletedDate keeps the model's default, even if the domain holds
            // a date.
            if (domain.downloadedOriginal) {
                it.downloadCompletedDate = domain.downloadedLocallyDate
            }
        }
        return documentModel
    }

    /**
     * Builds the full detail view. Scalar fields are copied first, then each nested domain object
     * or list is mapped by the matching helper in this class.
     */
    fun transformDetails(domain: DocumentDetailsDomain): DocumentDetailsModel {
        val detailsModel = DocumentDetailsModel(domain.documentId)
        detailsModel.let {
            it.fileName = domain.filename
            it.mimeType = domain.mimeType
            it.representationJpg = domain.representationJpg
            it.representationPng = domain.representationPng
            it.representationPdf = domain.representationPdf
            it.representationMp4 = domain.representationMp4
            it.representationText = domain.representationText
            it.downloadedOriginal = domain.downloadedOriginal
            it.downloadedPdf = domain.downloadedPdf
            it.newVersionAvailable = domain.newVersionAvailable
            it.numPages = domain.numPages
            it.size = domain.size
            it.uploadDate = domain.uploadDate
            it.version = domain.version
            it.versionDate = domain.versionDate
            it.documentDate = domain.documentDate

            // With the null check, a missing owner or uploader leaves the model's default in place
            // instead of assigning the null that transformUser would return.
            if (domain.owner != null) it.owner = transformUser(domain.owner)
            if (domain.uploader != null) it.uploader = transformUser(domain.uploader)

            it.tags = domain.tags

            if (domain.publicLink != null) it.publicLink = transformPublicLink(domain.publicLink)

            it.comments = transformComments(domain.comments)

            // Each related list is mapped element by element, keeping its order; an empty domain
            // list gives an empty model list.
            it.collections = transformCollections(domain.collections)
            it.folders = transformFolders(domain.folders)
            it.groups = transformGroups(domain.groups)
            it.sharers = transformSharers(domain.sharers)

            it.versions = transformVersions(domain.versions)
        }
        return detailsModel
    }

    /**
     * Maps versions one to one, in input order.
     */
    fun transformVersions(versionsDomain: List<VersionDomain>) =
        versionsDomain.map { transformVersion(it) }

    private fun transformVersion(domain: VersionDomain) =
        VersionModel().apply {
            fileName = domain.fileName
            mimeType = domain.mimeType
            numPages = domain.numPages
            size = domain.size
            // A null uploader stays null here, because transformUser passes null through.
            uploader = transformUser(domain.uploader)
            version = domain.version
            versionDate = domain.versionDate
        }

    /**
     * Null in gives null out. Only id, email, first name and last name are copied.
     */
    private fun transformUser(domain: UserDomain?): UserModel? =
        domain?.let {
            UserModel(domain.userId)
                .apply {
                    email = domain.email
                    firstName = domain.firstName
                    lastName = domain.lastName
                }
        }

    /**
     * transformUser returns null only for null input, and this list's element type is non-null, so
     * every sharer yields a model and the order is kept.
     */
    fun transformSharers(sharersDomain: List<UserDomain>): List<UserModel> {
        val sharers = mutableListOf<UserModel>()
        sharersDomain.forEach {
            val userModel = transformUser(it)
            if (userModel != null) sharers.add(userModel)
        }
        return sharers
    }

    fun transformGroups(groupsDomain: List<GroupDomain>): List<GroupModel> =
        groupsDomain.map {
            transformGroup(it)
        }

    /**
     * Resolves the numeric colour index to a hex string through the fixed table in getGroupColors.
     */
    private fun transformGroup(domain: GroupDomain): GroupModel =
        GroupModel(domain.groupId).also {
            // Indexes 1 to 16 map directly, for example 3 gives "#3d9ad9". Any other value, such
            // as 0 or 17, falls back to entry 1, "#2fbc9c". The table is built again for the
            // fallback lookup.
            it.groupColor = getGroupColors().getOrElse(domain.groupColor) { getGroupColors()[1] }
            it.groupName = domain.groupName
        }

    fun transformCollections(domain: List<CollectionDomain>): List<CollectionOrFolderModel> =
        domain.map { transformCollection(it) }

    /**
     * Private, unlike transformCollections; it is reached only through transformDetails.
     */
    private fun transformFolders(folders: List<FolderDomain>): List<FolderModel> =
        folders.map { transformFolder(it) }

    private fun transformFolder(domain: FolderDomain): FolderModel =
        FolderModel(domain.id, domain.name).apply {
            rootCollectionId = domain.rootCollectionId
            setRootCollectionName(domain.rootCollectionName)
            rootFolderId = domain.rootFolderId
            setPath(domain.path)
        }

    /**
     * Collections map to CollectionOrFolderModel, with the owner converted through transformUser,
     * so a null owner stays null.
     */
    private fun transformCollection(domain: CollectionDomain): CollectionOrFolderModel =
        CollectionOrFolderModel(domain.collectionId, domain.name).apply {
            isPublic = domain.isPublic
            isSmart = domain.isSmart
            owner = transformUser(domain.owner)
        }

    fun transformComments(domain: List<CommentDomain>): List<CommentModel> =
        domain.map { transformComment(it) }

    /**
     * Id and author id go through the constructor; the content, dates and author names are copied
     * as they are.
     */
    private fun transformComment(domain: CommentDomain): CommentModel =
        CommentModel(domain.commentId, domain.userId).apply {
            content = domain.content
            dateCreated = domain.dateCreated
            dateEdited = domain.dateEdited
            userFirstName = domain.userFirstName
            userLastName = domain.userLastName
        }

    /**
     * Null in gives null out; otherwise all eight link fields are passed to the constructor by
     * name.
     */
    fun transformPublicLink(domain: PublicLinkDomain?): PublicLinkModel? =
        domain?.let {
            PublicLinkModel(
                linkId = domain.linkId,
                webUrl = domain.webUrl,
                restUrl = domain.restUrl,
                password = domain.password,
                expiryDate = domain.expiryDate,
                viewOnly = domain.viewOnly,
                maxDownloads = domain.maxDownloads,
                numDownloads = domain.numDownloads
            )
        }

    /**
     * Builds a list-style DocumentModel straight from details, without going through
     * DocumentDomain. Owner and uploader contribute an id and, only when both name parts are
     * non-null, a name joined by a single space.
     */
    fun transformDetailsToSimple(domain: DocumentDetailsDomain): DocumentModel {
        val documentModel = DocumentModel(domain.documentId)

        documentModel.fileName = domain.filename
        documentModel.mimeType = domain.mimeType
        // When the owner is null, userId and userName keep the model's defaults.
        if (domain.owner != null) {
            documentModel.userId = domain.owner?.userId
            if (domain.owner?.firstName != null && domain.owner?.lastName != null) {
                documentModel.userName = domain.owner?.firstName + ' ' + domain.owner?.lastName
            }
        }
        // Same rule as for the owner: with a null uploader, uploaderId and uploaderName are left
        // at their defaults.
        if (domain.uploader != null) {
            documentModel.uploaderId = domain.uploader?.userId
            if (domain.uploader?.firstName != null && domain.uploader?.lastName != null) {
                documentModel.uploaderName = domain.uploader?.firstName + ' ' + domain.uploader?.lastName
            }
        }
        documentModel.size = domain.size
        documentModel.versionDate = domain.versionDate
        documentModel.documentDate = domain.documentDate
        documentModel.version = domain.version

        documentModel.downloadedOriginal = domain.downloadedOriginal
        documentModel.downloadedPdf = domain.downloadedPdf

        // link receives the public link's linkId, not its web or REST URL.
        if (domain.publicLink != null) {
            documentModel.link = domain.publicLink!!.linkId
        }

        return documentModel
    }

    /**
     * Reverses transform(DocumentDomain). link, newVersionAvailable and downloadCompletedDate are
     * not carried back, so a round trip leaves them at DocumentDomain's defaults.
     */
    fun transform(model: DocumentModel): DocumentDomain {
        val domainDocument = DocumentDomain(model.documentId)
        domainDocument.let {
            it.userId = model.userId
            it.uploaderId = model.uploaderId
            it.filename = model.fileName
            it.downloadedOriginal = model.downloadedOriginal
            it.downloadedPdf = model.downloadedPdf
            it.size = model.size
            it.mimeType = model.mimeType
            it.username = model.userName
            it.uploaderName = model.uploaderName
            it.version = model.version
            it.versionDate = model.versionDate
            it.documentDate = model.documentDate
        }
        return domainDocument
    }

    /**
     * List form of the model-to-domain transform, one domain object per model, in order.
     */
    fun transform(models: List<DocumentModel>) = models.map { model -> transform(model) }

    /**
     * Copies hits as they are, maps each result through transformList, and maps facets, which can
     * be null.
     */
    fun transformSearchResult(model: DocumentSearchDomain): SearchModel {
        return SearchModel(
            hits = model.hits,
            results = transformList(model.results),
            facets = transformFacets(model.facets)
        )
    }

    /**
     * Keeps only id, version and file name for each result; hits and facets are dropped. An empty
     * result list gives an empty list.
     */
    fun transformSearchToWorkflowSearchModel(model: DocumentSearchDomain): List<WorkflowSearchModel> {
        return model.results.map {
            WorkflowSearchModel(
                documentId = it.documentId,
                version = it.version,
                fileName = it.filename
            )
        }
    }

    /**
     * A null facet block gives null. Tags and extension are mapped independently, so either one
     * can be null inside a non-null view model.
     */
    fun transformFacets(domain: DocumentSearchDomain.FacetDomain?): SearchModel.FacetViewModel? {
        return domain?.let {
            SearchModel.FacetViewModel(
                tags = transformTags(it.tags),
                extension = transformExtensions(it.extension)
            )
        }
    }

    /**
     * Mirrors transformTags field by field. A null extension facet stays null.
     */
    private fun transformExtensions(domain: DocumentSearchDomain.FacetExtensionDomain?): SearchModel.FacetExtensionViewModel? = domain?.let {
        SearchModel.FacetExtensionViewModel(
            terms = transformTerm(it.terms),
            total = it.total,
            other = it.other,
            missing = it.missing
        )
    }

    private fun transformTags(domain: DocumentSearchDomain.FacetTagsDomain?): SearchModel.FacetTagsViewModel? = domain?.let {
        SearchModel.FacetTagsViewModel(
            terms = transformTerm(it.terms),
            total = it.total,
            other = it.other,
            missing = it.missing
        )
    }

    /**
     * A null term list stays null rather than becoming empty; each term keeps its count.
     */
    private fun transformTerm(list: List<DocumentSearchDomain.TermDomain>?): List<SearchModel.TermViewModel>? = list?.map {
        SearchModel.TermViewModel(term = it.term, count = it.count)
    }

    /**
     * Turns presentation facets into request facets, copying field and size. A null list stays
     * null.
     */
    fun facetsToDomain(list: List<Facet>?): List<DocumentRequestDomain.Facet>? = list?.map {
        DocumentRequestDomain.Facet(
            field = it.field,
            size = it.size
        )
    }

    /**
     * Always returns a Filter, even for null input. A null filter yields an UploadDate whose from
     * and to are both null, and null tags and extensions.
     */
    fun filterToDomain(filter: Filter?) =
        DocumentRequestDomain.Filter(
            uploadDate = DocumentRequestDomain.UploadDate(
                from = filter?.uploadDate?.from,
                to = filter?.uploadDate?.to
            ),
            tags = filter?.tags,
            extensions = filter?.extensions
        )

    /**
     * Sixteen entries keyed 1 to 16. The map is built anew on every call, and transformGroup
     * relies on key 1 existing for its fallback.
     */
    private fun getGroupColors(): Map<Int, String> =
        mapOf(
            1 to "#2fbc9c", 2 to "#52cc68", 3 to "#3d9ad9", 4 to "#995bb4",
            5 to "#354a5d", 6 to "#efc22a", 7 to "#e34940", 8 to "#95a5a6",
            9 to "#28a085", 10 to "#34a93f", 11 to "#3182b7", 12 to "#8c47ab",
            13 to "#2d3f4f", 14 to "#f09a27", 15 to "#bd372f", 16 to "#808c8d"
        )

}
