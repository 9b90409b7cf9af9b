/*
 * Holds one user's response to a workflow: user id, document version, result, response date and
 * comment. Multiword fields map to hyphenated JSON keys, and every property is public to read and
 * private to write.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.workflow

import com.google.gson.annotations.SerializedName

class WorkflowUserResponse(
    userId: String? = null,
            documentVersion: Int = 1,
    result: String? = null,
            responseDate: String? = null,
    comment: String = ""
) {

    @SerializedName(value = "user-id")
    var userId: String? = userId
        private set

    @SerializedName(value = "document-version")
    var documentVersion: Int = documentVersion
        private set

    var result: String? = result
        private set

    @SerializedName(value = "response-date")
    var responseDate: String? = responseDate
        private set

    /**
     * Non-null, with an empty string as its constructor default.
     */
    var comment: String = comment
        private set
}
