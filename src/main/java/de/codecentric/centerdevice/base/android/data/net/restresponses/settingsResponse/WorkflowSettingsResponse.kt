/*
 * Wraps the workflow-config object of a response in workflowSettings, which is null until
 * deserialized, and delegates equality to the nested settings.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.annotations.SerializedName

class WorkflowSettingsResponse {

    @SerializedName("workflow-config")
    var workflowSettings : WorkflowSettings? = null
        private set

    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is WorkflowSettingsResponse) return false

        if (workflowSettings != other.workflowSettings) return false

        return true
    }

    override fun hashCode() : Int
    {
        // A null workflowSettings hashes to 0, so two empty responses are equal and hash alike.
        return workflowSettings?.hashCode() ?: 0
    }

    override fun toString() : String
    {
        return "WorkflowSettingsResponse(workflowSettings=$workflowSettings)"
    }


}
