/*
 * Carries one notification: who created it, its tenant, its timestamp, its type and a nested data
 * payload. Hyphenated JSON keys are mapped onto camel-case properties, and every property stays
 * null until filled.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.notification

import com.google.gson.annotations.SerializedName
import java.util.Date

class NotificationResponse {
    @SerializedName("creator-id")
    var creatorId : String? = null
        private set
    var data : NotificationDataResponse? = null
        private set
    @SerializedName("tenant-id")
    var tenantId : String? = null
        private set
    var timestamp : Date? = null
        private set
    var type : String? = null
        private set
}
