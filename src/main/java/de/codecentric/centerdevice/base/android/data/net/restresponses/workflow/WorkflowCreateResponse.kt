/*
 * Carries a single nullable id, bound to the JSON key "id" and read-only outside the class.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.workflow

import com.google.gson.annotations.SerializedName

class WorkflowCreateResponse {
    @SerializedName("id")
    var id: String? = null
        private set
}
