package de.codecentric.centerdevice.base.android.domain.model.folder

/**
 * Outcome of sharing a folder; the subclass type is the outcome.
 */
abstract class FolderShareStatus
