/*
 * Holds one user's response and moves it through an Android Parcel as five strings. writeToParcel
 * writes the fields in declaration order, and createFromParcel reads them back in exactly that
 * order, so the two methods must be changed together.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class WorkflowUserResponseModel(val userId: String,
                                     val userName: String,
                                     val userComment: String,
                                     val responseDate: String,
                                     val result: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WorkflowUserResponseModel> {
        override fun createFromParcel(parcel: Parcel): WorkflowUserResponseModel {

            // The !! turns a null read into a NullPointerException, matching the non-null
            // properties; a parcel written by writeToParcel holds five non-null strings.
            val userId = parcel.readString()!!
            val userName = parcel.readString()!!
            val userComment = parcel.readString()!!
            val responseDate = parcel.readString()!!
            val result = parcel.readString()!!

            return WorkflowUserResponseModel(userId, userName, userComment, responseDate, result)
        }

        override fun newArray(size: Int): Array<WorkflowUserResponseModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // This write order is the parcel layout that createFromParcel depends on.
            writeString(userId)
            writeString(userName)
            writeString(userComment)
            writeString(responseDate)
            writeString(result)
        }
    }
}
