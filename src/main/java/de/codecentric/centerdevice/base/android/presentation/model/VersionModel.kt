/*
 * Carries the metadata of one document version and passes it between Android components as a
 * Parcelable. equals and hashCode cover all seven properties, and they compare the uploader
 * through UserModel's own methods, so two instances built from the same data are equal.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order and types. The
 * optional uploader is written after a 0/1 presence marker.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class VersionModel(
        var version: Int = 0,
        var fileName: String? = null,
        var mimeType: String? = null,
        var numPages: Int = 0,
        var size: Long = 0,
        var versionDate: Date? = null,
        var uploader: UserModel? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VersionModel) return false

        if (version != other.version) return false
        if (fileName != other.fileName) return false
        if (mimeType != other.mimeType) return false
        if (numPages != other.numPages) return false
        if (size != other.size) return false
        if (versionDate != other.versionDate) return false
        if (uploader != other.uploader) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + numPages
        // Long.hashCode combines the high and low 32 bits with xor, so a size of 5 adds 5.
        result = 31 * result + size.hashCode()
        result = 31 * result + (versionDate?.hashCode() ?: 0)
        result = 31 * result + (uploader?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VersionModel(version=$version, fileName=$fileName, mimeType=$mimeType, numPages=$numPages, size=$size, versionDate=$versionDate, uploader=$uploader)"
    }

    // Parcelable implementation

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.version)
        out.writeString(this.fileName)
        out.writeString(this.mimeType)
        out.writeInt(this.numPages)
        out.writeLong(this.size)
        // A null date is allowed here and comes back as null from readSerializable.
        out.writeSerializable(this.versionDate)
        val uploader = this.uploader
        // 0 marks a missing uploader. 1 is followed by the uploader's own parcel fields, which
        // createFromParcel reads only after it sees a non-zero marker.
        if (uploader == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            uploader.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VersionModel> = object : Parcelable.Creator<VersionModel> {
            // Kotlin evaluates the arguments left to right, so each read lines up with the write
            // order in writeToParcel.
            override fun createFromParcel(`in`: Parcel): VersionModel {
                return VersionModel(
                        `in`.readInt(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readInt(),
                        `in`.readLong(),
                        `in`.readSerializable() as Date?,
                        if (`in`.readInt() == 0) null else UserModel.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<VersionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
