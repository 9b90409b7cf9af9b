/*
 * Represents a user as a selectable row in share and workflow search lists and carries it through
 * a Parcel. The Parcel holds userId, firstName, lastName and email in that order, and CREATOR
 * reads them back in the same order. label and fullName build display text from the current name
 * and email values.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import android.os.Parcel
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowSearchRecyclerViewModel

/**
 * The names and email are var, so label and fullName reflect later changes. The data class equals
 * and hashCode use only these four constructor properties.
 */
data class UserModel(val userId: String, var firstName: String? = null, var lastName: String? = null,
										 var email: String? = null) : Parcelable, UsersOrGroupsRecyclerViewModel, WorkflowSearchRecyclerViewModel {

	override val uniqueIdentifier: String get() = userId

	/**
	 * simple and isSelected are not written to the Parcel, so they come back as false after
	 * unparceling.
	 */
	override var simple: Boolean = false

	override val avatarPictureUrl: String get() = serverUrl("https://api.docs-cloud.example:443/v2/user/$userId/picture")

	/**
	 * Reading avatarColor on a user always throws.
	 */
	override val avatarColor: String get() = throw RuntimeException("Group view model has no group color. User profile image instead.")

	override val isGroup: Boolean = false

	override var isSelected: Boolean = false

	override val label: String
		get() {
			// Both names must be non-empty to be used. Otherwise the email is shown, and a null
			// email shows as an empty label.
			val fullName = if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) "$firstName $lastName" else (email ?: "")
			// For example, firstName "Ann" with lastName "" falls back to the email. Trimming
			// removes only leading and trailing spaces.
			return fullName.trim()
		}

	override fun isSectionHeaderItem(): Boolean {
		return false
	}

	override fun type(typesFactory: BaseRecyclerViewTypeFactory, simple: Boolean): Int {
		// The cast makes the factory see this object as a UsersOrGroupsRecyclerViewModel when it
		// picks an overload.
		return typesFactory.type(this as UsersOrGroupsRecyclerViewModel, simple)
	}

	constructor(userDomain: UserDomain) : this(userDomain.userId, userDomain.firstName, userDomain.lastName, userDomain.email)

	/**
	 * Unlike label, a null name appears as the text "null", so firstName "Ann" with a null
	 * lastName gives "Ann null".
	 */
	val fullName
		get() = "$firstName $lastName".trim()

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UserModel> = object : Parcelable.Creator<UserModel> {
			override fun createFromParcel(parcel: Parcel): UserModel {
				// A null userId in the parcel throws a NullPointerException here.
				return UserModel(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<UserModel?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(userId)
		out.writeString(firstName)
		out.writeString(lastName)
		out.writeString(email)
	}
}
