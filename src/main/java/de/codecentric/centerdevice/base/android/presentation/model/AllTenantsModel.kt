/*
 * Holds the list of tenants, the id of the chosen tenant and an MFA flag, and lets them travel
 * through an Android Parcel. writeToParcel writes the tenant count, then each tenant, then the
 * selected id, then the flag as an int, and the Parcel constructor reads them back in that same
 * order. The helpers find the chosen tenant and the others by comparing each tenantId with
 * selectedTenantId.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

data class AllTenantsModel(
        var tenantViewModelList: List<TenantModel> = Collections.emptyList(),
        var selectedTenantId: String? = null,
        var mfaEnabled:Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(
            mutableListOf<TenantModel>().apply {
                // The count written first by writeToParcel says how many tenants follow; a count
                // of zero gives an empty list.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(TenantModel.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tenantViewModelList.size)
        tenantViewModelList.forEach{ it.writeToParcel(parcel, flags) }
        parcel.writeString(selectedTenantId)
        parcel.writeInt(if (mfaEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null if no tenant's id equals selectedTenantId.
     */
    fun currentSelectedTenant(): TenantModel? = tenantViewModelList.find { selectedTenantId == it.tenantId }

    val areTenantsAvailable: Boolean
        get() = tenantViewModelList.isNotEmpty()

    /**
     * For ids A, B, C with B selected, this gives A and C; if the selected id matches no tenant,
     * the whole list is returned.
     */
    val nonSelectedTenants get() = tenantViewModelList.filter { it.tenantId != selectedTenantId }

    companion object CREATOR : Parcelable.Creator<AllTenantsModel> {
        override fun createFromParcel(parcel: Parcel): AllTenantsModel {
            return AllTenantsModel(parcel)
        }

        override fun newArray(size: Int): Array<AllTenantsModel?> {
            return arrayOfNulls(size)
        }
    }
}
