/*
 * Builds the request payloads used by the folder data store. The main one is a search request that
 * lists one folder's documents with paging, a sort order, a fixed field list and a folder filter.
 * getFolderDocumentsRequest puts its Params together by calling private helpers, each of which
 * fills in one part. Other methods build add-documents and remove-documents requests, and two
 * extension functions map share and unshare domain requests to their REST bodies. The class keeps
 * no state.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.net.ApiConstants
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.ShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.UnShareRequestBody
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest

class FolderRequestFactory {

    /**
     * offset and rows are passed through unchanged as the page window, with offset widened to
     * Long. For example, offset 40 and rows 20 produce params.offset 40L and params.rows 20.
     */
    fun getFolderDocumentsRequest(folderDataEntity: FolderDataEntity, offset: Int, rows: Int, sortCriteria: SortCriteria): DocumentRequestData {
        val requestData = DocumentRequestData()
        requestData.action = "search"
        requestData.params = getParams(folderDataEntity, offset, rows, sortCriteria)


        return requestData
    }

    private fun getParams(folderDataEntity: FolderDataEntity, offset: Int, rows: Int,
                          sortCriteria: SortCriteria): DocumentRequestData.Params {

        val params = DocumentRequestData.Params()
        params.offset = offset.toLong()
        params.rows = rows
        // includes comes from ApiConstants.DOCUMENT_FIELDS_TO_RETURN, and excludes is set
        // explicitly to null.
        params.fields = getFields()
        params.sort = getSort(sortCriteria)
        params.filter = getFilter(folderDataEntity)

        return params
    }

    /**
     * Both the field and the order are taken from SortCriteria's own methods.
     */
    private fun getSort(sortCriteria: SortCriteria): DocumentRequestData.Sort {
        val sort = DocumentRequestData.Sort()
        sort.field = sortCriteria.field()
        sort.order = sortCriteria.order()

        return sort
    }

    private fun getFields(): DocumentRequestData.Fields {
        val fields = DocumentRequestData.Fields()
        fields.includes = ApiConstants.DOCUMENT_FIELDS_TO_RETURN
        fields.excludes = null

        return fields
    }

    /**
     * Filter the documents by corresponding folder id.
     */
    private fun getFilter(folderEntity: FolderDataEntity): DocumentRequestData.Filter {
        val folders = DocumentRequestData.Folders()
        // A one-element list limits the search to documents in this single folder.
        folders.ids = mutableListOf(folderEntity.folderId)

        val filter = DocumentRequestData.Filter()
        filter.folders = folders

        return filter
    }

    /**
     * Only the documents list is set in params; all other Params fields keep their defaults.
     */
    fun createAddDocumentRequest(documentIds: List<String>): DocumentRequestData {

        val dRequestData = DocumentRequestData()
        dRequestData.action = "add-documents"
        dRequestData.params = DocumentRequestData.Params(documents = documentIds)
        return dRequestData
    }

    fun createRemoveDocumentRequest(documentIds: List<String>, addToTrash: Boolean): DocumentRequestData {

        val dRequestData = DocumentRequestData()
        dRequestData.action = "remove-documents"
        val params = DocumentRequestData.Params()
        params.documents = documentIds
        // The addToTrash argument is stored as alsoRemoveFromCollection without being changed.
        params.alsoRemoveFromCollection = addToTrash
        dRequestData.params = params
        return dRequestData
    }
}

/**
 * Copies action, users and groups unchanged into the REST body.
 */
fun ShareFolderDomainRequest.toRequestBody(): ShareRequestBody {
    return ShareRequestBody(action = action, params = ShareRequestBody.Params(users, groups))
}

/**
 * Same mapping as the share body, using the unshare types.
 */
fun UnShareFolderDomainRequest.toRequestBody(): UnShareRequestBody {
    return UnShareRequestBody(action = action,
            params = UnShareRequestBody.Params(users, groups))
}
