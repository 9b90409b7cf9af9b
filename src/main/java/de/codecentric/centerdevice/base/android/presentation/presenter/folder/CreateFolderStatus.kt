package de.codecentric.centerdevice.base.android.presentation.presenter.folder

/**
 * Result of creating a folder: [FolderCreated] or [CreateFolderError].
 */
sealed class CreateFolderStatus
