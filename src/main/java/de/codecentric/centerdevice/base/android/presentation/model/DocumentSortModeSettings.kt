/*
 * Default sort settings: full-text results by score and filtered listings by version date, both
 * descending.
 */
package de.codecentric.centerdevice.base.android.presentation.model

data class DocumentSortModeSettings (var fulltext: Fulltext = Fulltext("score", "desc"),
                                var filter: Filter = Filter("version-date", "desc")
)
