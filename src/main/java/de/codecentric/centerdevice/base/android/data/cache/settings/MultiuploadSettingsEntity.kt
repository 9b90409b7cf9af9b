/*
 * Holds the multi-upload dialog flag. SettingsCacheImpl stores it and reads it back as true when
 * it was never saved.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

class MultiuploadSettingsEntity(isEnabled: Boolean){
    /** is multiupload activated */
    val isEnabled: Boolean

    init {
        this.isEnabled = isEnabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiuploadSettingsEntity) return false

        other as MultiuploadSettingsEntity

        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Gives 1 for true and 0 for false, so it always agrees with equals.
        return if (isEnabled) 1 else 0
    }

    override fun toString(): String {
        return "MultiuploadSettingsEntity(isEnabled=$isEnabled)"
    }
}
