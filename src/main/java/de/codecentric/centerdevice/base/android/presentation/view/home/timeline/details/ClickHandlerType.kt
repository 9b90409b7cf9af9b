package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.details

/**
 * What a click on a details row of a timeline event opens: the document, the collection or folder,
 * or nothing.
 */
sealed class ClickHandlerType

object DocumentClicked : ClickHandlerType()

object CollectionOrFolderClicked : ClickHandlerType()

object None : ClickHandlerType()
