/*
 * Holds the workflow settings as one immutable value: a confirmation mode string, a
 * share-with-others flag and a visibility string. SettingsCacheImpl writes these three fields
 * under separate preference keys and rebuilds the entity from them. A missing string reads back as
 * empty and a missing flag as false.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

/**
 * Entity object that represents the workflow settings stored in the user's settings.
 */
class WorkflowSettingsEntity (confirmationMode:String, shareWithOthers: Boolean, visibility: String): SettingsEntity() {

    /** confirmation mode for workflow settings */
    val confirmationMode: String
    /** should workflow share with others */
    val shareWithOthers: Boolean
    /** visibility settings for workflow */
    val visibility:String

    init {
        this.confirmationMode = confirmationMode
        this.shareWithOthers = shareWithOthers
        this.visibility = visibility
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkflowSettingsEntity) return false

        other as WorkflowSettingsEntity

        // Instances are equal only when all three fields match, and the strings are compared by
        // content.
        if (confirmationMode != other.confirmationMode) return false
        if (shareWithOthers != other.shareWithOthers) return false
        if (visibility != other.visibility) return false

        return true
    }

    override fun hashCode(): Int {
        var result = confirmationMode.hashCode()
        // The flag adds 1 or 0 between the two string hashes. With empty strings, whose hash is 0,
        // and a true flag, the result goes 0, then 31*0+1=1, then 31*1+0=31.
        result = 31 * result + (if (shareWithOthers) 1 else 0)
        result = 31 * result + visibility.hashCode()
        return result
    }

    override fun toString(): String {
        return "WorkflowSettingsEntity(confirmationMode=$confirmationMode, shareWithOthers=$shareWithOthers, visibility=$visibility)"
    }
}
