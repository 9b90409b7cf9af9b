/*
 * Gson-mapped reply to a single-document unshare, listing failed users, emails and groups, with no
 * failed-documents field unlike the list variant.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

class UnShareDocumentResponse(
        @SerializedName("failed-users") val failedUsers: List<String> = emptyList(),
        @SerializedName("failed-emails") val failedEmails: List<String> = emptyList(),
        @SerializedName("failed-groups") val failedGroups: List<String> = emptyList()
)
