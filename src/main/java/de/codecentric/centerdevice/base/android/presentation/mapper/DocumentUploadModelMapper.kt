/*
 * Converts uploads in both directions between DocumentUploadsModel and the domain's
 * DocumentUploadDomain types. Towards the domain, the isNewVersion flag picks the concrete class
 * and a new ActiveTenant is built from the model's tenant values. Back from the domain, a type
 * check sets that flag again, so a model that goes out and comes back keeps its kind. Both list
 * functions map element by element and keep the input order.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.ActiveTenant
import de.codecentric.centerdevice.base.android.domain.model.DocumentUpload
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentVersionUpload
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import javax.inject.Inject

/**
 * Maps uploads between the presentation and the domain layer. An upload of a new version of an
 * existing document becomes a [DocumentVersionUpload], any other a [DocumentUpload].
 */
class DocumentUploadModelMapper @Inject constructor() {

    fun transformToList(uploads: List<DocumentUploadsModel>): List<DocumentUploadDomain> = uploads.map { transform(it) }

    /**
     * Both branches pass the same arguments in the same order, so adding a value means changing
     * both constructor calls.
     */
    fun transform(upload: DocumentUploadsModel): DocumentUploadDomain {
        // The tenant model is unpacked into its four values for ActiveTenant. The reverse
        // direction rebuilds it through TenantModel.from.
        val tenant = ActiveTenant(upload.tenant.tenantId, upload.tenant.tenantName, upload.tenant.userName, upload.tenant.userId)
        return if (upload.isNewVersion) {
            DocumentVersionUpload(upload.documentId, upload.scheduleDate, null, upload.filePath, upload.fileName,
                upload.serverFileName, upload.shareData, upload.size, upload.resumeData, upload.pagesCount,
                upload.progress, upload.uploadStatus, upload.version, upload.bambooString, tenant)
        } else {
            DocumentUpload(upload.documentId, upload.scheduleDate, null, upload.filePath, upload.fileName,
                upload.serverFileName, upload.shareData, upload.size, upload.resumeData, upload.pagesCount,
                upload.progress, upload.uploadStatus, upload.version, upload.bambooString, tenant)
        }
    }

    fun transformList(uploads: List<DocumentUploadDomain>): List<DocumentUploadsModel> = uploads.map { transform(it) }

    /**
     * The domain's metadata comes back as shareData, the reverse of what the other transform does.
     * isNewVersion is true only when the object is a DocumentVersionUpload.
     */
    fun transform(upload: DocumentUploadDomain): DocumentUploadsModel =
        DocumentUploadsModel(
            documentId = upload.documentId,
            scheduleDate = upload.scheduleDate,
            filePath = upload.filePath,
            fileName = upload.fileName,
            serverFileName = upload.serverFileName,
            shareData = upload.metadata,
            size = upload.size,
            resumeData = upload.resumeData,
            pagesCount = upload.pagesCount,
            progress = upload.progress,
            uploadStatus = upload.uploadStatus,
            version = upload.version,
            tenant = TenantModel.from(upload.tenant),
            isNewVersion = upload is DocumentVersionUpload
        )
}
