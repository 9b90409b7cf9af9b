/*
 * Wraps one enabled flag; the companion factories return new instances with the flag set to true
 * or false.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

data class SearchHistorySetting(val isEnabled: Boolean) {
  companion object {
    fun enableRequest(): SearchHistorySetting = SearchHistorySetting(true)
    fun disableRequest(): SearchHistorySetting = SearchHistorySetting(false)
  }
}
