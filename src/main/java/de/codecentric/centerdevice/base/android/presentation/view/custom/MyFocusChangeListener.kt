package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.view.View

import de.codecentric.centerdevice.base.android.presentation.util.KeyboardUtils

/**
 * Hides the keyboard when the edit text with the given id loses the focus.
 */
class MyFocusChangeListener(private val editTextId: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view.id == editTextId && !hasFocus) {
            KeyboardUtils.hideKeyboard(view.context, view)
        }
    }
}
