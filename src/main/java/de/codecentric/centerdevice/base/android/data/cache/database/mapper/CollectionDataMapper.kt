/*
 * Copies a collection response onto an existing collection entity and returns that same entity.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import com.google.gson.Gson

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse

import java.io.IOException
import javax.inject.Inject

class CollectionDataMapper @Inject constructor()
{

        @Throws(IOException::class)
        fun transform(response: CollectionResponse, entity: CollectionDataEntity): CollectionDataEntity {

        entity.name = response.name
        entity.collectionId = response.id
        entity.publicVisible = response.publicCollection
        // Collections with filter parameters are smart collections
        if (response.filterParams == null) {
            // filterParams keeps its old value when the response has none; only the smart flag is
            // cleared.
            entity.smart = false
        } else {
            // The filter parameters are stored as a JSON string, using a new Gson instance on each
            // call.
            entity.filterParams = Gson().toJson(response.filterParams)
            entity.smart = true
        }

        return entity
    }

}
