/*
 * Builds DocumentRequestData request bodies for document actions. Each method sets an action
 * string and attaches a fresh Params holding only the field that action uses, leaving the other
 * fields at their defaults.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData

class DocumentRequestFactory {

    fun createDocumentRenameRequest(documentName: String): DocumentRequestData {
        val documentRequestData = DocumentRequestData()
        documentRequestData.action = "rename"

        // A new Params per request keeps rename and delete requests from sharing a parameter
        // object.
        val params = DocumentRequestData.Params()
        params.filename = documentName
        documentRequestData.params = params

        return documentRequestData
    }

    /**
     * No check is made on the list, so an empty list still yields a delete request whose documents
     * field is empty.
     */
    fun createDocumentDeleteListRequest(documentIdList: List<String>): DocumentRequestData {
        val documentRequestData = DocumentRequestData()
        documentRequestData.action = "delete"

        val params = DocumentRequestData.Params()
        params.documents = documentIdList
        documentRequestData.params = params

        return documentRequestData
    }

}
