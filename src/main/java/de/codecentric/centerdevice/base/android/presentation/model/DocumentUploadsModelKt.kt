/*
 * Helper functions for upload models: a check over a list of uploads and two factories that build
 * pending uploads from a local file path. One builds a first upload with scope and tags in its
 * share metadata; the other marks the upload as a new version and builds metadata from name and
 * size only.
 */
@file:JvmName("DocumentUploadsModelKt")

package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.presentation.util.UploadMetadata
import java.io.File
import java.util.Date

/**
 * Stops at the first item not uploaded; an empty list counts as all uploaded.
 */
fun List<DocumentUploadsModel>.isAllUploaded(): Boolean {
    for (m in this) {
        if (!m.isUploaded()) {
            return false
        }
    }
    return true
}

/**
 * Status 1 makes the new model report isPending(); size comes from the file length, which is 0 for
 * a missing file.
 */
fun createUploadsModel(documentId: String,
                       documentName: String,
                       path: String,
                       scope: Pair<Int, String>?,
                       tags: List<String>,
                       tenant: TenantModel): DocumentUploadsModel {
    return DocumentUploadsModel(
            documentId = documentId,
            scheduleDate = Date(),
            filePath = path,
            fileName = documentName,
            shareData = UploadMetadata(scope).createWith(documentName, tags, File(path).length()).toString(),
            size = File(path).length(),
            uploadStatus = 1,
            tenant = tenant
    )
}

/**
 * No scope or tags are passed, so UploadMetadata falls back to its own defaults for them.
 */
fun createNewVersionUploadsModel(documentId: String,
                       documentName: String,
                       path: String,
                       tenant: TenantModel): DocumentUploadsModel {
    return DocumentUploadsModel(
            documentId = documentId,
            scheduleDate = Date(),
            filePath = path,
            fileName = documentName,
            shareData = UploadMetadata().createWith(documentName, size = File(path).length()).toString(),
            size = File(path).length(),
            uploadStatus = 1,
            tenant = tenant,
            isNewVersion = true
    )
}
