/*
 * Mutable Gson model of a document request: an action plus Params holding the query, filter,
 * returned fields, paging, sort and facets. A bare instance already describes a search with an
 * empty Filter, includes from ApiConstants, offset 0, 50 rows and version-date-descending sort.
 * Callers set only what they need before serializing. By default Gson drops null members, so unset
 * parts stay out of the JSON.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest

import com.google.gson.annotations.SerializedName

import de.codecentric.centerdevice.base.android.data.net.ApiConstants
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria

class DocumentRequestData(
    var action: String? = "search",
    var params: Params = Params(),
) {
    /**
     * This is declared in the body rather than the constructor, but it is still a field, so Gson
     * writes it whenever it is non-null.
     */
    var requestIdentifier: String? = null

    class Query(
        var text: String? = null // Search text for the data
    )

    class NamedParams(
        var include: Boolean? = null,
        private var status: String? = null,
        private var role: String? = null
    )

    class Named(
        var name: String? = null,
        var params: NamedParams? = null
    )

    /**
     * Each new Fields sends ApiConstants.DOCUMENT_FIELDS_TO_RETURN as includes unless a caller
     * replaces or clears it.
     */
    class Fields(
        var includes: List<String>? = ApiConstants.DOCUMENT_FIELDS_TO_RETURN,
        var excludes: List<String>? = null
    )

    class Size(
        private var from: String? = null,
        private var to: String? = null
    )

    /**
     * SerializedName supplies the dash-separated keys, and the other fields use their Kotlin
     * names; private fields can only be set through the constructor.
     */
    class Filter(
        @SerializedName("upload-date") private var uploadDate: UploadDate? = null,
        @SerializedName("last-change") var lastChange: LastChange? = null,
        @SerializedName("extended-metadata") private var extendedMetadata: String? = null,
        @SerializedName("mimetypes") var mimeTypes: List<String>? = null,
        private var size: Size? = null,
        private var filenames: List<String>? = null,
        var extensions: List<String>? = null,
        private var titles: List<String>? = null,
        private var authors: List<String>? = null,
        var owners: List<String>? = null,
        var tags: List<String>? = null,
        var groups: List<String>? = null,
        var collections: List<String>? = null,
        var folders: Folders? = null,
        private var ids: List<String>? = null
    )

    /**
     * deep starts as false rather than null, so every serialized Folders object carries "deep":
     * false unless it is changed.
     */
    class Folders(
        var ids: List<String?>? = null,
        var deep: Boolean? = false
    )

    class UploadDate(
        private var from: String? = null,
        private var to: String? = null
    )

    class LastChange(
        var from: String? = null,
        var to: String? = null
    )

    class Facet(
        private var field: String?,
        private var size: Int?
    )

    class Params(
        /* Free text search. */
        var query: Query? = null,
        var filter: Filter? = Filter(),

        private var version: Int? = null,
        var named: List<Named>? = null,

        /* The fields to return in the result. */
        var fields: Fields? = Fields(),

        /* Sets the start index for the search (default: 0). */
        var offset: Long? = 0,

        /* Sets the number of requested documents (default: 50). */
        var rows: Int? = 50,
        var sort: Sort? = Sort(),

        private var facet: List<Facet>? = null,

        var documents: List<String>? = null,
        var filename: String? = null,

        @SerializedName("remove-from-collection")
        var alsoRemoveFromCollection: Boolean? = null
    )

    /**
     * Both defaults come from SortCriteria.VERSION_DATE_DESC, so a new Sort always pairs that
     * criterion's field with its matching order.
     */
    class Sort(
        var field: String? = SortCriteria.VERSION_DATE_DESC.field(),
        var order: String? = SortCriteria.VERSION_DATE_DESC.order()
    )

}
