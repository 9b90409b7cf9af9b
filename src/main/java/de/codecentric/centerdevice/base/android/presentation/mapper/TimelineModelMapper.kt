/*
 * Maps timeline responses to display models, one per entry and in the same order. The timestamp is
 * formatted through toFormattedDate, and nested user, group and collection objects are flattened
 * to single label or name strings.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.TimelineResponseDomain
import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel
import de.codecentric.centerdevice.base.android.presentation.util.toFormattedDate
import javax.inject.Inject

class TimelineModelMapper @Inject constructor() {

    fun timelineDomainToModel(timelineDomainList: List<TimelineResponseDomain>): List<TimelineModel> {
        return timelineDomainList.map {
            transformTimelineDomainToModel(it)
        }
    }

    private fun transformTimelineDomainToModel(timelineResponseDomain: TimelineResponseDomain): TimelineModel {
        // Each nested object that is null gives a null field through ?., so a missing creator
        // leaves userName null rather than failing. The parent collection's name becomes
        // previousCollectionName.
        return TimelineModel(id = timelineResponseDomain.id,
                type =  timelineResponseDomain.type,
                timestamp = timelineResponseDomain.timestamp.toFormattedDate(),
                fullDetails = timelineResponseDomain.details,
                userName = timelineResponseDomain.creatorUser?.label,
                sharedWithUser = timelineResponseDomain.sharedWithUser?.label,
                sharedWithGroup = timelineResponseDomain.sharedWithGroup?.label,
                collectionName = timelineResponseDomain.collection?.name,
                previousCollectionName = timelineResponseDomain.parentCollection?.name,
                previousOwnerName = timelineResponseDomain.previousOwnerName,
                currentOwnerName = timelineResponseDomain.currentOwnerName)
    }


}
