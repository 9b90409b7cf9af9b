package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

import com.google.gson.annotations.SerializedName
import de.codecentric.centerdevice.base.android.data.net.restresponses.VisibleIdsResponse

/**
 * A collection; filterParams is set only for smart collections.
 */
class CollectionResponse(
    val id: String = "",
    val name: String? = null,
    val owner: String? = null,
    val link: String? = null,
    @SerializedName("public") val publicCollection: Boolean = false,
    @SerializedName("filter-params") val filterParams: CollectionFilterParamsResponse? = null,
    val users: VisibleIdsResponse? = null,
    val groups: VisibleIdsResponse? = null
)
