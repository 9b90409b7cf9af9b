/*
 * Carries a folder list that stays null until deserialization fills it.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.folder

class FoldersResponse {
    var folders : List<FolderResponse>? = null
        private set
}
