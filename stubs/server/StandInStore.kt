// Stand-in for the app's document server (its REST API and OAuth sign-in), which can't be had
// here: the in-memory data it keeps. StandInServer serves it over HTTP; tests may read and change
// it (e.g. expire a tenant) through StandInServer.store.
package server

import java.util.Date
import java.util.UUID

class Tenant(
    val id: String,
    var name: String,
    // "active", "test" or "blocked"
    var status: String = "active",
    var expired: Boolean = false,
    var cancelled: Boolean = false,
    var mfaEnforced: Boolean = false,
    var workflowsEnabled: Boolean = true
)

/** One person's sign-in; the person has one user in each of its tenants. */
class Account(val login: String, var password: String, var mfaEnabled: Boolean = false)

class User(
    val id: String,
    val tenantId: String,
    val login: String,
    var firstName: String,
    var lastName: String,
    var email: String,
    var role: String = "user",
    var status: String = "active"
)

class Group(val id: String, val tenantId: String, var name: String, var color: Int, val members: MutableSet<String> = linkedSetOf())

class DocumentCollection(
    val id: String,
    val tenantId: String,
    var name: String,
    var owner: String,
    var isPublic: Boolean = false,
    // JSON of the criteria of a smart collection, null for a plain one
    var filterParams: com.google.gson.JsonObject? = null
) {
    val users: MutableSet<String> = linkedSetOf()
    val groups: MutableSet<String> = linkedSetOf()
    var link: String? = null
}

class Folder(
    val id: String,
    val tenantId: String,
    var name: String,
    var collection: String?,
    // "none" for a folder at the root of its collection
    var parent: String,
    var owner: String
) {
    val users: MutableSet<String> = linkedSetOf()
    val groups: MutableSet<String> = linkedSetOf()
    var link: String? = null
}

class Version(
    val number: Int,
    val filename: String,
    val mimeType: String,
    val bytes: ByteArray,
    val uploader: String,
    val date: Date
)

class Comment(val id: String, val author: String, var text: String, val creationDate: Date = Date()) {
    var editDate: Date? = null
}

class Document(val id: String, val tenantId: String, var owner: String, val uploadDate: Date) {
    val versions: MutableList<Version> = mutableListOf()
    val tags: MutableSet<String> = linkedSetOf()
    val collections: MutableSet<String> = linkedSetOf()
    val folders: MutableSet<String> = linkedSetOf()
    val users: MutableSet<String> = linkedSetOf()
    val groups: MutableSet<String> = linkedSetOf()
    val comments: MutableList<Comment> = mutableListOf()
    var link: String? = null
    /** The user who locked the document, or null. */
    var locker: String? = null
    val current: Version get() = versions.last()
    fun version(number: Int): Version? = versions.firstOrNull { it.number == number }
}

class PublicLink(
    val id: String,
    val tenantId: String,
    val creator: String,
    val documentId: String?,
    val collection: String?,
    val folder: String?
) {
    var expiryDate: Date? = null
    var maxDownloads: Int? = null
    var password: String? = null
    var viewOnly: Boolean = false
    var downloads: Int = 0
}

class WorkflowResponse(val userId: String, val documentVersion: Int, val result: String, val comment: String, val date: Date)

class Workflow(
    val id: String,
    val tenantId: String,
    val type: String,
    val documentId: String,
    val documentVersion: Int,
    val creator: String,
    val users: List<String>,
    val groups: List<String>,
    val confirmationMode: String,
    val comment: String,
    val visibility: String,
    val creationDate: Date = Date()
) {
    // "started" until every responder (in confirmation mode "one-person" the first) has answered, or one rejects
    var status: String = "started"
    var result: String? = null
    var completionDate: Date? = null
    val responses: MutableList<WorkflowResponse> = mutableListOf()
}

class TimelineEvent(val id: String, val tenantId: String, val type: String, val creator: String, val details: Map<String, String>, val timestamp: Date = Date())

class Notification(
    val id: String,
    val tenantId: String,
    val recipient: String,
    val type: String,
    val creatorId: String,
    val data: Map<String, Any?>,
    val timestamp: Date = Date()
)

class PushToken(val token: String, val userId: String, val deviceType: String?, val appId: String?)

class SearchEntry(val id: String, val userId: String, val term: String, var count: Int, var timestamp: Date)

/** Everything the stand-in server knows, in memory. */
class StandInStore {
    val tenants = linkedMapOf<String, Tenant>()
    val accounts = linkedMapOf<String, Account>()
    val users = linkedMapOf<String, User>()
    val groups = linkedMapOf<String, Group>()
    val collections = linkedMapOf<String, DocumentCollection>()
    val folders = linkedMapOf<String, Folder>()
    val documents = linkedMapOf<String, Document>()
    val links = linkedMapOf<String, PublicLink>()
    val workflows = linkedMapOf<String, Workflow>()
    val timeline = mutableListOf<TimelineEvent>()
    val notifications = linkedMapOf<String, Notification>()
    val pushTokens = linkedMapOf<String, PushToken>()
    val searchHistory = mutableListOf<SearchEntry>()
    /** Settings of each user, by user id: the keys the settings resource reads and writes. */
    val settings = linkedMapOf<String, com.google.gson.JsonObject>()

    fun newId(): String = UUID.randomUUID().toString()

    fun usersOf(login: String): List<User> = users.values.filter { it.login == login }

    fun groupIdsOf(userId: String): Set<String> = groups.values.filter { userId in it.members }.map { it.id }.toSet()

    private fun sharedWith(userId: String, owner: String, users: Set<String>, groups: Set<String>): Boolean =
        owner == userId || userId in users || groups.any { it in groupIdsOf(userId) }

    fun canSee(userId: String, collection: DocumentCollection, withPublic: Boolean = true): Boolean =
        sharedWith(userId, collection.owner, collection.users, collection.groups) || (withPublic && collection.isPublic)

    fun canSee(userId: String, folder: Folder): Boolean =
        sharedWith(userId, folder.owner, folder.users, folder.groups)
                || folder.collection?.let { collections[it] }?.let { canSee(userId, it) } == true
                || (folder.parent != "none" && folders[folder.parent]?.let { canSee(userId, it) } == true)

    fun canSee(userId: String, document: Document, withPublic: Boolean = true): Boolean =
        sharedWith(userId, document.owner, document.users, document.groups)
                || document.collections.mapNotNull { collections[it] }.any { canSee(userId, it, withPublic) }
                || document.folders.mapNotNull { folders[it] }.any { sharedWith(userId, it.owner, it.users, it.groups) }

    /** The folder and every folder below it. */
    fun folderTree(folderId: String): List<String> =
        listOf(folderId) + folders.values.filter { it.parent == folderId }.flatMap { folderTree(it.id) }

    /** Ids of the folders above this one, from the root down. */
    fun pathOf(folder: Folder): List<String> {
        val path = mutableListOf<String>()
        var parent = folders[folder.parent]
        while (parent != null) {
            path.add(0, parent.id)
            parent = folders[parent.parent]
        }
        return path
    }

    fun settingsOf(userId: String): com.google.gson.JsonObject = settings.getOrPut(userId) {
        com.google.gson.JsonParser.parseString(
            """{"use-search-history":true,
               "workflow-config":{"confirmation-mode":"all-persons","share-document-with-users":true,"visibility":"participant"},
               "favorites":{"collections":[],"folders":[]},
               "document-date-mode":false,
               "documents-sort-mode":{"fulltext":{"field":"score","order":"desc"},"filter":{"field":"version-date","order":"desc"}}}"""
        ).asJsonObject
    }

    fun event(tenantId: String, type: String, creator: String, vararg details: Pair<String, String?>) {
        timeline.add(TimelineEvent(newId(), tenantId, type, creator,
            details.filter { it.second != null }.associate { it.first to it.second!! }))
    }

    fun notify(recipients: Iterable<String>, type: String, creatorId: String, data: Map<String, Any?>) {
        val creator = users[creatorId]
        recipients.filter { it != creatorId }.forEach { userId ->
            val user = users[userId] ?: return@forEach
            val id = newId()
            notifications[id] = Notification(id, user.tenantId, userId, type, creatorId,
                data + ("creator-name" to creator?.let { "${it.firstName} ${it.lastName}" }))
        }
    }

    /** Users in the ids and in the groups given, without duplicates. */
    fun usersIn(userIds: Iterable<String>, groupIds: Iterable<String>): Set<String> =
        userIds.toSet() + groupIds.mapNotNull { groups[it] }.flatMap { it.members }
}

/** The PDF rendition of a text: one page a 50 lines, in Helvetica 11 pt. */
fun textToPdf(text: String): ByteArray {
    val pages = text.lines().map { line -> line.filter { it.code in 32..126 }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") }
        .chunked(50).ifEmpty { listOf(emptyList()) }
    val objects = mutableListOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    pages.forEachIndexed { i, lines ->
        val content = "BT /F1 11 Tf 14 TL 56 780 Td " + lines.joinToString(" ") { "($it) '" } + " ET"
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents ${5 + 2 * i} 0 R /Resources << /Font << /F1 3 0 R >> >> >>")
        objects.add("<< /Length ${content.length} >>\nstream\n$content\nendstream")
    }
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
