/*
 * Models an enabled or disabled flag as two singleton objects of a sealed class, so callers can
 * match on the type or read isEnabled. Every companion factory returns one of these two objects
 * and never creates a new instance.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

sealed class MultiuploadDialogSetting {

  abstract val isEnabled: Boolean

  companion object {
    fun enableRequest(): MultiuploadDialogSetting = DialogEnabled

    fun disableRequest(): MultiuploadDialogSetting = DialogDisabled

    /**
     * Maps true to DialogEnabled and false to DialogDisabled.
     */
    fun from(enabled: Boolean): MultiuploadDialogSetting = when (enabled) {
      true -> DialogEnabled
      false -> DialogDisabled
    }
  }

  object DialogDisabled : MultiuploadDialogSetting() {
    override val isEnabled: Boolean = false
  }

  object DialogEnabled : MultiuploadDialogSetting() {
    override val isEnabled: Boolean = true
  }
}
