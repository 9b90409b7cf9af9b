/*
 * Models an upload that creates a new document, carrying its scheduling, file and progress state
 * in the shared upload base class. Every constructor argument is passed through unchanged, so the
 * only behaviour added here is the endpoint choice in uploadUrl. The defaults make the schedule
 * date the moment of construction, while counters and status start at zero and the file fields
 * start as null.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

/**
 * shareData is handed on as the base class's metadata value. documentId and tenant have no
 * defaults and must always be supplied.
 */
class DocumentUpload(documentId: String,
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
        return "${baseRestUrl}documents"
    }

}
