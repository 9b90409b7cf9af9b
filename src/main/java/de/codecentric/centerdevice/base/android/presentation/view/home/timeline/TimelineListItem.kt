/*
 * Wraps one TimelineModel as a TimelineItem for the timeline list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import de.codecentric.centerdevice.base.android.presentation.model.TimelineModel

data class TimelineListItem(val model: TimelineModel) : TimelineItem()
