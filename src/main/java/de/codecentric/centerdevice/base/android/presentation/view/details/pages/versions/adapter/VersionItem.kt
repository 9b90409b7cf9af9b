/*
 * Wraps one VersionModel with the row flags the view holder reads, and builds its
 * date-and-uploader caption.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import android.content.Context

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.VersionModel
import de.codecentric.centerdevice.base.android.presentation.util.getDateStringForDocDetails

data class VersionItem(
    val model: VersionModel,
    var IsLatest: Boolean = false,
    var isLast: Boolean = false
) : VersionListItem() {

    fun extractDateAsString(context: Context): String {
        val dateString = model.versionDate?.let {
            it.getDateStringForDocDetails(context)
        }

        // A null fullName falls back to the not-visible-user text; otherwise leading and trailing
        // spaces and control characters are stripped.
        val uploaderName = if (model.uploader?.fullName == null) {
            context.getString(R.string.not_visible_user)
        } else {
            model.uploader?.fullName?.trim { it <= ' ' }
        }

        // The date string goes first and the uploader second into the localized
        // document_version_by format.
        return String.format(
            context.getString(R.string.document_version_by),
            dateString,
            uploaderName
        )
    }

}
