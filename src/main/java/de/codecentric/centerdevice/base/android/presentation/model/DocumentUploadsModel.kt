/*
 * Describes one queued document upload, its file, metadata, progress and tenant, and is shown as
 * an item in the shared recycler-view adapter. It reports its state from the integer uploadStatus,
 * builds its preview URL and a notification title, and is passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must write and read the fields in the same order, with the
 * tenant written by its own parcel code at the same position in the stream.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.DocumentPreview
import de.codecentric.centerdevice.base.android.presentation.util.ImageResolution
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import java.util.Date

data class DocumentUploadsModel(
        val documentId: String,
        val scheduleDate: Date = Date(),
        var filePath: String? = null,
        var fileName: String? = null,
        var serverFileName: String? = null,
        var shareData: String,
        var size: Long = 0,
        var resumeData: Long = 0,
        var pagesCount: Int = 0,
        var progress: Int = 0,
        var uploadStatus: Int = 0,
        var version: Int = 1,
        var bambooString: String? = null,
        var tenant: TenantModel,
        var isNewVersion: Boolean = false
) : Parcelable, BaseRecyclerViewModel {

    /**
     * Double dispatch: the factory overload chosen for this type decides the view type, with the
     * selection flag passed through.
     */
    override fun type(typesFactory: BaseRecyclerViewTypeFactory, isSelectedItem: Boolean): Int {
        return typesFactory.type(this, isSelectedItem)
    }

    /**
     * Only the codes 1, 2 and 3 are named here; any other value, including the default 0, makes
     * all three checks false.
     */
    fun isPending() = uploadStatus == 1
    fun isUploaded() = uploadStatus == 2
    fun isUploadInProgress() = uploadStatus == 3

    /**
     * The URL depends on the version, so a new version gets a different 240x240 preview address.
     */
    fun documentPreviewImageUrl(): String {
        return DocumentPreview.documentPreviewImageUrlFor(ImageResolution.i240x240(), documentId, version)
    }

    /**
     * Only status 2 gives the finished title; pending, in-progress and unknown codes all show the
     * uploading text.
     */
    fun notificationTitle(context: Context): String {
        return if (uploadStatus == 2) {
            context.getString(R.string.upload_complete)
        } else {
            context.getString(R.string.uploading)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentUploadsModel> = object : Parcelable.Creator<DocumentUploadsModel> {
            // Reads fields in exactly the order writeToParcel writes them; the !! on documentId
            // and shareData holds because both are non-null properties and are always written.
            override fun createFromParcel(parcel: Parcel): DocumentUploadsModel = with(parcel) {
                DocumentUploadsModel(
                        readString()!!,
                        readSerializable() as Date,
                        readString(),
                        readString(),
                        readString(),
                        readString()!!,
                        readLong(),
                        readLong(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readString(),
                        TenantModel.CREATOR.createFromParcel(parcel),
                        readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DocumentUploadsModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Adding or reordering a field here needs the same change in createFromParcel, or later fields
     * are read from the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(documentId)
        writeSerializable(scheduleDate)
        writeString(filePath)
        writeString(fileName)
        writeString(serverFileName)
        writeString(shareData)
        writeLong(size)
        writeLong(resumeData)
        writeInt(pagesCount)
        writeInt(progress)
        writeInt(uploadStatus)
        writeInt(version)
        writeString(bambooString)
        tenant.writeToParcel(out, flags)
        // The flag is stored as an int because it is read back with readInt() != 0.
        writeInt(if (isNewVersion) 1 else 0)
        Unit
    }
}
