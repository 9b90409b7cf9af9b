/*
 * Describes a folder with its location (root collection, id path, text path), sharing (public
 * link, sharers, groups) and a request identifier. The id and name are fixed; the other fields
 * default to empty or null.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.ArrayList

class FolderDomain(
        val id: String,
        val name: String,
        var rootCollectionId: String? = null,
        var rootFolderId: String? = null,
        var path: List<String>? = null,
        var textPath: String = "",
        private val parent: String? = null,
        var publicLink: PublicLinkDomain? = null,
        var sharers: List<UserDomain>? = listOf(),
        var groups: List<GroupDomain>? = listOf(),
        private val  requestIdentifier:String? = null,
        var rootCollectionName: String = "",
        val pathOfIds: List<String> = ArrayList())
