/*
 * Wraps the favorites object of a response. It is null until deserialized and can be set only
 * inside the class.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.annotations.SerializedName

class FavoritesResponse
{

    @SerializedName("favorites")
    var favorites : FavoritesList? = null
        private set


    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is FavoritesResponse) return false

        if (favorites != other.favorites) return false

        return true
    }

    override fun hashCode() : Int
    {
        // A null favorites hashes to 0, which matches equals treating two nulls as equal.
        return this.favorites?.hashCode() ?: 0
    }

    override fun toString() : String
    {
        return "FavoritesResponse(favorites=$favorites)"
    }


}
