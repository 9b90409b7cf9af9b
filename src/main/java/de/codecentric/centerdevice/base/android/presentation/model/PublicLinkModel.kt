/*
 * Holds one public link's settings and download counters so Android can pass it between components
 * as a Parcelable. writeToParcel flattens the eight fields in a fixed order, and CREATOR rebuilds
 * the object by reading them back in that same order.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class PublicLinkModel(
        val linkId: String?, val webUrl: String? = null, private val restUrl: String? = null,
        val password: String? = null, val expiryDate: Date? = null,
        val viewOnly: Boolean = false, val maxDownloads: Int = 0, val numDownloads: Int = 0) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the reads in createFromParcel; moving one write shifts every
     * later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(linkId)
        out.writeString(webUrl)
        out.writeString(restUrl)
        out.writeString(password)
        out.writeSerializable(expiryDate)
        // Booleans are written as 1 or 0; createFromParcel maps any nonzero value back to true.
        out.writeInt(if (viewOnly) 1 else 0)
        out.writeInt(maxDownloads)
        out.writeInt(numDownloads)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicLinkModel> = object : Parcelable.Creator<PublicLinkModel> {

            override fun createFromParcel(`in`: Parcel): PublicLinkModel {
                return PublicLinkModel(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readSerializable() as Date?, `in`.readInt() != 0, `in`.readInt(), `in`.readInt())
            }

            override fun newArray(size: Int): Array<PublicLinkModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
