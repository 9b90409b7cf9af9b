/*
 * Carries two lists of user responses, those who responded and those who did not, through an
 * Android Parcel. writeToParcel writes each list as a count followed by each element's own fields.
 * CREATOR.createFromParcel reads them back in the same order and hands each element read to
 * WorkflowUserResponseModel.CREATOR. Because a Parcel is read sequentially, any change to the
 * write order must be mirrored in the read order.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class WorkflowUserRespondedModel(val responded: List<WorkflowUserResponseModel>,
                                      val notResponded: List<WorkflowUserResponseModel>) : Parcelable {


    companion object CREATOR : Parcelable.Creator<WorkflowUserRespondedModel> {
        override fun createFromParcel(parcel: Parcel): WorkflowUserRespondedModel {
            // This count was written by writeToParcel; it presizes the list and bounds the loop,
            // so a count of 0 gives an empty list and reads nothing more.
            val responded = parcel.readInt()
                    .let { responded ->
                        ArrayList<WorkflowUserResponseModel>(responded)
                                .apply {
                                    for (i in 0 until responded) {
                                        this.add(WorkflowUserResponseModel.CREATOR.createFromParcel(parcel))
                                    }
                                }
                    }

            // Read only after every responded element is consumed; e.g. 2 responded and 1 not
            // responded arrive as 2, two elements, 1, one element.
            val notResponded = parcel.readInt()
                    .let { notResponded ->
                        ArrayList<WorkflowUserResponseModel>(notResponded)
                                .apply {
                                    for (i in 0 until notResponded) {
                                        this.add(WorkflowUserResponseModel.CREATOR.createFromParcel(parcel))
                                    }
                                }
                    }

            return WorkflowUserRespondedModel(responded, notResponded)
        }

        override fun newArray(size: Int): Array<WorkflowUserRespondedModel?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors or other special objects are written, hence 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The size prefix tells createFromParcel how many elements to read before the next
            // list starts.
            writeInt(responded.size)
            responded.forEach { it.writeToParcel(out, flags) }

            writeInt(notResponded.size)
            notResponded.forEach { it.writeToParcel(out, flags) }
        }
    }
}
