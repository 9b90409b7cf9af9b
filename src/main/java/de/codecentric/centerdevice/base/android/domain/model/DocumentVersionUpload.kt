/*
 * Models an upload that adds a new version to an existing document, with the same state and
 * defaults as a new-document upload. It differs only in uploadUrl, where the document id becomes
 * part of the path. So the id must name a document that already exists, not a placeholder for one
 * still to be created.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

/**
 * The parameter list matches DocumentUpload's, so code that builds either kind can pass the same
 * values. shareData ends up in the base class's metadata field.
 */
class DocumentVersionUpload(documentId: String,
                            scheduleDate: Date = Date(),
                            uploadedDate: Date? = null,
                            filePath: String? = null,
                            fileName: String? = null,
                            serverFileName: String? = null,
                            shareData: String,
                            size: Long = 0,
                            resumeData: Long = 0,
                            pagesCount: Int = 0,
                            progress: Int = 0,
                            uploadStatus: Int = 0,
                            version: Int = 0,
                            bambooString: String? = null,
                            tenant: TenantDomain) : DocumentUploadDomain(documentId,
                                                                         scheduleDate,
                                                                         uploadedDate,
                                                                         filePath,
                                                                         fileName,
                                                                         serverFileName,
                                                                         shareData,
                                                                         size,
                                                                         resumeData,
                                                                         pagesCount,
                                                                         progress,
                                                                         uploadStatus,
                                                                         version,
                                                                         bambooString,
                                                                         tenant) {

    override fun uploadUrl(baseRestUrl: String): String {
        return "${baseRestUrl}document/$documentId"
    }

}
