/*
 * Adds companion extension factories that return DeepLinkSettings with the flag set to true or
 * false.
 */
@file:JvmName("DeepLinkSettingKt")

package de.codecentric.centerdevice.base.android.domain.model.settings

fun DeepLinkSettings.Companion.enableRequest(): DeepLinkSettings =
  DeepLinkSettings(true)

fun DeepLinkSettings.Companion.disableRequest(): DeepLinkSettings =
  DeepLinkSettings(false)
