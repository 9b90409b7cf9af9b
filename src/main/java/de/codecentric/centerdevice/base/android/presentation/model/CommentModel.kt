/*
 * Carries one comment's author, text and timestamps between Android components through a Parcel,
 * and builds the URL of the author's avatar. writeToParcel and CREATOR.createFromParcel share one
 * fixed field order. Dates travel as Serializable values, so a null date comes back as null, and
 * booleans travel as 0/1 ints.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class CommentModel(
        val commentId: String,
        var userId: String? = null,
        var userLastName: String? = null,
        var userFirstName: String? = null,
        var content: String? = null,
        var dateCreated: Date? = null,
        var dateEdited: Date? = null,
        var sameAsAbove: Boolean = false,
        val isProcessed: Boolean = true
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentModel> = object : Parcelable.Creator<CommentModel> {
            // The field order here must match writeToParcel. The two date casts accept null, which
            // is how a missing date is carried.
            override fun createFromParcel(source: Parcel): CommentModel {
                return CommentModel(
                        commentId = source.readString(),
                        userId = source.readString(),
                        userLastName = source.readString(),
                        userFirstName = source.readString(),
                        content = source.readString(),
                        dateCreated = source.readSerializable() as Date?,
                        dateEdited = source.readSerializable() as Date?,
                        sameAsAbove = source.readInt() != 0,
                        isProcessed = source.readInt() != 0
                )
            }

            // The array starts out filled with nulls.
            override fun newArray(size: Int): Array<CommentModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The userId is placed in the path before serverUrl processes it. A null userId becomes the
     * text "null" in the path.
     */
    fun getAvatarPictureUrl() =
            serverUrl("https://api.filehub.example:443/v2/user/${userId}/picture")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.commentId)
        dest.writeString(this.userId)
        dest.writeString(this.userLastName)
        dest.writeString(this.userFirstName)
        dest.writeString(this.content)
        // writeSerializable accepts null, which matches the nullable read in createFromParcel.
        dest.writeSerializable(this.dateCreated)
        dest.writeSerializable(this.dateEdited)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if(this.sameAsAbove) 1 else 0)
        dest.writeInt(if(this.isProcessed) 1 else 0)
    }
}
