package de.codecentric.centerdevice.base.android.presentation.model

import androidx.work.Data

class NotificationModel(
        val type: String?,
        private val notificationId: String?,
        val tenant: TenantModel?,
        val notificationModelData: NotificationModelData?,
        val timeStamp: Long,
        private val creatorId: String) {

    /**
     * Class to hold the Notification data.
     *
     * @property creatorName     name of the User who created the notification
     * @property sharedDocumentId Document's id , i.e. type=file op=document count>=1 ||documentId
     * @property count            it can be documentCount or comment count
     * @property documentId       Document Id Used type=file,op=comment
     * @property filename         Name of the Document which notified , used in type=file,op=document
     * @property comment          comment on the Document from the creator, used in type=file,op=comment
     * @property documentNames    List of Document Names, used in type=file, op=document and count>=1
     */
    class NotificationModelData(val creatorName: String? = null,
                                val sharedDocumentId: String? = null,
                                val count: Int = 0,
                                val documentId: String? = null,
                                private val version: Int = 0,
                                val filename: String? = null,
                                val comment: String? = null,
                                val documentNames: List<String> = emptyList(),
                                val workflowType: String? = null,
                                private val workflowStatus: String? = null,
                                val workflowAction: String? = null,
                                private val workflowResult: String? = null,
                                val reminderNote: String? = null)

    /**
     * A notification is visible only when a creator name is present and not blank. Null data or a
     * null name counts as not visible.
     */
    val isUserVisible: Boolean get() = !this.notificationModelData?.creatorName.isNullOrBlank()

    companion object {
        /**
         * Missing keys fall back as follows: tenantId and creatorId become "Unknown", the
         * timestamp becomes the current time, count and version become 0, and document names
         * become an empty list. All other strings stay null.
         */
        fun fromWorkerData(workerData: Data): NotificationModel {
            val creatorName = workerData.getString("key_creator_name")
            val sharedDocumentId = workerData.getString("shared-document-id")
            val count = workerData.getInt("documents-count", 0)
            val documentId = workerData.getString("document-id")
            val tenantName = workerData.getString("tenant-name")
            val tenantId = workerData.getString("tenant-id") ?: "Unknown"
            // The default is taken when this method runs, so a notification without a timestamp is
            // dated at parsing time, not at event time.
            val timeStamp = workerData.getLong("key_timestamp", System.currentTimeMillis())
            val notificationId = workerData.getString("notification_ID")
            val type = workerData.getString("notification_type")

            val version = workerData.getInt("version", 0)
            val filename = workerData.getString("filename")
            val comment = workerData.getString("key_comment")
            // getStringArray gives null for a missing key, and the empty list keeps documentNames
            // non-null.
            val documentNames = workerData.getStringArray("key_list_of_documents")?.toList()
                    ?: emptyList()
            val creatorId = workerData.getString("key_creator_id") ?: "Unknown"
            val workflowType = workerData.getString("key_creator_workflow_type")
            val workflowStatus = workerData.getString("key_creator_workflow_status")
            val workflowAction = workerData.getString("key_creator_workflow_action")
            val workflowResult = workerData.getString("key_creator_workflow_result")
            val filterReminderNote = workerData.getString("key_reminder_note")

            // The user name and user id are empty strings here, so this tenant never equals one
            // built with real user fields.
            val tenantModel = TenantModel(tenantId, tenantName, "", "")
            val modelData = NotificationModelData(creatorName, sharedDocumentId, count, documentId, version, filename, comment, documentNames,
                    workflowType, workflowStatus, workflowAction, workflowResult, filterReminderNote)
            return NotificationModel(type, notificationId, tenantModel, modelData, timeStamp, creatorId)
        }
    }

    /**
     * This is false when the data is null and for any count other than 1, including 0.
     */
    val isOneDocumentShared: Boolean get() = this.notificationModelData?.count == 1

}
