/*
 * Replaces a search domain's results in place and returns that same instance, so callers can
 * update it and pass it on in one expression.
 */
@file:JvmName("SearchFoldersCollectionsKt")

package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.FoldersSearchDomain

fun FoldersSearchDomain.updateWithResults(folders: List<FolderDomain>): FoldersSearchDomain {
    this.results = folders
    return this
}
