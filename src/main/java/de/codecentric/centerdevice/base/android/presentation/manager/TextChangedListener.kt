package de.codecentric.centerdevice.base.android.presentation.manager

/**
 * Told the text of an edit field after each change.
 */
interface TextChangedListener {

    fun afterTextChanged(searchText: String)
}
