/*
 * Builds a NotificationDomain from a notification REST response. The notification id comes from
 * the caller as a separate argument, not from the response. The tenant is represented as an
 * ActiveTenant built from the tenant id alone. The nested data block is copied field by field into
 * NotificationDataDomain when present.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationDataResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse
import de.codecentric.centerdevice.base.android.domain.model.ActiveTenant
import de.codecentric.centerdevice.base.android.domain.model.NotificationDataDomain
import de.codecentric.centerdevice.base.android.domain.model.NotificationDomain
import javax.inject.Inject

class NotificationDomainMapper @Inject constructor() {

    /**
     * converts [NotificationResponse] to [NotificationDomain] obj
     */
    fun transformNotificationResponse(
        notificationId: String,
        notificationResponse: NotificationResponse
    ): NotificationDomain {
        // The response's tenantId must be non-null; the `!!` throws a NullPointerException
        // otherwise.
        return NotificationDomain(
            type = notificationResponse.type,
            notificationId = notificationId,
            timestamp = notificationResponse.timestamp,
            tenant = ActiveTenant(notificationResponse.tenantId!!),
            data = transformFromNotificationDetailsResponse(notificationResponse.data),
            creatorId = notificationResponse.creatorId
        )
    }

    /**
     * converts [NotificationDataResponse] to [NotificationDataDomain] obj
     */
    private fun transformFromNotificationDetailsResponse(response: NotificationDataResponse?): NotificationDataDomain? {
        // A missing data block gives a notification with null data instead of an empty data
        // object.
        return if (response != null) {
            NotificationDataDomain(
                creatorName = response.creatorName,
                count = response.count,
                documentId = response.documentId,
                version = response.version,
                filename = response.filename,
                comment = response.comment,
                documents = response.documents,
                workflowType = response.workflowType,
                workflowStatus = response.workflowStatus,
                workflowAction = response.workflowAction,
                workflowResult = response.workflowResult,
                reminderNote = response.reminderNote
            )
        } else null
    }
}
