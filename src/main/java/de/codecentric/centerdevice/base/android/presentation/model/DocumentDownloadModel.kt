/*
 * Holds the state of one document download as a parcelable list item. The state covers identity,
 * file type flags, progress, resume position, schedule and finish dates, a state code and an
 * optional tenant. It reports its row type to a recycler view type factory, builds a 240x240
 * preview image URL from its id and version, and answers status questions from state and progress.
 * Values are read back by position, so writeToParcel and CREATOR.createFromParcel must keep the
 * same field order. equals and hashCode cover every field, so two snapshots differ as soon as
 * progress or state changes.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.presentation.util.DocumentPreview
import de.codecentric.centerdevice.base.android.presentation.util.ImageResolution
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import java.util.Date

class DocumentDownloadModel(val documentId: String,
                             var fileName: String? = null,
                             var mimeType: String? = null,
                             var isOriginal: Boolean = false,
                             var isPdf: Boolean = false,
                             var progress: Int = 0,
                             var resumeData: Long = 0L,
                             var scheduleDate: Date? = null,
                             var downloadFinishedDate: Date? = null,
                             var state: Int = 0,
                             var version: Int = 0,
                             var tenant: TenantModel? = null) : Parcelable, BaseRecyclerViewModel {

    /**
     * Hands itself to the factory so the factory decides the view type; flag is passed through
     * unchanged.
     */
    override fun type(typesFactory: BaseRecyclerViewTypeFactory, flag: Boolean): Int {
        return typesFactory.type(this, flag)
    }

    fun documentPreviewImageUrl(): String {
        return DocumentPreview.documentPreviewImageUrlFor(ImageResolution.i240x240(), documentId, version)
    }

    /**
     * True only for state codes 0 and 1; any other value, including negatives, counts as not
     * pending.
     */
    fun isPending(): Boolean{
        return state == 0 || state == 1
    }

    /**
     * Inclusive range 0..99: progress 99 reports true, while 100 or any negative value reports
     * false.
     */
    fun isDownloadInProgress(): Boolean{
        return progress >= 0 && progress <= 99
    }
    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentDownloadModel> {
            override fun createFromParcel(parcel: Parcel): DocumentDownloadModel {
                // Reads values in exactly the order writeToParcel writes them. The non-null
                // assertion throws if documentId was written as null, and a 0 marker before the
                // tenant means no tenant data follows.
                return DocumentDownloadModel(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(), parcel.readLong(), parcel.readSerializable() as Date?, parcel.readSerializable() as Date?, parcel.readInt(), parcel.readInt(), if (parcel.readInt() == 0) null else TenantModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DocumentDownloadModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentDownloadModel) return false
        return (this.documentId == other.documentId
                && this.fileName == other.fileName
                && this.mimeType == other.mimeType
                && this.isOriginal == other.isOriginal
                && this.isPdf == other.isPdf
                && this.progress == other.progress
                && this.resumeData == other.resumeData
                && this.scheduleDate == other.scheduleDate
                && this.downloadFinishedDate == other.downloadFinishedDate
                && this.state == other.state
                && this.version == other.version
                && this.tenant == other.tenant)
    }

    override fun hashCode(): Int {
        // Each step computes 31 * (result + field), because the plus call binds tighter than the
        // multiplication; null fields hash to 0, and tenant is added last without a multiplier.
        // Example: with documentId hash 1 the start is 31, and a null fileName then gives 31 * (31
        // + 0) = 961.
        var result = 31 * documentId.hashCode()
        result = 31 * result.plus(fileName.hashCode())
        result = 31 * result.plus(mimeType.hashCode())
        result = 31 * result.plus(if (isOriginal) 1 else 0)
        result = 31 * result.plus(if (isPdf) 1 else 0)
        result = 31 * result.plus(progress)
        result = 31 * result.plus(resumeData.hashCode())
        result = 31 * result.plus(scheduleDate.hashCode())
        result = 31 * result.plus(downloadFinishedDate.hashCode())
        result = 31 * result.plus(state)
        result = 31 * result.plus(version)
        result = result.plus(tenant.hashCode())
        return result
    }


    override fun toString(): String {
        return "DocumentDownloadModel(documentId=$documentId, fileName=$fileName, mimeType=$mimeType, isOriginal=$isOriginal, isPdf=$isPdf, progress=$progress, resumeData=$resumeData, scheduleDate=$scheduleDate, downloadFinishedDate=$downloadFinishedDate, state=$state, version=$version, tenant=$tenant)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentId)
        out.writeString(fileName)
        out.writeString(mimeType)
        out.writeInt(if(isOriginal) 1 else 0)
        out.writeInt(if(isPdf) 1 else 0)
        out.writeInt(progress)
        out.writeLong(resumeData)
        out.writeSerializable(scheduleDate)
        out.writeSerializable(downloadFinishedDate)
        out.writeInt(state)
        out.writeInt(version)
        // A marker int precedes the tenant so the reader knows whether TenantModel data follows;
        // the tenant then writes its own fields inline with the same flags.
        if (tenant == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tenant!!.writeToParcel(out, flags)
        }
    }
}
