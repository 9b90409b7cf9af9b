/*
 * Holds the workflow configuration: confirmation mode, visibility and whether documents are shared
 * with users. All of it is read-only outside the class and compared by value.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse

import com.google.gson.annotations.SerializedName

class WorkflowSettings
{
    @SerializedName("confirmation-mode")
    var confirmationMode : String? = null
        private set
    @SerializedName("share-document-with-users")
    var shareWithOthers = false
        private set
    @SerializedName("visibility")
    var visibility : String? = null
        private set

    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is WorkflowSettings) return false

        if (confirmationMode != other.confirmationMode) return false
        if (shareWithOthers != other.shareWithOthers) return false
        if (visibility != other.visibility) return false

        return true
    }

    override fun hashCode() : Int
    {
        // Example: a null mode, shareWithOthers true and a null visibility give 0, then 31*0+1 =
        // 1, then 31*1+0 = 31.
        var result = confirmationMode?.hashCode() ?: 0
        result = 31 * result + (if (shareWithOthers) 1 else 0)
        result = 31 * result + (visibility?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String
    {
        return "WorkflowSettings(confirmationMode=$confirmationMode, shareWithOthers=$shareWithOthers, visibility=$visibility)"
    }

}
