package de.codecentric.centerdevice.base.android.data.cache.settings

/**
 * Base of the settings values kept by [SettingsCache].
 */
abstract class SettingsEntity
