/*
 * Holds the document date mode flag that SettingsCacheImpl stores, which defaults to false when it
 * was never saved. Equality depends on the flag alone.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

class DocumentDateModeSettingsEntity(documentDateModeEnabled: Boolean): SettingsEntity() {
    val isEnabled: Boolean

    init {
        this.isEnabled = documentDateModeEnabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentDateModeSettingsEntity) return false

        other as DocumentDateModeSettingsEntity

        if (isEnabled != other.isEnabled) return false

        return true
    }

    /**
     * Gives 1 for enabled and 0 for disabled, in line with equals.
     */
    override fun hashCode(): Int {
        return if (isEnabled) 1 else 0
    }

    override fun toString(): String {
        return "DocumentDateModeSettingsEntity(isEnabled=$isEnabled)"
    }
}
