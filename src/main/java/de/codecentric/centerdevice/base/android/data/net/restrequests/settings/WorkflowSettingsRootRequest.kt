/*
 * Nests a WorkflowSettingsRequest under "workflow-config". The field is private, yet Gson's field
 * reflection still serializes it.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.settings

import com.google.gson.annotations.SerializedName

data class WorkflowSettingsRootRequest(
    @SerializedName("workflow-config")
    private val workflowSettingsRequest: WorkflowSettingsRequest
)
