/*
 * Builds the body of a document search request: a DocumentRequestDomain holds an identifier, an
 * action that defaults to "search", and a tree of nested Params, Filter, Sort and related value
 * classes. The companion's createWith overloads combine a free-text query with a Filter from the
 * caller, narrowing it to one collection, one folder or one owner. The createFor factories build
 * workflow listings with no query or filter. Every factory passes offset and rows through
 * unchanged and leaves requestIdentifier and action at their defaults. Three overloads write into
 * the Filter they receive, so the caller's object is changed too.
 */
package de.codecentric.centerdevice.base.android.domain.model

import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import java.util.UUID

/**
 * Unless one is passed, each instance gets a fresh random UUID string as requestIdentifier, so
 * requests built by the factories carry different identifiers.
 */
class DocumentRequestDomain(val requestIdentifier: String = UUID.randomUUID().toString(),
                            val action: String? = "search",
                            val params: Params = Params()) {
    /**
     * Every property has a default, so factories name only what they set. With no arguments,
     * offset and rows are 0, fields asks for DOCUMENT_FIELDS_TO_RETURN and sort uses the RELEVANCE
     * criteria.
     */
    class Params(val query: Query? = null,
                 val filter: Filter? = null,
                 val version: Int? = null,
                 val named: List<Named>? = null,
                 val fields: Fields = Fields(),
                 val offset: Long = 0,
                 val rows: Int = 0,
                 val sort: Sort = Sort(),
                 val facet: List<Facet>? = null,
                 val documents: List<String>? = null,
                 val filename: String? = null)

    class Query(val text: String? = null)

    /**
     * owners, collections and folders are var so the createWith overloads can overwrite them on
     * the Filter they are handed; all other properties are fixed at construction.
     */
    class Filter(val uploadDate: UploadDate? = null,
                 val lastChange: LastChange? = null,
                 val extendedMetadata: String? = null,
                 val mimeTypes: List<String>? = null,
                 val size: Size? = null,
                 val filenames: List<String>? = null,
                 val extensions: List<String>? = null,
                 val titles: List<String>? = null,
                 val authors: List<String>? = null,
                 var owners: List<String>? = null,
                 val tags: List<String>? = null,
                 val groups: List<String>? = null,
                 var collections: List<String>? = null,
                 var folders: Folders? = null)

    /**
     * By default every Fields refers to the same DOCUMENT_FIELDS_TO_RETURN list instance.
     */
    class Fields(val includes: List<String>? = DOCUMENT_FIELDS_TO_RETURN,
                 val excludes: List<String>? = null)

    class Sort(val field: String? = SortCriteria.RELEVANCE.field(),
               val order: String? = SortCriteria.RELEVANCE.order())

    class Named(val name: String? = null,
                val params: NamedParams? = null)

    class Facet(val field: String?, val size: Int?)

    class UploadDate(val from: String? = null, val to: String? = null)

    class LastChange {
        val from: String? = null
        val to: String? = null
    }

    class Size {
        val from: String? = null
        val to: String? = null
    }

    class Folders(val ids: List<String>? = null, val deepSearch: Boolean? = null)

    class NamedParams(val include: Boolean? = null,
                      val status: String? = null,
                      val role: String? = null)

    companion object {

        /**
         * Field names requested for each result, both through the Fields default and explicitly in
         * two of the createWith overloads.
         */
        val DOCUMENT_FIELDS_TO_RETURN = arrayListOf("id",
                "filename",
                "version",
                "version-date",
                "document-date",
                "upload-date",
                "uploader",
                "owner",
                "link",
                "collections",
                "representations",
                "score")

        /**
         * Plain search over the given filter. The public-collections named query gets include =
         * true only for non-empty text: "" gives false, "report" gives true.
         */
        fun createWith(searchText: String,
                       filter: Filter,
                       facets: List<Facet>?,
                       offset: Long,
                       rows: Int,
                       sortCriteria: Sort): DocumentRequestDomain {
            // Facets are kept only when rows is 0 and the list is non-empty. With rows = 0 and one
            // tags Facet, that facet is sent; with rows = 20, or with an empty or null list, facet
            // is null. The other createWith overloads repeat this rule.
            val params = Params(
                    Query(searchText),
                    filter,
                    fields = Fields(DOCUMENT_FIELDS_TO_RETURN),
                    named = arrayListOf(
                            Named("public-collections", NamedParams(searchText.isNotEmpty()))),
                    // facets are only requested for the first page
                    facet = if (rows != 0 || facets == null || facets.isEmpty()) null else facets,
                    offset = offset,
                    rows = rows,
                    sort = sortCriteria)

            return DocumentRequestDomain(params = params)
        }

        /**
         * Search limited to one collection. The filter is changed in place: collections becomes
         * the single collection id and folders is cleared, so collection and folder scopes are
         * never sent together. fields and named stay at their defaults, so no public-collections
         * query is added.
         */
        fun createWith(searchText: String,
                       filter: Filter,
                       facets: List<Facet>?,
                       offset: Long,
                       rows: Int,
                       collection: Collection,
                       sortCriteria: Sort): DocumentRequestDomain {
            val params = Params(
                    Query(searchText),
                    filter.apply {
                        collections = arrayListOf(collection.collectionId)
                        folders = null
                    },
                    sort = sortCriteria,
                    facet = if (rows != 0 || facets == null || facets.isEmpty()) null else facets,
                    offset = offset,
                    rows = rows)

            return DocumentRequestDomain(params = params)
        }

        /**
         * Search limited to one folder, with deepSearch set to true. It mirrors the collection
         * overload: the filter is changed in place and collections is cleared.
         */
        fun createWith(searchText: String,
                       filter: Filter,
                       facets: List<Facet>?,
                       offset: Long,
                       rows: Int,
                       folder: Folder,
                       sortCriteria: Sort): DocumentRequestDomain {
            val params = Params(
                    Query(searchText),
                    filter.apply {
                        folders = Folders(arrayListOf(folder.folderId), true)
                        collections = null
                    },
                    sort = sortCriteria,
                    facet = if (rows != 0 || facets == null || facets.isEmpty()) null else facets,
                    offset = offset,
                    rows = rows)

            return DocumentRequestDomain(params = params)
        }

        /**
         * Search limited to one owner. owners is overwritten in place with just this user's id,
         * while collections and folders keep whatever the caller set. Unlike the first overload,
         * public-collections include is always true here.
         */
        fun createWith(searchText: String,
                       filter: Filter,
                       facets: List<Facet>?,
                       offset: Long,
                       rows: Int,
                       user: User,
                       sortCriteria: Sort): DocumentRequestDomain {
            val params = Params(
                    Query(searchText),
                    filter.apply { owners = arrayListOf(user.userId) },
                    fields = Fields(DOCUMENT_FIELDS_TO_RETURN),
                    named = arrayListOf(Named("public-collections", NamedParams(true))),
                    facet = if (rows != 0 || facets == null || facets.isEmpty()) null else facets,
                    offset = offset,
                    rows = rows,
                    sort = sortCriteria)
            return DocumentRequestDomain(params = params)
        }

        /**
         * The four workflow factories differ only in status and role, pairing STARTED or COMPLETED
         * with CREATOR or RESPONDER. Each sorts by VERSION_DATE_DESC and sends no query, filter or
         * facets.
         */
        fun createForMyStartedRequests(offset: Long, rows: Int): DocumentRequestDomain {
            val params = Params(
                    sort = Sort(SortCriteria.VERSION_DATE_DESC.field(),
                            SortCriteria.VERSION_DATE_DESC.order()),
                    named = arrayListOf(Named("workflow", NamedParams(
                            status = WorkflowStatus.STARTED.value(),
                            role = WorkflowRoles.CREATOR.role()))),
                    offset = offset,
                    rows = rows)

            return DocumentRequestDomain(params = params)
        }

        /**
         * Same as createForMyStartedRequests but with the RESPONDER role.
         */
        fun createForToDoStartedRequests(offset: Long, rows: Int): DocumentRequestDomain {
            val params = Params(
                    sort = Sort(SortCriteria.VERSION_DATE_DESC.field(),
                            SortCriteria.VERSION_DATE_DESC.order()),
                    named = arrayListOf(Named("workflow", NamedParams(
                            status = WorkflowStatus.STARTED.value(),
                            role = WorkflowRoles.RESPONDER.role()))),
                    offset = offset,
                    rows = rows)

            return DocumentRequestDomain(params = params)
        }

        /**
         * Pairs COMPLETED status with the RESPONDER role.
         */
        fun createForToDoCompletedRequests(offset: Long, rows: Int): DocumentRequestDomain {
            val params = Params(
                    sort = Sort(SortCriteria.VERSION_DATE_DESC.field(),
                            SortCriteria.VERSION_DATE_DESC.order()),
                    named = arrayListOf(Named("workflow", NamedParams(
                            status = WorkflowStatus.COMPLETED.value(),
                            role = WorkflowRoles.RESPONDER.role()))),
                    offset = offset,
                    rows = rows)

            return DocumentRequestDomain(params = params)
        }

        /**
         * Pairs COMPLETED status with the CREATOR role.
         */
        fun createForMyCompletedRequests(offset: Long, rows: Int): DocumentRequestDomain {
            val params = Params(
                    sort = Sort(SortCriteria.VERSION_DATE_DESC.field(),
                            SortCriteria.VERSION_DATE_DESC.order()),
                    named = arrayListOf(Named("workflow", NamedParams(
                            status = WorkflowStatus.COMPLETED.value(),
                            role = WorkflowRoles.CREATOR.role()))),
                    offset = offset,
                    rows = rows)

            return DocumentRequestDomain(params = params)
        }

    }
}
