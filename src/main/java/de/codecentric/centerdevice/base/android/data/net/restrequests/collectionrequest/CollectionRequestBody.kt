/*
 * Holds a collection's name and a public flag, defaulting to false, which Gson serializes under
 * the keys name and public.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest

import com.google.gson.annotations.SerializedName

data class CollectionRequestBody(@SerializedName("name") var name: String, @SerializedName("public") var `public`: Boolean = false)
