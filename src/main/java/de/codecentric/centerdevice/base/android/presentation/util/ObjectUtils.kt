/*
 * Reports whether any activity can view a document by resolving an ACTION_VIEW intent typed with
 * its MIME type, or with the type getMimeType returns for its file name, and shows an error
 * message when none resolves.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

import java.io.File

fun DocumentModel.checkIfAppToOpenExists(activity: Activity): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)

    if (mimeType != null) {
        intent.setDataAndType(Uri.fromFile(File("")), mimeType)
        if (intent.resolveActivity(activity.packageManager) != null) {
            return true
        } else showMessage(
            activity.applicationContext,
            activity.getString(R.string.error_message_no_apps_to_handle_intent)
        )
    } else {
        // With neither a MIME type nor a file name, nothing is resolved, no message is shown and
        // false is returned.
        fileName?.let {
            val retrievedMimeType = getMimeType(it)
            intent.setDataAndType(Uri.fromFile(File("")), retrievedMimeType)
            if (intent.resolveActivity(activity.packageManager) != null) {
                return true
            } else showMessage(
                activity.applicationContext,
                activity.getString(R.string.error_message_no_apps_to_handle_intent)
            )
        }
    }
    return false
}
