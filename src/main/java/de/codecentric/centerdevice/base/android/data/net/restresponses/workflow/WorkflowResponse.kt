package de.codecentric.centerdevice.base.android.data.net.restresponses.workflow

import com.google.gson.annotations.SerializedName

/**
 * A workflow (approval or read confirmation request); response is the current user's own answer,
 * responses the answers of all users.
 */
class WorkflowResponse(
    val id: String = "",
    @SerializedName("document-id") val documentId: String = "",
    @SerializedName("document-version") val documentVersion: Int = 0,
    val type: String? = null,
    val status: String? = null,
    val result: String? = null,
    val creator: String? = null,
    @SerializedName("creation-date") val creationDate: String? = null,
    @SerializedName("completion-date") val completionDate: String? = null,
    val comment: String? = null,
    val visibility: String? = null,
    val users: List<String>? = null,
    val groups: List<String>? = null,
    @SerializedName("users-not-responded") val usersNotResponded: List<String>? = null,
    val response: WorkflowUserResponse? = null,
    val responses: List<WorkflowUserResponse>? = null
)
