/*
 * Wraps a single enabled flag, and from passes the boolean through unchanged as isEnabled.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

data class DocumentDateModeSettings(val isEnabled: Boolean) {
  companion object {
    fun from(enabled: Boolean): DocumentDateModeSettings = DocumentDateModeSettings(enabled)
  }
}
