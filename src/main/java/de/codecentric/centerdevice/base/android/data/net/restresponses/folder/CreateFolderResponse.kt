/*
 * Holds the id the server returns for a newly created folder.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.folder

import com.google.gson.annotations.SerializedName

class CreateFolderResponse(@SerializedName("id") val folderId : String = "")
