package de.codecentric.centerdevice.base.android.presentation.viewmodel.folder

/**
 * Result of adding documents to a folder: [SuccessfulAddingToFolder] or [ErrorWhileAddingToFolder].
 */
sealed class AddToFolderState
