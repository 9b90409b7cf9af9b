/*
 * Wraps the sort settings, starting from a fresh set of defaults when none is given.
 */
package de.codecentric.centerdevice.base.android.presentation.model

data class DocumentSortModel (var documentSortMode: DocumentSortModeSettings = DocumentSortModeSettings())
