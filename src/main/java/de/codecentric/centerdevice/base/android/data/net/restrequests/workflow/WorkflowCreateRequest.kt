/*
 * JSON body holding a workflow type, a document id and version, user and group lists and several
 * options, written by Gson under the hyphenated names given in SerializedName.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.workflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WorkflowCreateRequest(
    @field:SerializedName("type") @JvmField val workflowType: String,
    @field:Expose @field:SerializedName("document-id") @JvmField val documentId: String,
    @field:Expose @field:SerializedName("document-version") @JvmField val documentVersion: Int,
    @field:SerializedName("users") private val users: List<String>?,
    @field:SerializedName("groups") @JvmField val groups: List<String>?,
    @field:Expose @field:SerializedName("confirmation-mode") @JvmField val confirmationMode: String,
    @field:Expose @field:SerializedName("share-document-with-users") @JvmField val shareDocumentsWithUsers: Boolean,
    @field:Expose @field:SerializedName("comment") @JvmField val comment: String,
    @field:Expose @field:SerializedName("visibility") @JvmField val visibility: String
)
