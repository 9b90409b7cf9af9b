/*
 * Holds the search history flag. SettingsCacheImpl reads it back as true when it was never saved,
 * and equality depends on the flag alone.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

class SearchHistorySettingsEntity(isEnabled: Boolean): SettingsEntity() {
    /** is search history activated */
    val isEnabled: Boolean

    init {
        this.isEnabled = isEnabled
    }

    override fun toString(): String {
        return "SearchHistorySettingsEntity(isEnabled=$isEnabled)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHistorySettingsEntity) return false

        other as SearchHistorySettingsEntity

        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Gives 1 for enabled and 0 for disabled, in line with equals.
        return if (isEnabled) 1 else 0
    }


}
