/*
 * Builds the request bodies for the collection endpoint: searches for a collection's documents,
 * document counts, and add or remove actions that carry document ids. Search and count requests go
 * through the private getParams overloads. These combine a filter from getFilter with, for smart
 * collections, a text query from getQuery and a named "public-collections" entry from getNamed. A
 * smart collection's criteria come from its filterParams JSON, which getFilter and getQuery each
 * parse separately with Gson. A parse failure is logged and leaves that part of the request empty
 * instead of throwing.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import android.util.Log

import com.google.gson.Gson

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.net.ApiConstants
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionFilterParamsResponse
import de.codecentric.centerdevice.base.android.data.utils.TimeDateUtils
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria

import java.io.IOException
import java.util.Date

class CollectionRequestFactory {

    /**
     * One Fields instance is created per factory and attached by reference to every paged search
     * request, so changing it would change all of them.
     */
    private val fields = DocumentRequestData.Fields().apply {
        includes = ApiConstants.DOCUMENT_FIELDS_TO_RETURN
        excludes = null
    }

    fun createSmartCollectionDocumentsRequest(collection: CollectionDataEntity, offset: Int, rows: Int, sortCriteria: SortCriteria): DocumentRequestData {
        val request = DocumentRequestData()
        request.action = "search"
        request.params = getParams(collection, offset, rows, sortCriteria)
        return request
    }

    fun createSmartCollectionDocumentsRequestNotInFolder(collection: CollectionDataEntity, offset: Int, rows: Int, sortCriteria: SortCriteria): DocumentRequestData {
        val request = DocumentRequestData()
        request.action = "search"
        val params = getParams(collection, offset, rows, sortCriteria)
        // replace the named parameters (e.g. the default public-collections one) with not-in-folder
        params.named = mutableListOf(DocumentRequestData.Named("not-in-folder", DocumentRequestData.NamedParams(include = true)))
        request.params = params
        return request
    }

    fun createAddDocumentRequest(documentIds: List<String>): DocumentRequestData {
        val request = DocumentRequestData()
        request.action = "add-documents"
        // Only the documents list is set; offset, rows, sort and filter keep whatever defaults
        // Params gives them.
        request.params = DocumentRequestData.Params(documents=documentIds)
        return request
    }

    fun createRemoveDocumentRequest(documentIds: List<String>): DocumentRequestData {
        val request = DocumentRequestData()
        request.action = "remove-documents"
        request.params = DocumentRequestData.Params(documents=documentIds)
        return request
    }

    /**
     * The filter always comes from getFilter, and offset is widened to Long. For a smart
     * collection the named entry is added only when a query resulted. For example, filterParams
     * with text "invoice" gives query text "invoice" plus "public-collections", while missing or
     * empty text leaves query null and named unset.
     */
    private fun getParams(collectionDataEntity: CollectionDataEntity, offset: Int, rows: Int, sortCriteria: SortCriteria): DocumentRequestData.Params {
        val params = DocumentRequestData.Params().apply {
            this.offset = offset.toLong()
            this.rows = rows
            this.fields = this@CollectionRequestFactory.fields
            this.sort = getSort(sortCriteria)
            this.filter = getFilter(collectionDataEntity)
        }

        if(collectionDataEntity.smart) {
            params.query = collectionDataEntity.filterParams?.let { getQuery(it) }
            params.query?.let { params.named = getNamed()}
        }
        return params
    }

    private fun getSort(sortCriteria: SortCriteria): DocumentRequestData.Sort {
        return DocumentRequestData.Sort().apply {
            field = sortCriteria.field()
            order = sortCriteria.order()
        }
    }

    /**
     * For a smart collection with filterParams, the parsed criteria replace filtering by
     * collection id. A non-smart collection, or a smart one with null filterParams, is filtered
     * only on its own collection id.
     */
    private fun getFilter(collectionDataEntity: CollectionDataEntity): DocumentRequestData.Filter {
        val filter = DocumentRequestData.Filter()
        // if collection is smart, apply criteria from the filter params
        if(collectionDataEntity.smart && collectionDataEntity.filterParams != null) {
            try {
                val filterParams: CollectionFilterParamsResponse = Gson().fromJson(collectionDataEntity.filterParams, CollectionFilterParamsResponse::class.java)
                filter.mimeTypes = filterParams.mimeTypes
                filter.tags = filterParams.tags
                filter.owners = filterParams.owners
                filter.extensions = filterParams.extensions
                filter.lastChange = getLastChange(filterParams)
                filter.collections = filterParams.collections
                filter.folders = filterParams.folders
            } catch (throwable: Throwable) {
                Log.e("CollectionReqFactory", throwable.localizedMessage)
            }
        } else {
            // otherwise only the collection id is used for the filter
            val collectionId: String = collectionDataEntity.collectionId
            filter.collections = listOf(collectionId)
        }
        return filter
    }

    /**
     * A positive timeSpan takes precedence over explicit dates. With timeSpan zero or below and
     * both dates null, the result is null and no last-change constraint is sent.
     */
    private fun getLastChange(filterParams: CollectionFilterParamsResponse): DocumentRequestData.LastChange? {
        if (filterParams.timeSpan > 0) {
            return getLastChangeUsingTimeSpan(filterParams.timeSpan)
        } else {
            return getLastChangeUsingDates(filterParams.timeFrom, filterParams.timeTo)
        }
    }

    /**
     * Produces a window that ends now; for timeSpan 3600 the from date is 3,600,000 ms before the
     * current time. Its only caller passes positive spans, so the non-null assertion holds.
     */
    private fun getLastChangeUsingTimeSpan(timeSpan: Long): DocumentRequestData.LastChange {
        val currentMillis = System.currentTimeMillis()
        var lastChange: DocumentRequestData.LastChange? = null
        if (timeSpan > 0) {
            // time span is given in seconds
            lastChange = DocumentRequestData.LastChange().apply {
                this.to = TimeDateUtils.getDateString(Date(currentMillis))
                this.from = TimeDateUtils.getDateString(Date(currentMillis - timeSpan * 1000))
            }
        }
        return lastChange!!
    }

    /**
     * Either bound may stay open: a null date leaves that side of the range null.
     */
    private fun getLastChangeUsingDates(dateFrom: Date?, dateTo: Date?): DocumentRequestData.LastChange? {
        if(dateFrom != null || dateTo != null) {
            return DocumentRequestData.LastChange().apply {
                this.from = dateFrom?.let { TimeDateUtils.getDateString(it) }
                this.to = dateTo?.let { TimeDateUtils.getDateString(it) }
            }
        }
        return null
    }

    private fun getNamed(): MutableList<DocumentRequestData.Named> {
        val named: MutableList<DocumentRequestData.Named> = mutableListOf()
        named.add(DocumentRequestData.Named().apply {
            this.name = "public-collections"
            this.params = getNamedParams()
        })
        return named
    }

    private fun getNamedParams(): DocumentRequestData.NamedParams {
        return DocumentRequestData.NamedParams().apply {
            this.include = true
        }
    }

    /**
     * Returns a query only when the parsed JSON has non-empty text. Invalid JSON is logged and
     * yields null, which also keeps getParams from adding the named entry.
     */
    private fun getQuery(filterParams: String): DocumentRequestData.Query? {
        var queryObj : DocumentRequestData.Query? = null
        try {
            val params = Gson().fromJson(filterParams, CollectionFilterParamsResponse::class.java)
            if (!params.text.isNullOrEmpty()) {
                queryObj = DocumentRequestData.Query().apply {
                    this.text = params.text
                }
            }

        } catch (e: Exception) {
            Log.e("CollectionReqFactory", e.localizedMessage)
        }
        return queryObj
    }

    /**
     * Sets only the filter and, for smart collections, query and named; no offset, rows, sort or
     * fields are set.
     */
    fun createDocumentsCountRequest(folder: CollectionDataEntity): DocumentRequestData {
        val request = DocumentRequestData()
        request.action = "search"
        request.params = getParams(folder)
        return request
    }

    private fun getParams(folder: CollectionDataEntity) : DocumentRequestData.Params {
        val params = DocumentRequestData.Params()
        params.filter = getFilter(folder)

        if (folder.smart) {
            // A smart collection without filterParams gets no query.
            params.query = folder.filterParams?.let { getQuery(it) }
            if (params.query != null)
                params.named = getNamed()
        }
        return params
    }
}
