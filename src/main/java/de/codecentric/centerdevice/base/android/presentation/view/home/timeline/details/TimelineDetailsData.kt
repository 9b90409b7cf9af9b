/*
 * Bundles a details model, up to three optional collection or folder models and the click config
 * for one timeline details view. Only the three model slots have null defaults, so the other two
 * must always be passed.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

data class TimelineDetailsData(
    val timelineDetailsModel: TimelineDetailsModel?,
    val collectionOrViewModel1: CollectionOrFolderModel? = null,
    val collectionOrViewModel2: CollectionOrFolderModel? = null,
    val collectionOrViewModel3: CollectionOrFolderModel? = null,
    val clickConfig: ClickConfig
)
