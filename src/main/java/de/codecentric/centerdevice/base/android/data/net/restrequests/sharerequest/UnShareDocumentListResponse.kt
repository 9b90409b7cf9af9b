/*
 * Gson-mapped reply to a document-list unshare, naming the documents, users, emails and groups
 * that failed, each read from a hyphenated JSON key and defaulting to empty.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

class UnShareDocumentListResponse(
         @SerializedName("failed-documents") val failedDocuments: List<String> = emptyList(),
         @SerializedName("failed-users") val failedUsers: List<String> = emptyList(),
         @SerializedName("failed-emails") val failedEmails: List<String> = emptyList(),
         @SerializedName("failed-groups") val failedGroups: List<String> = emptyList()
)
