/*
 * Holds the ids of favorite collections and folders as two lists, which are compared and hashed by
 * content.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.annotations.SerializedName

class FavoritesList(@SerializedName("collections") val collections : List<String> = listOf(),
                    @SerializedName("folders")
                    val folders : List<String> = listOf())
{

    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is FavoritesList) return false

        // List equality goes element by element in order, so the same ids in another order are
        // unequal.
        if (collections != other.collections) return false
        if (folders != other.folders) return false

        return true
    }

    override fun hashCode() : Int
    {
        // Example: two empty lists each hash to 1, so the result is 31*1+1 = 32.
        var result = collections.hashCode()
        result = 31 * result + folders.hashCode()
        return result
    }

    override fun toString() : String
    {
        return "FavoritesList(collections=$collections, folders=$folders)"
    }

}
