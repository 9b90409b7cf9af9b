/*
 * Holds the details of one document and carries them between Android components as a Parcelable.
 * Boolean flags record which representations exist and which local copies were downloaded. Derived
 * properties combine those flags with the file name's extension to tell whether the original or
 * only a PDF preview is on the device. Path helpers place downloads under the app's files
 * directory, keyed by tenant, document id and version. writeToParcel and CREATOR must keep the
 * same field order: nullable nested models get a 0/1 marker first, and nested model lists get a
 * count first.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.DocumentPreview
import de.codecentric.centerdevice.base.android.presentation.util.ImageResolution
import de.codecentric.centerdevice.base.android.presentation.util.getMimeType
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import java.io.File
import java.util.Date

/**
 * documentId is the only required constructor argument. CREATOR passes its values by position, so
 * reordering these parameters changes which parcel value lands in which field.
 */
data class DocumentDetailsModel(
    val documentId: String,
    var owner: UserModel? = null,
    var uploader: UserModel? = null,

    var fileName: String? = null,
    var mimeType: String? = null,

    var representationJpg: Boolean = false,
    var representationPng: Boolean = false,
    var representationPdf: Boolean = false,
    var representationMp4: Boolean = false,
    var representationText: Boolean = false,

    var downloadedOriginal: Boolean = false,
    var downloadedPdf: Boolean = false,
    var newVersionAvailable: Boolean = false,

    var size: Long = 0,
    var version: Int = 1,
    var numPages: Int = 0,

    var versionDate: Date? = null,
    var documentDate: Date? = null,
    var uploadDate: Date? = null,

    var collections: List<CollectionOrFolderModel> = emptyList(),
    var tags: List<String> = emptyList(),
    var groups: List<GroupModel> = emptyList(),
    var comments: List<CommentModel> = emptyList(),
    var versions: List<VersionModel> = emptyList(),
    var sharers: List<UserModel> = emptyList(),
    var folders: List<FolderModel> = emptyList(),
    var publicLink: PublicLinkModel? = null,
) : Parcelable {

    /**
     * Builds the 1080x1080 preview URL for the current version, so changing version changes the
     * URL returned.
     */
    fun documentFullImageUrl() : String{
        return DocumentPreview.documentPreviewImageUrlFor(
            ImageResolution.i1080x1080(),
            documentId,
            version
        )
    }

    /**
     * The && chain reads fileName!! only when both download flags are true, so fileName must be
     * set in that case. The ".pdf" check matches anywhere in the lowercased name, so "Report.DOCX"
     * gives true and "scan.PDF" gives false.
     */
    private val isOriginalNotPdfAndPdfPreview: Boolean
        get() = downloadedPdf && downloadedOriginal && !fileName!!.lowercase().contains(".pdf")
    private val isOriginalPdf: Boolean
        get() = downloadedOriginal && fileName!!.lowercase().contains(".pdf")
    /**
     * Both terms require downloadedOriginal and a ".pdf" name, so downloadedPdf does not change
     * the result; for example, original downloaded with name "a.pdf" gives true either way.
     */
    val isOriginalDownloaded: Boolean
        get() = isOriginalPdfAndPdfPreview || isOriginalPdf
    private val isOriginalPdfAndPdfPreview: Boolean
        get() = downloadedOriginal && downloadedPdf && fileName!!.lowercase().contains(
            ".pdf"
        )
    /**
     * A preview counts as the only copy only while the original flag is false; fileName is not
     * read here.
     */
    private val isPdfPreviewOnly: Boolean
        get() = downloadedPdf && !downloadedOriginal
    /**
     * True when a preview exists beside a non-PDF original, or when only the preview was fetched.
     * For example, downloadedPdf true and downloadedOriginal false gives true without touching
     * fileName, because the first term short-circuits on downloadedOriginal.
     */
    val isRepresentationDownloaded: Boolean
        get() = isOriginalNotPdfAndPdfPreview || isPdfPreviewOnly

    /**
     * Layout is filesDir/downloads/tenant/documentId/version/fileName, so every version keeps its
     * own directory.
     */
    fun getFilePath(context: Context, tenant: String): String {
        return context.filesDir.toString() + File.separator + "downloads" + File.separator + tenant + File.separator + documentId + File.separator + version + File.separator + fileName
    }

    /**
     * The preview sits in a "preview" subdirectory of the version directory and is named after
     * documentId, not fileName.
     */
    fun getPdfPreviewFilePath(context: Context, tenant: String): String {
        return context.filesDir.toString() + File.separator + "downloads" + File.separator + tenant + File.separator + documentId + File.separator + version + File.separator + "preview" + File.separator + documentId + ".pdf"
    }

    /**
     * Same as getPdfPreviewFilePath, but without the "preview" segment, so the PDF sits directly
     * in the version directory.
     */
    fun getOldPdfPreviewFilePath(context: Context, tenant: String): String {
        return context.filesDir.toString() + File.separator + "downloads" + File.separator + tenant + File.separator + documentId + File.separator + version + File.separator + documentId + ".pdf"
    }

    /**
     * Requires a JPG or PNG representation and neither MP4 nor PDF; jpg true with pdf true gives
     * false.
     */
    fun isImageForZoom(): Boolean = (representationJpg || representationPng) && !representationMp4 && !representationPdf

    /**
     * Asks the package manager whether any activity handles ACTION_VIEW for this document's type;
     * the intent is never started. The stored mimeType is preferred, and the type is otherwise
     * derived from fileName. When no handler exists, a message is shown and false is returned.
     * When both mimeType and fileName are null, it returns false without a message.
     */
    fun checkIfAppToOpenExists(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)

        if (mimeType != null) {
            // The empty-file URI only gives the intent data, so resolution matches on the MIME
            // type.
            intent.setDataAndType(Uri.fromFile(File("")), mimeType)
            if (intent.resolveActivity(activity.packageManager) != null) {
                return true
            } else {
                showMessage(
                    activity.applicationContext,
                    activity.getString(R.string.error_message_no_apps_to_handle_intent)
                )
            }
        } else {
            fileName?.let {
                val mimeType = getMimeType(it)
                intent.setDataAndType(Uri.fromFile(File("")), mimeType)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    return true
                } else {
                    showMessage(
                        activity.applicationContext,
                        activity.getString(R.string.error_message_no_apps_to_handle_intent)
                    )
                }
            }
        }
        return false
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read at the same position in CREATOR; adding a field means
     * changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)

        // The 0/1 marker tells the reader whether to call UserModel.CREATOR or use null.
        if (owner == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            owner?.writeToParcel(parcel, flags)
        }
        if (uploader == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            uploader?.writeToParcel(parcel, flags)
        }

        parcel.writeString(fileName)
        parcel.writeString(mimeType)

        // Booleans are stored as 1/0 ints and read back with != 0.
        parcel.writeInt(if (representationJpg) 1 else 0)
        parcel.writeInt(if (representationPng) 1 else 0)
        parcel.writeInt(if (representationPdf) 1 else 0)
        parcel.writeInt(if (representationMp4) 1 else 0)
        parcel.writeInt(if (representationText) 1 else 0)

        parcel.writeInt(if (downloadedOriginal) 1 else 0)
        parcel.writeInt(if (downloadedPdf) 1 else 0)
        parcel.writeInt(if (newVersionAvailable) 1 else 0)

        parcel.writeLong(size)
        parcel.writeInt(version)
        parcel.writeInt(numPages)

        // Dates go through Java serialization, and null values are allowed.
        parcel.writeSerializable(versionDate)
        parcel.writeSerializable(documentDate)
        parcel.writeSerializable(uploadDate)

        // The count comes first so the reader knows how many nested records to read with repeat.
        parcel.writeInt(collections.size)
        collections.forEach { it.writeToParcel(parcel, flags) }

        // Tags use the platform string-list helpers and are read back with createStringArrayList.
        parcel.writeStringList(tags)

        parcel.writeInt(groups.size)
        groups.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(comments.size)
        comments.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(versions.size)
        versions.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(sharers.size)
        sharers.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(folders.size)
        folders.forEach { it.writeToParcel(parcel, flags) }

        // Same presence marker as owner and uploader, read last in CREATOR.
        if (publicLink == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            publicLink?.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDetailsModel> =
            object : Parcelable.Creator<DocumentDetailsModel> {
                // Arguments are positional and consume the parcel in exactly the order
                // writeToParcel produced them.
                override fun createFromParcel(parcel: Parcel) = DocumentDetailsModel(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else UserModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else UserModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    mutableListOf<CollectionOrFolderModel>().apply {
                        // Reads the count, then that many records; a count of 0 yields an empty
                        // list.
                        repeat(parcel.readInt()) { this.add(CollectionOrFolderModel.CREATOR.createFromParcel(parcel)) }
                    },
                    parcel.createStringArrayList(),
                    mutableListOf<GroupModel>().apply {
                        repeat(parcel.readInt()) { add(GroupModel.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<CommentModel>().apply {
                        repeat(parcel.readInt()) { add(CommentModel.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<VersionModel>().apply {
                        repeat(parcel.readInt()) { add(VersionModel.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<UserModel>().apply {
                        repeat(parcel.readInt()) { add(UserModel.CREATOR.createFromParcel(parcel)) }
                    },
                    mutableListOf<FolderModel>().apply {
                        repeat(parcel.readInt()) { add(FolderModel.CREATOR.createFromParcel(parcel)) }
                    },
                    if (parcel.readInt() == 0) null else PublicLinkModel.CREATOR.createFromParcel(parcel)
                )

                // Creates an array of nulls for the platform to fill.
                override fun newArray(size: Int): Array<DocumentDetailsModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Converts by passing this whole object to DocumentModel's constructor.
     */
    fun toDocumentModel(): DocumentModel {
        return DocumentModel(this)
    }
}
