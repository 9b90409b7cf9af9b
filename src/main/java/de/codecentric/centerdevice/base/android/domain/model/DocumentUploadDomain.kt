/*
 * Holds the state shared by new-document and new-version uploads and leaves the REST endpoint to
 * each subclass.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

abstract class DocumentUploadDomain(
        val documentId: String,
        val scheduleDate: Date,
        private val uploadedDate: Date?,
        var filePath: String?,
        var fileName: String?,
        var serverFileName: String?,
        val metadata: String,
        var size: Long,
        var resumeData: Long,
        var pagesCount: Int,
        var progress: Int,
        var uploadStatus: Int,
        var version: Int,
        private val bambooString: String?,
        val tenant: TenantDomain) {

    /**
     * Builds the target address from the REST base URL.
     */
    abstract fun uploadUrl(baseRestUrl: String): String

}
