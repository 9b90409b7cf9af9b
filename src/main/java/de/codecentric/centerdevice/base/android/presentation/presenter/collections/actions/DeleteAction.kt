/*
 * Sealed pair of removal modes, each with a default label, built through companion factory
 * functions.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions

sealed class DeleteAction(private val action: String) {

  class DELETE(action: String = "delete") : DeleteAction(action)
  class ERASE(action: String = "erase") : DeleteAction(action)

  companion object {
    fun delete() = DELETE()
    fun erase() = ERASE()
  }
}
