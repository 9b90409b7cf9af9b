/*
 * Turns cached upload rows into domain upload objects, choosing per row between a new-document
 * upload and a new-version upload. transform picks the type from the share data text and calls one
 * of two builders that copy the same fields. Both builders attach an ActiveTenant built by
 * mapToTenant. The list overload applies the single-row transform to each element in order.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentUploadData
import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantData
import de.codecentric.centerdevice.base.android.domain.model.ActiveTenant
import de.codecentric.centerdevice.base.android.domain.model.DocumentUpload
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentVersionUpload
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain
import javax.inject.Inject

class UploadDataMapper @Inject constructor() {

    fun transform(entity: DocumentUploadData): DocumentUploadDomain {
        // Any shareData containing the substring "actions" becomes a DocumentUpload. A null
        // shareData, or one without that text, goes to the version branch, where shareData!! then
        // throws for null.
        return if (entity.shareData?.contains("actions") == true) {
            toNewDocumentUpload(entity)
        } else {
            toNewDocumentVersionUpload(entity)
        }
    }

    /**
     * scheduleDate, shareData and tenant are required: a null in any of them throws a
     * NullPointerException instead of producing an upload.
     */
    private fun toNewDocumentVersionUpload(data: DocumentUploadData): DocumentUploadDomain {
        return DocumentVersionUpload(
                documentId = data.documentId,
                scheduleDate = data.scheduleDate!!,
                filePath = data.filePath,
                fileName = data.fileName,
                serverFileName = data.serverFileName,
                shareData = data.shareData!!,
                size = data.size,
                resumeData = data.resumeData,
                pagesCount = data.pagesCount,
                progress = data.progress,
                uploadStatus = data.uploadStatus,
                version = data.version,
                tenant = mapToTenant(data.tenant!!))
    }

    private fun toNewDocumentUpload(data: DocumentUploadData): DocumentUploadDomain {
        // Copies the same fields with the same null checks as toNewDocumentVersionUpload; only the
        // resulting domain type differs.
        return DocumentUpload(
                documentId = data.documentId,
                scheduleDate = data.scheduleDate!!,
                filePath = data.filePath,
                fileName = data.fileName,
                serverFileName = data.serverFileName,
                shareData = data.shareData!!,
                size = data.size,
                resumeData = data.resumeData,
                pagesCount = data.pagesCount,
                progress = data.progress,
                uploadStatus = data.uploadStatus,
                version = data.version,
                tenant = mapToTenant(data.tenant!!))
    }

    /**
     * userName joins first and last name with one space. Kotlin string concatenation renders a
     * null part as "null", e.g. "First null".
     */
    private fun mapToTenant(tenantDataEntity: TenantData): TenantDomain {
        // userId is passed through as stored, so a tenant row without a user gives an ActiveTenant
        // with a null userId.
        return ActiveTenant(
                tenantId = tenantDataEntity.tenantId,
                tenantName = tenantDataEntity.name,
                userName = tenantDataEntity.userFirstName + " " + tenantDataEntity.userLastName,
                userId = tenantDataEntity.userId
        )
    }

    fun transform(entities: List<DocumentUploadData>): List<DocumentUploadDomain> {
        // An empty list yields an empty list, and one row failing a null check aborts the whole
        // mapping.
        return entities.map { transform(it) }
    }
}
