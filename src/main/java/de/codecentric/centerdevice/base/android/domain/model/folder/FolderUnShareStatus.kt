package de.codecentric.centerdevice.base.android.domain.model.folder

/**
 * Outcome of unsharing a folder; the subclass type is the outcome.
 */
abstract class FolderUnShareStatus
