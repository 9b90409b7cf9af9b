/*
 * Holds the deep-link flag that SettingsCacheImpl writes to and reads from preferences. Two
 * instances are equal exactly when their flags match.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

class DeepLinkSettingsEntity (isEnabled: Boolean): SettingsEntity() {
    /** is deeplink activated */
    val isEnabled: Boolean

    init {
        this.isEnabled = isEnabled
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkSettingsEntity) return false

        other as DeepLinkSettingsEntity

        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Gives 1 for true and 0 for false, so equal instances always hash alike.
        return if (isEnabled) 1 else 0
    }

    override fun toString(): String {
        return "DeepLinkSettingsEntity(isEnabled=$isEnabled)"
    }
}
