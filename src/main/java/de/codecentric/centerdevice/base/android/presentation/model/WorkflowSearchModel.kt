/*
 * One document version listed as a workflow search result, identified by document id, version
 * number and file name. All three fields decide equality and the hash.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory

class WorkflowSearchModel(val documentId: String,
                          var version: Int,
                          var fileName: String?) : BaseRecyclerViewModel {

    /**
     * flag is ignored. The factory's overload for WorkflowSearchModel picks the row type.
     */
    override fun type(typesFactory: BaseRecyclerViewTypeFactory, flag: Boolean): Int {
        return typesFactory.type(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WorkflowSearchModel) return false

        if (documentId != other.documentId) return false
        if (version != other.version) return false
        if (fileName != other.fileName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentId.hashCode()
        // For example, version 2 adds 2 to 31 times the document id hash, and a null file name
        // then adds 0.
        result = 31 * result + version
        result = 31 * result + (fileName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WorkflowSearchModel(documentId=$documentId, version=$version, fileName=$fileName)"
    }
}
