/*
 * Holds one timeline entry and carries it between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so a field added, removed or moved in one must be changed the same way in
 * the other. The details map goes in as an entry count followed by alternating key and value
 * strings.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * fullDetails carries the raw key/value details of the entry, and the extension functions in
 * TimelineModelKt read from it by key.
 */
data class TimelineModel(val id: String, val type: String, val timestamp: Date, val fullDetails: HashMap<String, String>,
												 val userName: String?, val imageDrawable: Int = 0, val detailsLine1: String = "",
												 val detailsLine2: String = "", val sharedWithUser: String?,
												 val sharedWithGroup: String?, val label: String = "",
												 val collectionName: String? = "", val previousCollectionName: String? = "",
												 val previousOwnerName: String? = null, val currentOwnerName: String? = null) :
		Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		out.writeString(type)
		// The Date is written as a Serializable, and createFromParcel casts it back to Date.
		out.writeSerializable(timestamp)
		// The count tells the reader how many pairs follow; a map with 2 entries writes 2 and then
		// 4 strings.
		out.writeInt(fullDetails.size)
		for ((key, value) in fullDetails) {
			out.writeString(key)
			out.writeString(value)
		}
		out.writeString(userName)
		out.writeInt(imageDrawable)
		out.writeString(detailsLine1)
		out.writeString(detailsLine2)
		out.writeString(sharedWithUser)
		out.writeString(sharedWithGroup)
		out.writeString(label)
		out.writeString(collectionName)
		out.writeString(previousCollectionName)
		out.writeString(previousOwnerName)
		out.writeString(currentOwnerName)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TimelineModel> = object : Parcelable.Creator<TimelineModel> {
			// readString can return null, so each !! below throws a NullPointerException if the
			// parcel holds null for id, type, detailsLine1, detailsLine2 or label.
			override fun createFromParcel(parcel: Parcel): TimelineModel? {
				val id = parcel.readString()
				val type = parcel.readString()
				val timestamp = parcel.readSerializable() as Date
				val size = parcel.readInt()
				// The map is typed with nullable keys and values because readString returns
				// String?.
				val fullDetailsMap = HashMap<String?, String?>(size)
				for (i in 0 until size) {
					val key = parcel.readString()
					val value = parcel.readString()
					fullDetailsMap[key] = value
				}
				val userName = parcel.readString()
				val imageDrawable = parcel.readInt()
				val detailsLine1 = parcel.readString()
				val detailsLine2 = parcel.readString()
				val sharedWith = parcel.readString()
				val sharedWithGroup = parcel.readString()
				val label = parcel.readString()
				val collectionName = parcel.readString()
				val previousCollectionName = parcel.readString()
				val previousOwnerName = parcel.readString()
				val currentOwnerName = parcel.readString()
				// The unchecked cast does not check any entry at runtime, and the named arguments
				// place the trailing fields no matter what order they are listed in.
				@Suppress("UNCHECKED_CAST")
				return TimelineModel(id!!, type!!, timestamp, fullDetailsMap as HashMap<String, String>, userName,
						imageDrawable, detailsLine1!!, detailsLine2!!, sharedWith, sharedWithGroup,
						previousOwnerName = previousOwnerName, currentOwnerName = currentOwnerName,
						label = label!!, collectionName = collectionName, previousCollectionName = previousCollectionName)
			}

			override fun newArray(size: Int): Array<TimelineModel?> {
				return arrayOfNulls(size)
			}
		}
	}

}
