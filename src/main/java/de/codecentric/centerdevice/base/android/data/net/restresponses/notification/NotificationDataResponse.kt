package de.codecentric.centerdevice.base.android.data.net.restresponses.notification

import com.google.gson.annotations.SerializedName

/**
 * The event-specific part of a notification; documents maps document ids to file names.
 */
class NotificationDataResponse(
    @SerializedName("creator-name") val creatorName: String? = null,
    val count: Int = 0,
    @SerializedName("document-id") val documentId: String? = null,
    val version: Int = 0,
    val filename: String? = null,
    val comment: String? = null,
    val documents: Map<String, String>? = null,
    @SerializedName("workflow-type") val workflowType: String? = null,
    @SerializedName("workflow-status") val workflowStatus: String? = null,
    @SerializedName("workflow-action") val workflowAction: String? = null,
    @SerializedName("workflow-result") val workflowResult: String? = null,
    @SerializedName("reminder-note") val reminderNote: String? = null
)
