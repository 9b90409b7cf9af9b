package de.codecentric.centerdevice.base.android.presentation.manager

import android.content.Intent

/**
 * The choices of the dialog that asks before uploading several files.
 */
interface MultiUploadCallback {
    fun onUploadConfirmed(data: Intent)

    fun onUploadCanceled()

    fun onRememberChoiceChecked(isChecked: Boolean)
}
