/*
 * Enables the positive button only for non-blank text whose trimmed form differs from the trimmed
 * collection name ignoring case, so " Docs " against "docs" stays disabled.
 */
package de.codecentric.centerdevice.base.android.presentation.manager

import com.afollestad.materialdialogs.internal.MDButton

class RenameCollectionTextWatcher(private val positiveButton: MDButton, private val collectionName: String) : TextChangedListener {

    override fun afterTextChanged(searchText: String) {
        positiveButton.isEnabled = searchText.isNotBlank() &&
                !searchText.trim().equals(collectionName.trim(), ignoreCase = true)
    }

}
