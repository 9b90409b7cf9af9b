/*
 * Represents a tenant with a user name and user id, built from a TenantDomain or restored from a
 * Parcel. Equality and hashing both use all four fields, so two models with the same tenantId but
 * different names are not equal.
 */
package de.codecentric.centerdevice.base.android.presentation.model

import android.os.Parcel
import android.os.Parcelable
import de.codecentric.centerdevice.base.android.domain.model.TenantDomain

 class TenantModel(val tenantId: String, var tenantName: String? = null, var userName: String? = null, var userId: String? = null): Parcelable {
     /**
      * Kept private so outside code converts a domain object only through from.
      */
     private constructor(tenantDomain: TenantDomain) : this(tenantDomain.tenantId, tenantDomain.tenantName, tenantDomain.userName, tenantDomain.userId)

     override fun describeContents(): Int = 0

     /**
      * Writes in the order createFromParcel reads: tenantId, tenantName, userName, userId.
      */
     override fun writeToParcel(out: Parcel, flags: Int) {
         out.writeString(tenantId)
         out.writeString(tenantName)
         out.writeString(userName)
         out.writeString(userId)
     }

     override fun equals(other: Any?): Boolean {
         if (this === other) return true
         if (other !is TenantModel) return false
         if (tenantId != other.tenantId) return false
         if (tenantName != other.tenantName) return false
         if (userName != other.userName) return false
         if (userId != other.userId) return false

         return true
     }

     /**
      * Combines the same four fields as equals, with nulls counting as 0, so equal models hash
      * alike.
      */
     override fun hashCode(): Int {
         var result = tenantId.hashCode()
         result = 31 * result + (tenantName?.hashCode() ?: 0)
         result = 31 * result + (userName?.hashCode() ?: 0)
         result = 31 * result + (userId?.hashCode() ?: 0)
         return result
     }

     override fun toString(): String {
         return "TenantModel(tenantId=$tenantId, tenantName=$tenantName, userName=$userName, userId=$userId)"
     }


     companion object {

         @JvmField
         val CREATOR: Parcelable.Creator<TenantModel> = object : Parcelable.Creator<TenantModel> {
             // tenantId is non-null, so a null first string throws NullPointerException here.
             override fun createFromParcel(`in`: Parcel): TenantModel =
                     TenantModel(`in`.readString()!!, `in`.readString(), `in`.readString(), `in`.readString())

             override fun newArray(size: Int): Array<TenantModel?> = arrayOfNulls(size)
         }

         fun from(tenantDomain: TenantDomain): TenantModel = TenantModel(tenantDomain)

     }
 }
