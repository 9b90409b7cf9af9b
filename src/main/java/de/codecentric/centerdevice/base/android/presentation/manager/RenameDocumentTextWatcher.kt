/*
 * Enables the positive button whenever the entered text holds at least one non-whitespace
 * character, with no comparison to any old name.
 */
package de.codecentric.centerdevice.base.android.presentation.manager

import com.afollestad.materialdialogs.internal.MDButton

class RenameDocumentTextWatcher(private val positiveButton: MDButton) : TextChangedListener {

    override fun afterTextChanged(searchText: String) {
        positiveButton.isEnabled = searchText.isNotBlank()
    }

}
