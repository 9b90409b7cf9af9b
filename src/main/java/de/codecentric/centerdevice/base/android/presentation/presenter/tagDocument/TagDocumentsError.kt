/*
 * Tagging failure state holding the requested tags and a string resource id for its message.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

import de.centerdevice.android.R

class TagDocumentsError(private val addedTags: List<String>, private val removedTags: List<String>, val errorMessage: Int = R.string.error_while_tagging_document) : TagDocumentViewState()
