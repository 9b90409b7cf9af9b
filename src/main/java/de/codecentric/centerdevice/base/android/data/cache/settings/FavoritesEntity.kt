/*
 * Holds favorite collections and favorite folders as two string lists in one settings value.
 * Equality and hashing use both lists.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

class FavoritesEntity(collections: List<String>, folders: List<String>) : SettingsEntity() {

    val collections: List<String>
    val folders: List<String>

    init {
        this.collections = collections
        this.folders = folders
    }

    override fun toString(): String {
        return "FavoritesEntity(collections=$collections, folders=$folders)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoritesEntity) return false

        other as FavoritesEntity

        // List equality checks elements in order, so ["a","b"] and ["b","a"] count as different.
        if (collections != other.collections) return false
        if (folders != other.folders) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes as 31 times the collections hash plus the folders hash.
        var result = collections.hashCode()
        result = 31 * result + folders.hashCode()
        return result
    }


}
