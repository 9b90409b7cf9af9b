/*
 * Minimal model holding only a folder id.
 */
package de.codecentric.centerdevice.base.android.domain.model

class Folder(
        val folderId: String)
