/*
 * Changes a folder's textPath in place so it starts with a slash; for example, "a/b" becomes
 * "/a/b".
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.model.FolderDomain

internal fun addPathSlashIfNeeded(domain: FolderDomain) {
    if (!domain.textPath.startsWith("/")) domain.textPath = "/${domain.textPath}"
}
