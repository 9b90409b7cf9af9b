/*
 * Holds a confirmation mode string, a share flag and a visibility string.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

data class WorkflowSetting(val confirmationMode: String, val shareWithOthers: Boolean, val visibility: String)
