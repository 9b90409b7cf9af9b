/*
 * Holds the document sort setting as a plain string. SettingsCacheImpl saves it as the text of a
 * response's toString() and returns an empty string when nothing is stored.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

class DocumentSortModeSettingsEntity (documentSortSettings: String) : SettingsEntity() {
    val documentSortSettings: String

    init {
        this.documentSortSettings = documentSortSettings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentSortModeSettingsEntity) return false

        other as DocumentSortModeSettingsEntity

        if (documentSortSettings != other.documentSortSettings) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the string's own hash, matching equals, which compares the text by content.
        return documentSortSettings.hashCode()
    }

    override fun toString(): String {
        return "DocumentSortModeSettingsEntity(documentSortSettings=$documentSortSettings)"
    }
}
