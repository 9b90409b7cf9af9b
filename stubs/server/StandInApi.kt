// Stand-in for the app's document server: the REST API under /v2/ and the public-link pages.
// Each answer is computed from StandInStore, in the shapes the app's request and response classes
// read and write (data/net/restrequests, data/net/restresponses).
package server

import com.google.gson.JsonObject
import java.net.URLConnection
import java.util.Date

class StandInApi(private val server: StandInServer) {
    private val store get() = server.store

    fun serve(call: Call, path: List<Call.Segment>): Reply {
        val names = path.map { it.name }
        val user = authenticate(call, names)
        val method = call.method
        val first = names.firstOrNull() ?: throw HttpError(404, "Not found")
        val id = names.getOrNull(1)
        return when {
            names == listOf("tenants") && method == "GET" -> tenants(user)
            names == listOf("users") && method == "GET" -> reply(200, "users" to tenantUsers(user).map { userJson(it) })
            first == "user" && names.size == 3 && names[2] == "picture" && method == "GET" -> picture(user, id!!)
            first == "settings" && names.size <= 2 && method == "GET" -> getSettings(user, names.getOrNull(1))
            first == "user" && names.size in 3..4 && names[2] == "settings" && method == "PUT" -> putSettings(call, user, id!!)
            names == listOf("groups") && method == "GET" -> reply(200, "groups" to store.groups.values
                .filter { it.tenantId == user.tenantId }
                .map { jsonOf("id" to it.id, "name" to it.name, "color" to it.color, "users" to it.members.takeIf { call.query["members"] != "false" }) })

            names == listOf("collections") && method == "GET" -> getCollections(call, user)
            names == listOf("collections") && method == "POST" -> createCollection(call, user)
            first == "collection" && names.size == 2 -> collection(call, user, id!!)

            names == listOf("folders") && method == "GET" -> getFolders(call, user)
            names == listOf("folders") && method == "POST" -> createFolder(call, user)
            first == "folder" && names.size == 2 -> folder(call, user, id!!)

            names == listOf("documents") && method == "GET" -> documentsById(call, user)
            names == listOf("documents") && method == "POST" ->
                if (isMultipart(call)) upload(call, user, null) else documentsAction(call, user)
            first == "document" && names.size == 2 -> document(call, user, id!!, path[1].matrix)
            first == "document" && names.size in 3..4 && names[2] == "comments" -> comments(call, user, id!!, names.getOrNull(3))

            names == listOf("links") && method == "POST" -> createLink(call, user)
            first == "link" && names.size == 2 -> link(call, user, id!!)

            names == listOf("workflows") && method == "GET" -> getWorkflows(call, user)
            names == listOf("workflows") && method == "POST" -> createWorkflow(call, user)
            first == "workflow" && names.size == 2 -> workflow(call, user, id!!)

            names == listOf("timeline", "events") && method == "POST" -> timeline(call, user)
            first == "notification" && names.size == 2 && method == "GET" -> notification(user, id!!)
            names == listOf("push-token") && (method == "POST" || method == "DELETE") -> pushToken(call, user)
            names == listOf("search-history") -> searchHistory(call, user)
            else -> throw HttpError(404, "Not found")
        }
    }

    // ---- who is asking ----

    private fun authenticate(call: Call, names: List<String>): User {
        val user = call.bearer().firstNotNullOfOrNull { server.userOfToken(it) } ?: throw HttpError(401, "")
        if (names == listOf("tenants")) return user
        val tenant = store.tenants[user.tenantId]!!
        when {
            tenant.status == "blocked" -> throw HttpError(401, "Access is blocked")
            tenant.expired -> throw HttpError(401, "Tenant has expired")
            tenant.mfaEnforced && store.accounts[user.login]?.mfaEnabled != true ->
                throw HttpError(401, "Two-factor authentication enforced")
        }
        return user
    }

    private fun tenantUsers(user: User) = store.users.values.filter { it.tenantId == user.tenantId }

    private fun tenants(user: User): Reply {
        val account = store.accounts[user.login]!!
        val mine = store.usersOf(user.login)
        return reply(200,
            "default-tenant-id" to mine.first().tenantId,
            "mfa-enabled" to account.mfaEnabled,
            "tenants" to mine.map { u ->
                val t = store.tenants[u.tenantId]!!
                jsonOf("id" to t.id, "name" to t.name, "expired" to t.expired, "cancelled" to t.cancelled, "status" to t.status,
                    "mfa-enforced" to t.mfaEnforced, "user" to userJson(u))
            })
    }

    private fun userJson(u: User) = jsonOf("id" to u.id, "first-name" to u.firstName, "last-name" to u.lastName,
        "email" to u.email, "role" to u.role, "status" to u.status, "tenant-id" to u.tenantId)

    /** The server keeps no pictures, so there is none to serve for any user. */
    private fun picture(user: User, userId: String): Reply {
        store.users[userId]?.takeIf { it.tenantId == user.tenantId } ?: throw HttpError(404, "Unknown user")
        throw HttpError(404, "No picture")
    }

    /** All settings of the user, or the one named (settings/workflow is kept under "workflow-config"). */
    private fun getSettings(user: User, name: String?): Reply {
        val settings = store.settingsOf(user.id)
        if (name == null) return Reply.json(200, settings)
        val key = if (name == "workflow") "workflow-config" else name
        return reply(200, key to (settings.get(key) ?: throw HttpError(404, "No such setting")))
    }

    /** Writes the keys of the body into the user's settings. */
    private fun putSettings(call: Call, user: User, userId: String): Reply {
        if (userId != user.id) throw HttpError(403, "Not your settings")
        val settings = store.settingsOf(user.id)
        call.json().entrySet().forEach { (key, value) -> settings.add(key, value) }
        return Reply.empty()
    }

    // ---- collections ----

    private fun collectionOf(user: User, id: String, write: Boolean = false): DocumentCollection {
        val c = store.collections[id]?.takeIf { it.tenantId == user.tenantId } ?: throw HttpError(404, "Collection not found")
        if (!store.canSee(user.id, c)) throw HttpError(403, "Not available")
        if (write && c.owner != user.id) throw HttpError(403, "Not the owner")
        return c
    }

    private fun collectionJson(c: DocumentCollection, viewer: User) = jsonOf(
        "id" to c.id, "name" to c.name, "owner" to c.owner, "public" to c.isPublic, "link" to c.link,
        "users" to jsonOf("visible" to c.users), "groups" to jsonOf("visible" to c.groups),
        "filter-params" to c.filterParams)

    private fun getCollections(call: Call, user: User): Reply {
        val ids = call.query["ids"]?.split(",")?.filter { it.isNotEmpty() }
        val list = store.collections.values.filter { it.tenantId == user.tenantId && store.canSee(user.id, it) }
            .filter { ids == null || it.id in ids }
        return reply(200, "collections" to list.map { collectionJson(it, user) })
    }

    private fun createCollection(call: Call, user: User): Reply {
        val body = call.json()
        val name = body.str("name")?.trim()
        if (name.isNullOrEmpty()) throw HttpError(400, "A name is needed")
        if (store.collections.values.any { it.tenantId == user.tenantId && it.owner == user.id && it.name == name }) {
            throw HttpError(409, "A collection of this name exists")
        }
        val c = DocumentCollection(store.newId(), user.tenantId, name, user.id, body.bool("public") ?: false)
        store.collections[c.id] = c
        store.event(user.tenantId, "collection-created", user.id, "collection" to c.id, "name" to c.name)
        return reply(201, "id" to c.id)
    }

    private fun collection(call: Call, user: User, id: String): Reply = when (call.method) {
        "GET" -> Reply.json(200, collectionJson(collectionOf(user, id), user))
        "PUT" -> {
            val c = collectionOf(user, id, write = true)
            val body = call.json()
            body.str("name")?.trim()?.takeIf { it.isNotEmpty() && it != c.name }?.let {
                store.event(user.tenantId, "collection-renamed", user.id, "collection" to c.id, "name" to it, "previous-name" to c.name)
                c.name = it
            }
            body.bool("public")?.takeIf { it != c.isPublic }?.let {
                c.isPublic = it
                store.event(user.tenantId, if (it) "collection-made-public" else "collection-made-non-public", user.id, "collection" to c.id)
            }
            Reply.empty()
        }
        "DELETE" -> {
            val c = collectionOf(user, id, write = true)
            deleteCollection(c, user)
            Reply.empty()
        }
        "POST" -> {
            val body = call.json()
            val params = body.obj("params") ?: JsonObject()
            when (body.str("action")) {
                "add-documents", "remove-documents" -> {
                    val c = collectionOf(user, id)
                    val add = body.str("action") == "add-documents"
                    val failed = (params.strings("documents") ?: emptyList()).filterNot { docId ->
                        val d = store.documents[docId]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) }
                            ?: return@filterNot false
                        if (add && d.collections.add(c.id)) {
                            store.event(user.tenantId, "document-added-to-collection", user.id, "document-id" to d.id, "filename" to d.current.filename, "collection" to c.id, "name" to c.name)
                        } else if (!add && d.collections.remove(c.id)) {
                            d.folders.removeAll { store.folders[it]?.collection == c.id }
                            store.event(user.tenantId, "document-removed-from-collection", user.id, "document-id" to d.id, "filename" to d.current.filename, "collection" to c.id, "name" to c.name)
                        }
                        true
                    }
                    if (failed.isEmpty()) Reply.empty() else reply(200, "failed-documents" to failed)
                }
                "share", "unshare" -> {
                    val c = collectionOf(user, id, write = true)
                    share(user, body.str("action") == "share", params, c.users, c.groups, "collection", c.id, c.name)
                }
                "erase" -> {
                    val c = collectionOf(user, id, write = true)
                    erase(user, store.documents.values.filter { c.id in it.collections },
                        store.folders.values.filter { it.collection == c.id }.map { it.id }) { deleteCollection(c, user) }
                }
                else -> throw HttpError(400, "Unknown action")
            }
        }
        else -> throw HttpError(405, "Method not allowed")
    }

    private fun deleteCollection(c: DocumentCollection, user: User) {
        store.folders.values.filter { it.collection == c.id }.map { it.id }.forEach { deleteFolderTree(it) }
        store.documents.values.forEach { it.collections.remove(c.id) }
        c.link?.let { store.links.remove(it) }
        store.collections.remove(c.id)
        store.event(user.tenantId, "collection-deleted", user.id, "collection" to c.id, "name" to c.name)
    }

    /** Shares with or unshares from users and groups of the tenant; unknown ones are reported as failed. */
    private fun share(user: User, add: Boolean, params: JsonObject, users: MutableSet<String>, groups: MutableSet<String>,
                      kind: String, objectId: String, name: String): Reply {
        val userIds = params.strings("users") ?: emptyList()
        val groupIds = params.strings("groups") ?: emptyList()
        val failedUsers = userIds.filter { store.users[it]?.tenantId != user.tenantId }
        val failedGroups = groupIds.filter { store.groups[it]?.tenantId != user.tenantId }
        val okUsers = userIds - failedUsers.toSet()
        val okGroups = groupIds - failedGroups.toSet()
        if (add) { users.addAll(okUsers); groups.addAll(okGroups) } else { users.removeAll(okUsers.toSet()); groups.removeAll(okGroups.toSet()) }
        val type = "$kind-${if (add) "shared" else "unshared"}"
        okUsers.forEach { store.event(user.tenantId, type, user.id, kind to objectId, "name" to name, "user" to it) }
        okGroups.forEach { store.event(user.tenantId, type, user.id, kind to objectId, "name" to name, "group" to it) }
        return if (failedUsers.isEmpty() && failedGroups.isEmpty()) Reply.empty()
        else reply(200, "failed-users" to failedUsers, "failed-groups" to failedGroups)
    }

    // ---- folders ----

    private fun folderOf(user: User, id: String): Folder {
        val f = store.folders[id]?.takeIf { it.tenantId == user.tenantId } ?: throw HttpError(404, "Folder not found")
        if (!store.canSee(user.id, f)) throw HttpError(403, "Not available")
        return f
    }

    private fun folderJson(f: Folder) = jsonOf(
        "id" to f.id, "name" to f.name, "collection" to f.collection, "parent" to f.parent, "path" to store.pathOf(f),
        "owner" to f.owner, "link" to f.link, "users" to jsonOf("visible" to f.users), "groups" to jsonOf("visible" to f.groups))

    private fun getFolders(call: Call, user: User): Reply {
        val q = call.query.filterValues { it.isNotBlank() }
        val ids = q["ids"]?.split(",")?.filter { it.isNotEmpty() }
        val text = q["name"]
        val groupIds = store.groupIdsOf(user.id)
        val list = store.folders.values.filter { it.tenantId == user.tenantId && store.canSee(user.id, it) }.filter { f ->
            when {
                ids != null -> f.id in ids && (q["collection"] == null || f.collection == q["collection"])
                text != null -> f.name.contains(text, ignoreCase = true)
                q["parent"] != null -> f.parent == q["parent"] && (q["collection"] == null || f.collection == q["collection"])
                q["collection"] != null -> f.collection == q["collection"]
                // no criteria: the folders shared with the user directly
                else -> user.id in f.users || f.groups.any { it in groupIds }
            }
        }
        // A collection the user can't see is left out, and so is the root of it that holds a folder.
        return reply(200, "folders" to list.map { f -> folderJson(f).apply {
            if (store.collections[f.collection]?.let { store.canSee(user.id, it) } != true) {
                remove("collection")
                if (f.parent == "none") remove("parent")
            }
        } })
    }

    private fun createFolder(call: Call, user: User): Reply {
        val body = call.json()
        val name = body.str("name")?.trim()
        if (name.isNullOrEmpty()) throw HttpError(400, "A name is needed")
        val parent = body.str("parent") ?: "none"
        val collection = if (parent == "none") {
            collectionOf(user, body.str("collection") ?: throw HttpError(400, "A collection or parent is needed")).id
        } else {
            folderOf(user, parent).collection
        }
        val f = Folder(store.newId(), user.tenantId, name, collection, parent, user.id)
        store.folders[f.id] = f
        store.event(user.tenantId, "folder-created", user.id, "folder" to f.id, "folder-name" to f.name, "collection" to collection,
            "parent" to parent.takeIf { it != "none" }, "parent-name" to store.folders[parent]?.name)
        return reply(201, "id" to f.id)
    }

    private fun folder(call: Call, user: User, id: String): Reply = when (call.method) {
        "GET" -> Reply.json(200, folderJson(folderOf(user, id)))
        "PUT" -> {
            val f = folderOf(user, id)
            val name = call.json().str("name")?.trim()
            if (name.isNullOrEmpty()) throw HttpError(400, "A name is needed")
            store.event(user.tenantId, "folder-renamed", user.id, "folder" to f.id, "folder-name" to name, "previous-name" to f.name)
            f.name = name
            Reply.empty()
        }
        "DELETE" -> {
            val f = folderOf(user, id)
            deleteFolderTree(f.id)
            store.event(user.tenantId, "folder-deleted", user.id, "folder" to f.id, "folder-name" to f.name, "collection" to f.collection)
            Reply.empty()
        }
        "POST" -> {
            val f = folderOf(user, id)
            val body = call.json()
            val params = body.obj("params") ?: JsonObject()
            when (body.str("action")) {
                "add-documents", "remove-documents" -> {
                    val add = body.str("action") == "add-documents"
                    val alsoFromCollection = params.bool("remove-from-collection") == true
                    val failed = (params.strings("documents") ?: emptyList()).filterNot { docId ->
                        val d = store.documents[docId]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) }
                            ?: return@filterNot false
                        if (add) {
                            d.folders.add(f.id)
                            f.collection?.let { d.collections.add(it) }
                            store.event(user.tenantId, "document-added-to-folder", user.id, "document-id" to d.id, "filename" to d.current.filename,
                                "folder" to f.id, "folder-name" to f.name)
                        } else {
                            d.folders.remove(f.id)
                            if (alsoFromCollection) f.collection?.let { c -> d.collections.remove(c); d.folders.removeAll { store.folders[it]?.collection == c } }
                            store.event(user.tenantId, "document-removed-from-folder", user.id, "document-id" to d.id, "filename" to d.current.filename,
                                "folder" to f.id, "folder-name" to f.name)
                        }
                        true
                    }
                    if (failed.isEmpty()) Reply.empty() else reply(200, "failed-documents" to failed)
                }
                "share", "unshare" -> share(user, body.str("action") == "share", params, f.users, f.groups, "folder", f.id, f.name)
                "erase" -> {
                    val tree = store.folderTree(f.id)
                    erase(user, store.documents.values.filter { d -> d.folders.any { it in tree } }, tree) {
                        deleteFolderTree(f.id)
                        store.event(user.tenantId, "folder-deleted", user.id, "folder" to f.id, "folder-name" to f.name, "collection" to f.collection)
                    }
                }
                else -> throw HttpError(400, "Unknown action")
            }
        }
        else -> throw HttpError(405, "Method not allowed")
    }

    private fun deleteFolderTree(folderId: String) = store.folderTree(folderId).forEach { deleteFolder(it) }

    private fun deleteFolder(id: String) {
        store.documents.values.forEach { it.folders.remove(id) }
        store.folders.remove(id)?.link?.let { store.links.remove(it) }
    }

    /**
     * Erases a collection or a folder: deletes the user's own documents among these; with none of
     * another user's left, deleteAll deletes the rest. Otherwise the collection or folder stays
     * with those documents and the folders (of these) that still hold them, and the answer lists
     * what stayed; the other folders go.
     */
    private fun erase(user: User, documents: List<Document>, folders: List<String>, deleteAll: () -> Unit): Reply {
        val notDeleted = documents.filter { it.owner != user.id }
        documents.filter { it.owner == user.id }.forEach { deleteDocument(it, user) }
        if (notDeleted.isEmpty()) {
            deleteAll()
            return Reply.empty()
        }
        val kept = notDeleted.flatMap { d -> d.folders.mapNotNull { store.folders[it] }.flatMap { store.pathOf(it) + it.id } }
            .filter { it in folders }.distinct()
        (folders - kept.toSet()).forEach { deleteFolder(it) }
        return reply(200, "documents-not-deleted" to notDeleted.map { it.id }, "folders-not-deleted" to kept)
    }

    // ---- documents ----

    private fun documentOf(user: User, id: String): Document {
        val d = store.documents[id]?.takeIf { it.tenantId == user.tenantId } ?: throw HttpError(404, "Document not found")
        if (!store.canSee(user.id, d)) throw HttpError(403, "Not available")
        return d
    }

    private fun pages(v: Version): Int = when {
        v.mimeType == "application/pdf" -> Regex("/Type\\s*/Page(?!s)").findAll(String(v.bytes, Charsets.ISO_8859_1)).count().coerceAtLeast(1)
        // as many as its PDF rendition has
        v.mimeType.startsWith("text/") -> (String(v.bytes, Charsets.UTF_8).lines().size + 49) / 50
        else -> 1
    }

    private fun versionJson(v: Version) = jsonOf("version" to v.number, "version-date" to v.date, "mimetype" to v.mimeType,
        "filename" to v.filename, "size" to v.bytes.size, "pages" to pages(v), "uploader" to v.uploader)

    private fun documentJson(d: Document, viewer: User, includes: Collection<String>? = null, score: Double? = null, version: Version = d.current): JsonObject {
        fun yes(b: Boolean) = if (b) "yes" else "no"
        val visibleCollections = d.collections.filter { c -> store.collections[c]?.let { store.canSee(viewer.id, it) } == true }
        val o = jsonOf(
            "id" to d.id, "filename" to version.filename, "version" to version.number, "version-date" to version.date,
            "document-date" to d.uploadDate, "upload-date" to d.uploadDate, "uploader" to version.uploader, "owner" to d.owner,
            "size" to version.bytes.size, "mimetype" to version.mimeType, "pages" to pages(version), "score" to score,
            "tags" to d.tags, "comments" to d.comments.size, "locker" to d.locker, "link" to d.link,
            "collections" to jsonOf("visible" to visibleCollections, "not-visible-count" to d.collections.size - visibleCollections.size),
            "folders" to d.folders.filter { f -> store.folders[f]?.let { store.canSee(viewer.id, it) } == true },
            "users" to jsonOf("visible" to d.users), "groups" to jsonOf("visible" to d.groups),
            "representations" to jsonOf("pdf" to yes(version.mimeType == "application/pdf" || version.mimeType.startsWith("text/")), "jpg" to yes(version.mimeType == "image/jpeg"),
                "png" to yes(version.mimeType == "image/png"), "mp4" to yes(version.mimeType == "video/mp4"),
                "fulltext" to yes(version.mimeType.startsWith("text/"))),
            "version-details" to d.versions.map { versionJson(it) })
        if (includes != null) o.keySet().toList().filter { it !in includes }.forEach { o.remove(it) }
        return o
    }

    private fun visibleDocuments(user: User, withPublic: Boolean) =
        store.documents.values.filter { it.tenantId == user.tenantId && store.canSee(user.id, it, withPublic) }

    private fun documentsById(call: Call, user: User): Reply {
        val ids = call.query["ids"]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        val list = ids.mapNotNull { id -> store.documents[id]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) } }
        return reply(200, "hits" to list.size, "documents" to list.map { documentJson(it, user) })
    }

    private fun documentsAction(call: Call, user: User): Reply {
        val body = call.json()
        val params = body.obj("params") ?: JsonObject()
        val ids = params.strings("documents") ?: emptyList()
        return when (body.str("action")) {
            "search" -> search(user, params)
            "delete" -> {
                val notDeleted = ids.filterNot { id ->
                    val d = store.documents[id]?.takeIf { it.tenantId == user.tenantId && it.owner == user.id } ?: return@filterNot false
                    deleteDocument(d, user)
                    true
                }
                if (notDeleted.isEmpty()) Reply.empty() else reply(200, "documents-not-deleted" to notDeleted)
            }
            "share", "unshare" -> {
                val add = body.str("action") == "share"
                val failed = ids.filter { id -> store.documents[id]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) } == null }
                ids.mapNotNull { id -> store.documents[id]?.takeIf { id !in failed } }.forEach { shareDocument(user, it, add, params) }
                shareReply(user, add, params, failed)
            }
            "add-tag", "remove-tag" -> {
                val failed = ids.filterNot { id ->
                    val d = store.documents[id]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) } ?: return@filterNot false
                    tag(user, d, body.str("action") == "add-tag", params.strings("tags") ?: emptyList())
                    true
                }
                if (failed.isEmpty()) Reply.empty() else reply(200, "failed-documents" to failed)
            }
            else -> throw HttpError(400, "Unknown action")
        }
    }

    private fun search(user: User, params: JsonObject): Reply {
        val named = params.get("named")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        fun namedParams(name: String) = named.firstOrNull { it.str("name") == name }?.let { it.obj("params") ?: JsonObject() }
        val filter = params.obj("filter") ?: JsonObject()
        val collections = filter.nonEmpty("collections")
        val withPublic = namedParams("public-collections")?.bool("include") == true || collections != null
        var list = visibleDocuments(user, withPublic)

        filter.nonEmpty("ids")?.let { ids -> list = list.filter { it.id in ids } }
        collections?.let { c -> list = list.filter { d -> d.collections.any { it in c } } }
        filter.obj("folders")?.let { folders ->
            val ids = folders.nonEmpty("ids") ?: return@let
            val all = if (folders.bool("deep") == true) ids.flatMap { store.folderTree(it) }.toSet() else ids.toSet()
            list = list.filter { d -> d.folders.any { it in all } }
        }
        filter.nonEmpty("owners")?.let { owners -> list = list.filter { it.owner in owners } }
        filter.nonEmpty("tags")?.let { tags -> list = list.filter { it.tags.containsAll(tags) } }
        filter.nonEmpty("extensions")?.let { ext -> list = list.filter { extension(it.current.filename) in ext.map { e -> e.lowercase() } } }
        filter.nonEmpty("mimetypes")?.let { types -> list = list.filter { it.current.mimeType in types } }
        filter.nonEmpty("filenames")?.let { names -> list = list.filter { it.current.filename in names } }
        filter.obj("upload-date")?.let { range -> list = list.filter { inRange(it.uploadDate, range) } }
        filter.obj("last-change")?.let { range -> list = list.filter { inRange(it.current.date, range) } }

        namedParams("not-in-folder")?.takeIf { it.bool("include") == true }?.let {
            list = list.filter { d -> d.folders.none { f -> collections == null || store.folders[f]?.collection in collections } }
        }
        namedParams("workflow")?.let { p ->
            val status = p.str("status")
            val role = p.str("role")
            list = list.filter { d ->
                store.workflows.values.any { w ->
                    w.documentId == d.id && (status == null || w.status == status) && when (role) {
                        "creator" -> w.creator == user.id
                        "responder" -> user.id in store.usersIn(w.users, w.groups)
                        else -> w.creator == user.id || user.id in store.usersIn(w.users, w.groups)
                    }
                }
            }
        }

        val text = params.obj("query")?.str("text")?.trim()?.takeIf { it.isNotEmpty() }
        val scores = mutableMapOf<String, Double>()
        if (text != null) {
            val words = text.lowercase().split(Regex("\\s+"))
            list = list.filter { d ->
                val haystack = (listOf(d.current.filename) + d.tags + d.comments.map { it.text } +
                        listOfNotNull(d.current.takeIf { it.mimeType.startsWith("text/") }?.let { String(it.bytes, Charsets.UTF_8) }))
                    .joinToString("\n").lowercase()
                val score = words.sumOf { w -> Regex(Regex.escape(w)).findAll(haystack).count() }.toDouble()
                if (words.all { haystack.contains(it) }) { scores[d.id] = score; true } else false
            }
        }

        val sort = params.obj("sort")
        val comparator: Comparator<Document> = when (sort?.str("field")) {
            "filename" -> compareBy { it.current.filename.lowercase() }
            "document-date", "upload-date" -> compareBy { it.uploadDate }
            "score" -> compareBy { scores[it.id] ?: 0.0 }
            else -> compareBy { it.current.date }
        }
        list = list.sortedWith(if (sort?.str("order") == "asc") comparator else comparator.reversed())

        val offset = params.get("offset")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val rows = params.int("rows") ?: 50
        val includes = params.obj("fields")?.strings("includes")
        val result = jsonOf("hits" to list.size,
            "documents" to list.drop(offset).take(rows).map { documentJson(it, user, includes, scores[it.id]) })
        params.get("facet")?.takeIf { it.isJsonArray }?.asJsonArray?.let { facets ->
            val o = JsonObject()
            facets.map { it.asJsonObject }.forEach { f ->
                val size = f.int("size") ?: Int.MAX_VALUE
                when (f.str("field")) {
                    "tags" -> o.add("tags", facet(list, size) { it.tags })
                    "extension", "extensions" -> o.add("extension", facet(list, size) { listOf(extension(it.current.filename)).filter { e -> e.isNotEmpty() } })
                }
            }
            result.add("facets", o)
        }
        return Reply.json(200, result)
    }

    private fun facet(documents: List<Document>, size: Int, values: (Document) -> Collection<String>): JsonObject {
        val counts = documents.flatMap(values).groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
        return jsonOf("terms" to counts.take(size).map { jsonOf("term" to it.key, "count" to it.value) },
            "total" to documents.size, "missing" to documents.count { values(it).isEmpty() },
            "other" to counts.drop(size).sumOf { it.value })
    }

    /** A list filter; an empty list filters nothing. */
    private fun JsonObject.nonEmpty(key: String) = strings(key)?.takeIf { it.isNotEmpty() }

    private fun extension(filename: String) = filename.substringAfterLast('.', "").lowercase()

    private fun inRange(date: Date, range: JsonObject): Boolean {
        val from = parseDate(range.str("from"))
        val to = parseDate(range.str("to"))
        return (from == null || !date.before(from)) && (to == null || !date.after(to))
    }

    /**
     * GET document/<id> gives the metadata (JSON). GET document/<id>;version=<n> gives the metadata
     * of that version when the request accepts JSON (Accept: application/json, as a Retrofit method
     * asks with @Headers), else the file itself, as the download and preview code fetch it.
     */
    private fun document(call: Call, user: User, id: String, matrix: Map<String, String>): Reply = when (call.method) {
        "GET", "HEAD" -> {
            val d = documentOf(user, id)
            val version = matrix["version"]?.let { v -> d.version(v.toIntOrNull() ?: -1) ?: throw HttpError(404, "No such version") }
            val accept = call.header("Accept") ?: ""
            if (version == null || (accept.contains("json") && matrix["preview"] == null)) {
                Reply.json(200, documentJson(d, user, version = version ?: d.current))
            } else {
                content(version, accept, matrix["preview"] != null)
            }
        }
        "DELETE" -> {
            val d = store.documents[id]?.takeIf { it.tenantId == user.tenantId } ?: throw HttpError(404, "Document not found")
            if (d.owner != user.id) throw HttpError(403, "Not the owner")
            deleteDocument(d, user)
            Reply.empty()
        }
        "POST" -> if (isMultipart(call)) upload(call, user, documentOf(user, id)) else documentAction(call, user, documentOf(user, id))
        else -> throw HttpError(405, "Method not allowed")
    }

    /**
     * The bytes of a version, if they are of a type the caller accepts. Texts also have a PDF
     * rendition; images are their own preview; nothing else is converted.
     */
    private fun content(version: Version, accept: String, preview: Boolean): Reply {
        val wanted = accept.split(",").map { it.substringBefore(";").trim() }.filter { it.isNotEmpty() }
        if (!preview && wanted == listOf("application/pdf") && version.mimeType.startsWith("text/")) {
            return Reply(200, textToPdf(String(version.bytes, Charsets.UTF_8)), "application/pdf")
        }
        val fits = wanted.isEmpty() || wanted.any { it == "*/*" || it == version.mimeType || (it.endsWith("/*") && version.mimeType.startsWith(it.removeSuffix("*"))) }
        if (!fits || (preview && !version.mimeType.startsWith("image/"))) throw HttpError(406, "No such representation")
        return Reply(200, version.bytes, version.mimeType,
            listOf("Content-Disposition" to "attachment; filename=\"${version.filename}\""))
    }

    private fun documentAction(call: Call, user: User, d: Document): Reply {
        val body = call.json()
        val params = body.obj("params") ?: JsonObject()
        return when (body.str("action")) {
            "rename" -> {
                val name = params.str("filename")?.trim()
                if (name.isNullOrEmpty()) throw HttpError(400, "A filename is needed")
                val old = d.current.filename
                val v = newVersion(d, name, d.current.mimeType, d.current.bytes, user)
                store.event(user.tenantId, "document-renamed", user.id, "document-id" to d.id, "filename" to name, "previous-filename" to old, "version" to "${v.number}")
                versionCreated(d, v)
            }
            "revert" -> {
                val old = d.version(params.int("version") ?: -1) ?: throw HttpError(400, "No such version")
                val v = newVersion(d, old.filename, old.mimeType, old.bytes, user)
                store.event(user.tenantId, "document-reverted", user.id, "document-id" to d.id, "filename" to old.filename,
                    "reverted-version" to "${old.number}", "version" to "${v.number}")
                versionCreated(d, v)
            }
            "share", "unshare" -> {
                val add = body.str("action") == "share"
                shareDocument(user, d, add, params)
                shareReply(user, add, params, null)
            }
            "add-tag", "remove-tag" -> { tag(user, d, body.str("action") == "add-tag", params.strings("tags") ?: emptyList()); Reply.empty() }
            else -> throw HttpError(400, "Unknown action")
        }
    }

    /**
     * 201 whose Location header holds the new version after "=", which the app reads. The JDK
     * server writes headers in the order of its hash map, where "Date" comes before "Location".
     */
    private fun versionCreated(d: Document, v: Version) =
        Reply(201, headers = listOf("Location" to "${server.baseUrl}/v2/document/${d.id};version=${v.number}"))

    private fun newVersion(d: Document, filename: String, mimeType: String, bytes: ByteArray, user: User): Version =
        Version(d.current.number + 1, filename, mimeType, bytes, user.id, Date()).also { d.versions.add(it) }

    /** Users, groups and e-mail addresses of a share or unshare that are not of this tenant. */
    private class Failed(val users: List<String>, val groups: List<String>, val emails: List<String>)

    private fun failed(user: User, params: JsonObject) = Failed(
        (params.strings("users") ?: emptyList()).filter { store.users[it]?.tenantId != user.tenantId },
        (params.strings("groups") ?: emptyList()).filter { store.groups[it]?.tenantId != user.tenantId },
        // e-mail addresses of people of this tenant are shared with them; others can't be invited here
        (params.strings("emails") ?: emptyList()).filter { e -> tenantUsers(user).none { it.email.equals(e, ignoreCase = true) } })

    /** 204 when all went well, else what failed, in the shape of the (un)share response classes. */
    private fun shareReply(user: User, add: Boolean, params: JsonObject, failedDocuments: List<String>?): Reply {
        val f = failed(user, params)
        if (f.users.isEmpty() && f.groups.isEmpty() && f.emails.isEmpty() && failedDocuments.isNullOrEmpty()) return Reply.empty()
        val body = if (add) jsonOf("invited" to emptyList<String>(), "not-invited" to f.emails, "failed-users" to f.users, "failed-groups" to f.groups)
        else jsonOf("failed-users" to f.users, "failed-emails" to f.emails, "failed-groups" to f.groups)
        failedDocuments?.let { body.add("failed-documents", toJson(it)) }
        return Reply.json(200, body)
    }

    private fun shareDocument(user: User, d: Document, add: Boolean, params: JsonObject) {
        val f = failed(user, params)
        val emails = params.strings("emails") ?: emptyList()
        val byEmail = emails.mapNotNull { e -> tenantUsers(user).firstOrNull { it.email.equals(e, ignoreCase = true) }?.id }
        val okUsers = ((params.strings("users") ?: emptyList()) - f.users.toSet()) + byEmail
        val okGroups = (params.strings("groups") ?: emptyList()) - f.groups.toSet()
        if (add) {
            val newUsers = store.usersIn(okUsers, okGroups).filter { !store.canSee(it, d) }
            d.users.addAll(okUsers); d.groups.addAll(okGroups)
            store.notify(newUsers, "documents-shared", user.id, mapOf("documents" to mapOf(d.id to d.current.filename), "count" to 1,
                "document-id" to d.id, "filename" to d.current.filename, "version" to d.current.number, "comment" to params.str("comment")))
        } else {
            d.users.removeAll(okUsers.toSet()); d.groups.removeAll(okGroups.toSet())
        }
        val type = if (add) "document-shared" else "document-unshared"
        okUsers.forEach { store.event(user.tenantId, type, user.id, "document-id" to d.id, "filename" to d.current.filename, "user" to it) }
        okGroups.forEach { store.event(user.tenantId, type, user.id, "document-id" to d.id, "filename" to d.current.filename, "group" to it) }
    }

    private fun tag(user: User, d: Document, add: Boolean, tags: List<String>) {
        tags.map { it.trim() }.filter { it.isNotEmpty() }.forEach { t ->
            if (if (add) d.tags.add(t) else d.tags.remove(t)) {
                store.event(user.tenantId, if (add) "document-tag-added" else "document-tag-removed", user.id,
                    "document-id" to d.id, "filename" to d.current.filename, "tag" to t)
            }
        }
    }

    private fun deleteDocument(d: Document, user: User) {
        store.documents.remove(d.id)
        d.link?.let { store.links.remove(it) }
        store.workflows.values.removeAll { it.documentId == d.id }
        store.event(user.tenantId, "document-deleted", user.id, "document-id" to d.id, "filename" to d.current.filename)
    }

    private fun isMultipart(call: Call) = call.header("Content-Type")?.startsWith("multipart/") == true

    /** A new document (target null) or a new version of target, from the parts "metadata" and "document". */
    private fun upload(call: Call, user: User, target: Document?): Reply {
        fun invalid(code: Int, message: String): Nothing = throw HttpError(Reply.json(400, jsonOf("code" to code, "message" to message)))
        val parts = call.multipart()
        val file = parts["document"] ?: invalid(107, "The part \"document\" is missing")
        val metadata = parts["metadata"]?.let {
            runCatching { com.google.gson.JsonParser.parseString(String(it.bytes, Charsets.UTF_8)).asJsonObject.obj("metadata") }.getOrNull()
        } ?: invalid(107, "The part \"metadata\" is missing or unreadable")
        val info = metadata.obj("document") ?: invalid(107, "The metadata name no document")
        val filename = info.str("filename")?.takeIf { it.isNotBlank() } ?: file.filename ?: invalid(107, "No filename")
        info.get("size")?.takeIf { it.isJsonPrimitive }?.asLong?.let { if (it != file.bytes.size.toLong()) invalid(108, "The size does not match") }
        val mimeType = file.contentType?.substringBefore(";")?.takeIf { it.isNotBlank() && it != "application/octet-stream" }
            ?: URLConnection.guessContentTypeFromName(filename) ?: "application/octet-stream"

        if (target != null) {
            val v = newVersion(target, filename, mimeType, file.bytes, user)
            store.event(user.tenantId, "document-new-version-uploaded", user.id, "document-id" to target.id, "filename" to filename, "version" to "${v.number}")
            store.notify(setOf(target.owner) + target.users, "document-version-added", user.id, mapOf(
                "document-id" to target.id, "filename" to filename, "version" to v.number))
            return reply(201, "id" to target.id, "version" to v.number)
        }
        val actions = metadata.obj("actions") ?: JsonObject()
        val addCollections = (actions.strings("add-to-collection") ?: emptyList()).map { c ->
            store.collections[c]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) } ?: invalid(109, "Unknown collection $c")
        }
        val addFolders = (actions.strings("add-to-folder") ?: emptyList()).map { f ->
            store.folders[f]?.takeIf { it.tenantId == user.tenantId && store.canSee(user.id, it) } ?: invalid(109, "Unknown folder $f")
        }
        val now = Date()
        val d = Document(store.newId(), user.tenantId, user.id, now)
        d.versions.add(Version(1, filename, mimeType, file.bytes, user.id, now))
        addCollections.forEach { d.collections.add(it.id) }
        addFolders.forEach { f -> d.folders.add(f.id); f.collection?.let { d.collections.add(it) } }
        (actions.strings("add-tag") ?: emptyList()).forEach { d.tags.add(it) }
        store.documents[d.id] = d
        store.event(user.tenantId, "document-uploaded", user.id, "document-id" to d.id, "filename" to filename, "version" to "1", "size" to "${file.bytes.size}",
            "collection" to addCollections.firstOrNull()?.id, "folder" to addFolders.firstOrNull()?.id)
        return reply(201, "id" to d.id, "version" to 1)
    }

    // ---- comments ----

    private fun commentJson(c: Comment) = jsonOf("id" to c.id, "edit-date" to c.editDate, "creation-date" to c.creationDate,
        "author" to c.author, "text" to c.text)

    private fun comments(call: Call, user: User, documentId: String, commentId: String?): Reply {
        val d = documentOf(user, documentId)
        if (commentId == null) return when (call.method) {
            "GET" -> reply(200, "comments" to d.comments.map { commentJson(it) })
            "POST" -> {
                val text = call.json().str("text")?.trim()
                if (text.isNullOrEmpty()) throw HttpError(400, "A text is needed")
                val c = Comment(store.newId(), user.id, text)
                d.comments.add(c)
                store.event(user.tenantId, "document-comment-added", user.id, "document-id" to d.id, "filename" to d.current.filename, "text" to text)
                store.notify(setOf(d.owner) + d.users + d.comments.map { it.author }, "document-comment-added", user.id, mapOf(
                    "document-id" to d.id, "filename" to d.current.filename, "version" to d.current.number, "comment" to text))
                reply(201, "id" to c.id)
            }
            else -> throw HttpError(405, "Method not allowed")
        }
        val c = d.comments.firstOrNull { it.id == commentId } ?: throw HttpError(404, "Comment not found")
        return when (call.method) {
            "GET" -> Reply.json(200, commentJson(c))
            "PUT" -> {
                if (c.author != user.id) throw HttpError(403, "Not the author")
                val text = call.json().str("text")?.trim()
                if (text.isNullOrEmpty()) throw HttpError(400, "A text is needed")
                store.event(user.tenantId, "document-comment-edited", user.id, "document-id" to d.id, "filename" to d.current.filename,
                    "text" to text, "previous-text" to c.text)
                c.text = text
                c.editDate = Date()
                Reply.empty()
            }
            "DELETE" -> {
                if (c.author != user.id && d.owner != user.id) throw HttpError(403, "Not the author")
                d.comments.remove(c)
                store.event(user.tenantId, "document-comment-deleted", user.id, "document-id" to d.id, "filename" to d.current.filename, "text" to c.text)
                Reply.empty()
            }
            else -> throw HttpError(405, "Method not allowed")
        }
    }

    // ---- public links ----

    private fun linkJson(l: PublicLink) = jsonOf(
        "id" to l.id, "web" to "${server.baseUrl}/${l.id}", "download" to "${server.baseUrl}/${l.id}/download",
        "rest" to "${server.baseUrl}/v2/link/${l.id}",
        "access-control" to jsonOf("expiry-date" to l.expiryDate?.let { formatDate(it) }, "max-downloads" to l.maxDownloads, "password" to l.password, "view-only" to l.viewOnly),
        "downloads" to l.downloads, "document-id" to l.documentId, "collection" to l.collection, "folder" to l.folder)

    private fun applyAccessControl(l: PublicLink, access: JsonObject?) {
        if (access == null) return
        l.expiryDate = parseDate(access.str("expiry-date"))
        l.maxDownloads = access.int("max-downloads")
        l.password = access.str("password")?.takeIf { it.isNotEmpty() }
        l.viewOnly = access.bool("view-only") ?: false
    }

    private fun linkTarget(l: PublicLink): Triple<String, String, String> = when {
        l.documentId != null -> Triple("document", "document-id", l.documentId)
        l.collection != null -> Triple("collection", "collection", l.collection)
        else -> Triple("folder", "folder", l.folder!!)
    }

    private fun createLink(call: Call, user: User): Reply {
        val body = call.json()
        fun exists(code: Int): Nothing = throw HttpError(Reply.json(403, jsonOf("code" to code, "message" to "A public link exists already")))
        val l = PublicLink(store.newId(), user.tenantId, user.id, body.str("document-id"), body.str("collection"), body.str("folder"))
        when {
            l.documentId != null -> documentOf(user, l.documentId).let { d -> if (d.link != null) exists(302); d.link = l.id }
            l.collection != null -> collectionOf(user, l.collection).let { c -> if (c.link != null) exists(306); c.link = l.id }
            l.folder != null -> folderOf(user, l.folder).let { f -> if (f.link != null) exists(313); f.link = l.id }
            else -> throw HttpError(400, "A document-id, collection or folder is needed")
        }
        applyAccessControl(l, body.obj("access-control"))
        store.links[l.id] = l
        val (kind, key, target) = linkTarget(l)
        store.event(user.tenantId, "$kind-link-created", user.id, key to target, "expiry-date" to l.expiryDate?.let { formatDate(it) },
            "max-downloads" to l.maxDownloads?.toString(), "view-only" to "${l.viewOnly}", "password" to "${l.password != null}")
        return Reply.json(201, linkJson(l))
    }

    private fun link(call: Call, user: User, id: String): Reply {
        val l = store.links[id]?.takeIf { it.tenantId == user.tenantId } ?: throw HttpError(404, "Link not found")
        val (kind, key, target) = linkTarget(l)
        return when (call.method) {
            "GET" -> Reply.json(200, linkJson(l))
            "PUT" -> {
                applyAccessControl(l, call.json().obj("access-control"))
                store.event(user.tenantId, "$kind-link-edited", user.id, key to target, "expiry-date" to l.expiryDate?.let { formatDate(it) },
                    "max-downloads" to l.maxDownloads?.toString(), "view-only" to "${l.viewOnly}", "password" to "${l.password != null}")
                Reply.empty()
            }
            "DELETE" -> {
                store.links.remove(id)
                store.documents[l.documentId]?.link = null
                store.collections[l.collection]?.link = null
                store.folders[l.folder]?.link = null
                store.event(user.tenantId, "$kind-link-deleted", user.id, key to target)
                Reply.empty()
            }
            else -> throw HttpError(405, "Method not allowed")
        }
    }

    /** The web page of a public link (/<id>) and its downloads (/<id>/download[/<document id>]). */
    fun publicLinkPage(call: Call): Reply {
        val names = call.segments.map { it.name }
        val l = store.links[names[0]] ?: throw HttpError(404, "No such link")
        if (l.expiryDate?.before(Date()) == true) throw HttpError(410, "This link has expired")
        val password = call.query["password"] ?: if (call.method == "POST") call.form()["password"] else null
        if (l.password != null && password != l.password) {
            return Reply(if (password == null) 200 else 403, ("<!DOCTYPE html><html><body><form method=\"post\">" +
                    "<label>Password <input name=\"password\" type=\"password\"></label><button>Open</button></form></body></html>").toByteArray(),
                "text/html; charset=utf-8")
        }
        val documents = when {
            l.documentId != null -> listOfNotNull(store.documents[l.documentId])
            l.collection != null -> store.documents.values.filter { l.collection in it.collections }
            else -> store.folderTree(l.folder!!).toSet().let { tree -> store.documents.values.filter { d -> d.folders.any { it in tree } } }
        }
        if (names.size == 1) {
            val title = store.documents[l.documentId]?.current?.filename ?: store.collections[l.collection]?.name ?: store.folders[l.folder]?.name
            val query = password?.let { "?password=${urlEncode(it)}" } ?: ""
            val items = documents.joinToString("") { d ->
                val name = d.current.filename.replace("<", "&lt;")
                if (l.viewOnly) "<li>$name</li>" else "<li><a href=\"/${l.id}/download/${d.id}$query\">$name</a></li>"
            }
            return Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1><ul>$items</ul></body></html>"
                .toByteArray(), "text/html; charset=utf-8")
        }
        if (names[1] != "download" || names.size > 3) throw HttpError(404, "Not found")
        if (l.viewOnly) throw HttpError(403, "This link is view-only")
        if (l.maxDownloads?.let { l.downloads >= it } == true) throw HttpError(410, "No downloads left")
        val d = (if (names.size == 3) documents.firstOrNull { it.id == names[2] } else documents.singleOrNull())
            ?: throw HttpError(404, "Not found")
        l.downloads++
        return Reply(200, d.current.bytes, d.current.mimeType, listOf("Content-Disposition" to "attachment; filename=\"${d.current.filename}\""))
    }

    // ---- workflows ----

    private fun workflowsEnabled(user: User) {
        if (store.tenants[user.tenantId]?.workflowsEnabled != true) throw HttpError(403, "Workflows are not enabled")
    }

    private fun responders(w: Workflow) = store.usersIn(w.users, w.groups)

    /** Creator and responders see a workflow; with documentVisibility also whoever sees its document, if its visibility is "all". */
    private fun canSee(user: User, w: Workflow, documentVisibility: Boolean = true) = w.tenantId == user.tenantId &&
            (w.creator == user.id || user.id in responders(w) ||
                (documentVisibility && w.visibility == "all" && store.documents[w.documentId]?.let { store.canSee(user.id, it) } == true))

    private fun workflowJson(w: Workflow, viewer: User): JsonObject {
        fun responseJson(r: WorkflowResponse) = jsonOf("user-id" to r.userId, "document-version" to r.documentVersion, "result" to r.result,
            "response-date" to formatDate(r.date), "comment" to r.comment)
        val all = w.creator == viewer.id || w.visibility == "all"
        return jsonOf("id" to w.id, "type" to w.type, "document-id" to w.documentId, "document-version" to w.documentVersion,
            "status" to w.status, "result" to w.result, "creator" to w.creator, "creation-date" to formatDate(w.creationDate),
            "completion-date" to w.completionDate?.let { formatDate(it) }, "comment" to w.comment, "visibility" to w.visibility,
            "users" to w.users, "groups" to w.groups,
            "users-not-responded" to responders(w).filter { u -> w.responses.none { it.userId == u } },
            "response" to w.responses.firstOrNull { it.userId == viewer.id }?.let { responseJson(it) },
            "responses" to w.responses.filter { all || it.userId == viewer.id }.map { responseJson(it) })
    }

    private fun getWorkflows(call: Call, user: User): Reply {
        workflowsEnabled(user)
        val q = call.query
        var list = store.workflows.values.filter { canSee(user, it, q["include-document-visibility"] != "false") }
        q["document"]?.let { d -> list = list.filter { it.documentId == d } }
        q["status"]?.let { s -> list = list.filter { it.status == s } }
        q["result"]?.let { r -> list = list.filter { it.result == r } }
        when (q["role"]) {
            "creator" -> list = list.filter { it.creator == user.id }
            "responder" -> list = list.filter { user.id in responders(it) }
        }
        list = list.sortedBy { it.creationDate }.let { if (q["order"] == "asc") it else it.reversed() }
        return reply(200, "workflows" to list.map { workflowJson(it, user) })
    }

    private fun createWorkflow(call: Call, user: User): Reply {
        workflowsEnabled(user)
        val body = call.json()
        val d = documentOf(user, body.str("document-id") ?: throw HttpError(400, "A document-id is needed"))
        val version = body.int("document-version") ?: d.current.number
        d.version(version) ?: throw HttpError(400, "No such version")
        val users = body.strings("users") ?: emptyList()
        val groups = body.strings("groups") ?: emptyList()
        if (users.isEmpty() && groups.isEmpty()) throw HttpError(400, "Users or groups are needed")
        users.firstOrNull { store.users[it]?.tenantId != user.tenantId }?.let { throw HttpError(404, "Unknown user $it") }
        groups.firstOrNull { store.groups[it]?.tenantId != user.tenantId }?.let { throw HttpError(404, "Unknown group $it") }
        val visibility = body.str("visibility") ?: "participant"
        if (visibility != "all" && d.collections.any { store.collections[it]?.isPublic == true }) {
            throw HttpError(Reply.json(403, jsonOf("code" to 311, "message" to "The document is visible to everyone")))
        }
        val responders = store.usersIn(users, groups)
        if (body.bool("share-document-with-users") == true) {
            d.users.addAll(users.filter { !store.canSee(it, d) })
            d.groups.addAll(groups)
        } else if (responders.any { !store.canSee(it, d) }) {
            throw HttpError(Reply.json(403, jsonOf("code" to 310, "message" to "Some users or groups can't see the document")))
        }
        val w = Workflow(store.newId(), user.tenantId, body.str("type") ?: throw HttpError(400, "A type is needed"), d.id, version,
            user.id, users, groups, body.str("confirmation-mode") ?: "all-persons", body.str("comment") ?: "", visibility)
        store.workflows[w.id] = w
        store.event(user.tenantId, "workflow-created", user.id, "document-id" to d.id, "filename" to d.current.filename,
            "type" to w.type, "version" to "$version")
        store.notify(responders, "workflow", user.id, mapOf("document-id" to d.id, "filename" to d.current.filename,
            "version" to version, "comment" to w.comment, "workflow-type" to w.type, "workflow-status" to w.status,
            "workflow-action" to "created"))
        return reply(201, "id" to w.id)
    }

    private fun workflow(call: Call, user: User, id: String): Reply {
        workflowsEnabled(user)
        val w = store.workflows[id]?.takeIf { canSee(user, it) } ?: throw HttpError(404, "Workflow not found")
        val filename = store.documents[w.documentId]?.current?.filename
        return when (call.method) {
            "GET" -> Reply.json(200, workflowJson(w, user))
            "DELETE" -> {
                if (w.creator != user.id) throw HttpError(403, "Not the creator")
                store.workflows.remove(id)
                store.event(user.tenantId, "workflow-deleted", user.id, "document-id" to w.documentId, "filename" to filename, "type" to w.type)
                Reply.empty()
            }
            "POST" -> {
                val body = call.json()
                if (body.str("action") != "respond") throw HttpError(400, "Unknown action")
                val params = body.obj("params") ?: JsonObject()
                if (user.id !in responders(w)) throw HttpError(403, "Not asked to respond")
                if (w.status != "started" || w.responses.any { it.userId == user.id }) throw HttpError(400, "Already responded")
                val result = params.str("result") ?: throw HttpError(400, "A result is needed")
                w.responses.add(WorkflowResponse(user.id, params.int("document-version") ?: w.documentVersion, result,
                    params.str("comment") ?: "", Date()))
                store.event(user.tenantId, "user-responded-to-workflow", user.id, "document-id" to w.documentId, "filename" to filename,
                    "type" to w.type, "result" to result)
                val done = w.confirmationMode == "one-person" || result == "rejected" ||
                        responders(w).all { u -> w.responses.any { it.userId == u } }
                store.notify(listOf(w.creator), "workflow", user.id, mapOf("document-id" to w.documentId, "filename" to filename,
                    "version" to w.documentVersion, "comment" to params.str("comment"), "workflow-type" to w.type,
                    "workflow-status" to if (done) "completed" else w.status, "workflow-action" to result, "workflow-result" to result))
                if (done) {
                    w.status = "completed"
                    w.result = if (w.responses.any { it.result == "rejected" }) "rejected" else result
                    w.completionDate = Date()
                    store.event(user.tenantId, "workflow-completed", user.id, "document-id" to w.documentId, "filename" to filename,
                        "type" to w.type, "result" to w.result)
                }
                Reply.empty()
            }
            else -> throw HttpError(405, "Method not allowed")
        }
    }

    // ---- timeline, notifications, search history ----

    private fun canSee(user: User, e: TimelineEvent): Boolean {
        if (e.tenantId != user.tenantId) return false
        if (e.creator == user.id) return true
        val details = e.details
        return when {
            e.type.startsWith("document-") || e.type.startsWith("workflow-") || e.type == "user-responded-to-workflow" ->
                store.documents[details["document-id"]]?.let { store.canSee(user.id, it) } == true
            e.type.startsWith("collection-") -> store.collections[details["collection"]]?.let { store.canSee(user.id, it) } == true
            e.type.startsWith("folder-") -> store.folders[details["folder"]]?.let { store.canSee(user.id, it) } == true
            else -> false
        }
    }

    private fun timeline(call: Call, user: User): Reply {
        val params = call.json().obj("params") ?: JsonObject()
        val types = params.strings("types")?.takeIf { it.isNotEmpty() }
        val creators = params.strings("users")?.takeIf { it.isNotEmpty() }
        val range = params.obj("timestamp")
        val rows = params.int("rows") ?: 100
        val entries = store.timeline.asReversed()
            .filter { types == null || it.type in types }
            .filter { creators == null || it.creator in creators }
            .filter { range == null || inRange(it.timestamp, range) }
            .filter { canSee(user, it) }
            .take(rows)
        return reply(200, "entries" to entries.map {
            jsonOf("id" to it.id, "type" to it.type, "timestamp" to formatDate(it.timestamp), "creator" to it.creator, "details" to it.details)
        })
    }

    private fun notification(user: User, id: String): Reply {
        // A person's pushes reach one phone for all their tenants, so any of their users may fetch one.
        val n = store.notifications[id]?.takeIf { store.users[it.recipient]?.login == user.login } ?: throw HttpError(404, "Notification not found")
        return reply(200, "id" to n.id, "type" to n.type, "creator-id" to n.creatorId, "tenant-id" to n.tenantId,
            "timestamp" to n.timestamp, "data" to n.data)
    }

    private fun pushToken(call: Call, user: User): Reply {
        val body = call.json()
        val token = body.str("token")?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "A token is needed")
        if (call.method == "DELETE") {
            // Unregistering is idempotent: a token not registered for this user is gone already.
            if (store.pushTokens[token]?.userId == user.id) store.pushTokens.remove(token)
            return Reply.empty(200)
        }
        store.pushTokens[token] = PushToken(token, user.id, body.str("device-type"), body.str("app-id"))
        return Reply.empty(200)
    }

    private fun searchHistory(call: Call, user: User): Reply {
        if (store.settingsOf(user.id).bool("use-search-history") == false) throw HttpError(403, "Search history is disabled")
        fun entryJson(e: SearchEntry) = jsonOf("id" to e.id, "term" to e.term, "count" to e.count, "timestamp" to e.timestamp, "user-id" to e.userId)
        val mine = store.searchHistory.filter { it.userId == user.id }
        if (call.method == "GET") return reply(200, "history" to mine.sortedByDescending { it.timestamp }.map { entryJson(it) })
        if (call.method != "POST") throw HttpError(405, "Method not allowed")
        val body = call.json()
        val params = body.obj("params") ?: JsonObject()
        return when (body.str("action")) {
            "add" -> {
                val term = params.str("term")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "A term is needed")
                val entry = mine.firstOrNull { it.term.equals(term, ignoreCase = true) }?.apply { count++; timestamp = Date() }
                    ?: SearchEntry(store.newId(), user.id, term, 1, Date()).also { store.searchHistory.add(it) }
                Reply.json(200, entryJson(entry))
            }
            "delete" -> {
                val ids = params.strings("ids") ?: emptyList()
                store.searchHistory.removeAll { it.userId == user.id && it.id in ids }
                Reply.empty()
            }
            else -> throw HttpError(400, "Unknown action")
        }
    }

    private fun reply(status: Int, vararg pairs: Pair<String, Any?>) = Reply.json(status, jsonOf(*pairs))
}

