/*
 * Represents a document as a parcelable list item with owner and uploader identity, file metadata,
 * download flags, version and dates, plus a selection flag. It can be built from a
 * DocumentDetailsModel, reports its row type to a recycler view type factory, and derives the
 * on-device path of its file under the app's files directory. writeToParcel and
 * CREATOR.createFromParcel must list the seventeen values in the same order. A top-level date
 * extension picks the document date or the version date according to a shared preference.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import java.io.File
import java.util.Date

class DocumentModel(val documentId: String,
                    var userId: String? = null,
                    var uploaderId: String? = null,
                    var fileName: String? = null,
                    var link: String? = null,
                    var downloadedOriginal: Boolean = false,
                    var downloadedPdf: Boolean = false,
                    var newVersionAvailable : Boolean = false,
                    var size: Long = 0,
                    var mimeType: String? = null,
                    var userName: String? = null,
                    var uploaderName: String? = null,
                    var version: Int = 0,
                    var versionDate: Date? = null,
                    var documentDate: Date? = null,
                    var downloadCompletedDate: Date? = null,
                    var isSelected: Boolean = false) : Parcelable, BaseRecyclerViewModel {

    /**
     * Requires both owner and uploader to be non-null, otherwise the assertions throw. Names are
     * joined as first name, a space, then last name, and a null part becomes the text "null", so a
     * first name X with a null last name gives "X null". link stays null when there is no public
     * link. isSelected keeps its default false, and downloadCompletedDate is stamped with the
     * current time at construction.
     */
    constructor(model: DocumentDetailsModel)
            : this(
            documentId = model.documentId,
            userId = model.owner!!.userId,
            uploaderId = model.uploader!!.userId,
            fileName = model.fileName,
            link = model.publicLink?.linkId,
            downloadedOriginal = model.downloadedOriginal,
            downloadedPdf = model.downloadedPdf,
            newVersionAvailable = model.newVersionAvailable,
            size = model.size,
            mimeType = model.mimeType,
            userName = model.owner!!.firstName.toString() + " " + model.owner!!.lastName,
            uploaderName = model.uploader!!.firstName.toString() + " " + model.uploader!!.lastName,
            version = model.version,
            versionDate = model.versionDate,
            documentDate = model.documentDate,
            downloadCompletedDate = Date())

    /**
     * Lets the factory pick the view type for this item; flag is forwarded unchanged.
     */
    override fun type(typesFactory: BaseRecyclerViewTypeFactory, flag: Boolean): Int {
        return typesFactory.type(this, flag)
    }

    /**
     * Builds filesDir/downloads/tenant/documentId/version/fileName with the platform separator.
     * For tenant t, id d, version 3 and fileName a.pdf, the tail is downloads/t/d/3/a.pdf. A null
     * fileName becomes the segment "null". Only the string is built; nothing is checked or created
     * on disk.
     */
    fun getFilePathString(context: Context, tenant: String) : String {
        return context.applicationContext.filesDir.toString()
            .plus(File.separator).plus("downloads")
            .plus(File.separator).plus(tenant)
            .plus(File.separator).plus(documentId)
            .plus(File.separator).plus(version)
            .plus(File.separator).plus(fileName)
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentModel> {
            override fun createFromParcel(parcel: Parcel): DocumentModel {
                // Positional read of all seventeen values in writeToParcel's order. Booleans come
                // back from ints, where any non-zero value is true, and dates are deserialized and
                // cast to Date?. documentId must have been written non-null, or the assertion
                // throws.
                return DocumentModel(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readSerializable() as Date?, parcel.readSerializable() as Date?, parcel.readSerializable() as Date?, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<DocumentModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares every field, including isSelected and all timestamps, so toggling selection or a
     * different downloadCompletedDate makes an item unequal to its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DocumentModel) return false

        return (this.documentId == other.documentId
                && this.userId == other.userId
                && this.uploaderId == other.uploaderId
                && this.fileName == other.fileName
                && this.link == other.link
                && this.downloadedOriginal == other.downloadedOriginal
                && this.downloadedPdf == other.downloadedPdf
                && this.newVersionAvailable == other.newVersionAvailable
                && this.size == other.size
                && this.mimeType == other.mimeType
                && this.userName == other.userName
                && this.uploaderName == other.uploaderName
                && this.version == other.version
                && this.versionDate == other.versionDate
                && this.documentDate == other.documentDate
                && this.downloadCompletedDate == other.downloadCompletedDate
                && this.isSelected == other.isSelected)
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields that equals uses, so equal objects
     * get equal hashes; null fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + uploaderId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + (if (downloadedOriginal) 1 else 0)
        result = 31 * result + (if (downloadedPdf) 1 else 0)
        result = 31 * result + (if (newVersionAvailable) 1 else 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + uploaderName.hashCode()
        result = 31 * result + version

        result = 31 * result + versionDate.hashCode()
        result = 31 * result + documentDate.hashCode()
        result = 31 * result + downloadCompletedDate.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DocumentModel(documentId=$documentId, userId=$userId, uploaderId=$uploaderId," +
                " fileName=$fileName, link=$link, downloadedOriginal=$downloadedOriginal, downloadedPdf=" +
                "$downloadedPdf, newVersionAvailable=$newVersionAvailable, size=$size, mimeType=$mimeType, " +
                "userName=$userName, uploaderName=$uploaderName, version=$version, versionDate=$versionDate," +
                " documentDate=$documentDate, downloadCompletedDate=$downloadCompletedDate," +
                " isSelected=$isSelected)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentId)
        out.writeString(userId)
        out.writeString(uploaderId)
        out.writeString(fileName)
        out.writeString(link)
        out.writeInt(if (downloadedOriginal) 1 else 0)
        out.writeInt(if (downloadedPdf) 1 else 0)
        out.writeInt(if (newVersionAvailable) 1 else 0)
        out.writeLong(size)
        out.writeString(mimeType)
        out.writeString(userName)
        out.writeString(uploaderName)
        out.writeInt(version)
        // writeSerializable accepts null dates, and readSerializable returns them as null, so
        // absent dates survive the round trip.
        out.writeSerializable(versionDate)
        out.writeSerializable(documentDate)
        out.writeSerializable(downloadCompletedDate)
        out.writeInt(if (isSelected) 1 else 0)
    }
}

/**
 * Reads the preference again on every access, so the result follows the setting at call time. It
 * returns documentDate when date mode is enabled and versionDate otherwise, and either may be
 * null.
 */
val DocumentModel.date: Date?
    get() = if (PresentationSharedPreferences.isDocumentDateModeEnabled) documentDate else versionDate
