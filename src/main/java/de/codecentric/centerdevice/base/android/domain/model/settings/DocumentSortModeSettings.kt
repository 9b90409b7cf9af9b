/*
 * Wraps a sort mode string; from stores it exactly as given, without checking or normalising the
 * value.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

data class DocumentSortModeSettings(val documentSortModeSettings: String) {
  companion object {
    fun from(documentSortModeSettings: String): DocumentSortModeSettings = DocumentSortModeSettings(documentSortModeSettings)
  }
}
