/*
 * Holds a label, a creator and four text and value pairs for the detail rows. The texts default to
 * empty strings and the SpannableString values to null. createdBy is nullable but defaults to an
 * empty string.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details

import android.text.SpannableString

data class TimelineDetailsModel(
    val label: String = "",
    val createdBy: String? = "",
    val details1: String = "",
    val details1Value: SpannableString? = null,
    val details2: String = "",
    val details2Value: SpannableString? = null,
    val details3: String = "",
    val details3Value: SpannableString? = null,
    val details4: String = "",
    val details4Value: SpannableString? = null
)
