/*
 * Enables the dialog's positive button only when the text is non-blank and not exactly equal, case
 * and spacing included, to the comment's current content.
 */
package de.codecentric.centerdevice.base.android.presentation.manager

import com.afollestad.materialdialogs.internal.MDButton

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

class EditCommentTextWatcher(private val positiveButton: MDButton, private val commentModel: CommentModel) : TextChangedListener {

    override fun afterTextChanged(searchText: String) {
        positiveButton.isEnabled = searchText.isNotBlank() && searchText != commentModel.content!!
    }

}
