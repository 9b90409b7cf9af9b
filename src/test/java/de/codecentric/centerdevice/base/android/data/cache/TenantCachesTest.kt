/*
 * Opens the database for "tenant-1" the way the app opens it for its selected tenant, then builds
 * the collection, folder and document caches over one shared set of cache helpers. The tests check
 * that server responses written through one cache are read back through the others. Each test gets
 * a store opened in openTenantDatabase, and the store is reset in closeTenantDatabase. The last
 * test runs a read and a transactional save on two threads and fixes the order of their steps with
 * a monitor and two latches.
 */
package de.codecentric.centerdevice.base.android.data.cache

import android.content.Context
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.CollectionDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DocumentDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.FolderDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.documentversioncache.DocumentVersionCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheImpl
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.net.restresponses.VisibleIdsResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.CollectionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentRepresentationsResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentVersionResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Server answers stored through the caches in a tenant database, opened as the app opens it for
 * the selected tenant, and read back.
 */
@RunWith(RobolectricTestRunner::class)
class TenantCachesTest {

    /**
     * Opened in openTenantDatabase and reset in closeTenantDatabase; every helper and cache below
     * works through it.
     */
    private lateinit var tenantStore: TenantStore
    private lateinit var collectionCache: CollectionCacheImpl
    private lateinit var folderCache: FolderCacheImpl
    private lateinit var documentCache: DocumentCacheImpl
    /**
     * Kept apart from the caches so the concurrency test can fetch the raw entity and call
     * getOrCreate itself.
     */
    private lateinit var collectionCacheHelper: CollectionCacheHelper

    @Before
    fun openTenantDatabase() {
        val context: Context = RuntimeEnvironment.getApplication()
        DataPrefProvider.init(context)
        // Set before initTenantDataStore, which is handed this tenant id; the first test expects a
        // database file with that name.
        DataPrefProvider.selectedTenant = "tenant-1"
        tenantStore = TenantStore(context)
        tenantStore.initTenantDataStore(DataPrefProvider.selectedTenant)

        // The three caches share these helper instances over the one store. That is why a document
        // written by collectionCache can be read back through documentCache.
        val users = UserCacheHelper(tenantStore)
        val groups = GroupCacheHelper(tenantStore)
        val folders = FolderCacheHelper(tenantStore)
        val documents = DocumentCacheHelper(tenantStore)
        val collections = CollectionCacheHelper(tenantStore)
        collectionCacheHelper = collections
        val links = PublicLinkCacheHelper(tenantStore)
        collectionCache = CollectionCacheImpl(CollectionDataMapper(), DocumentDataMapper(), tenantStore,
                folders, documents, collections, users, groups, links)
        folderCache = FolderCacheImpl(FolderDataMapper(), tenantStore, users, groups, folders,
                documents, collections, links)
        documentCache = DocumentCacheImpl(DocumentDataMapper(), tenantStore, TagCacheHelper(tenantStore),
                groups, users, folders, collections, documents, links, DocumentVersionCacheHelper(tenantStore))
    }

    /**
     * Runs after each test, including one whose assertions failed.
     */
    @After
    fun closeTenantDatabase() {
        tenantStore.reset()
    }

    @Test
    fun collectionsAndTheirDocumentsAreReadBackFromTheTenantDatabase() {
        // c1 carries one visible user and one group, and c2 carries neither. The lowercase name of
        // c2 sets up the sort check below.
        collectionCache.putAll(listOf(
                CollectionResponse(id = "c1", name = "Beta", owner = "u1",
                        users = VisibleIdsResponse(listOf("u2")), groups = VisibleIdsResponse(listOf("g1"))),
                CollectionResponse(id = "c2", name = "alpha", owner = "u1")))
        // Builds the chain f1, then f2 under it, then f3 under f2. The root check below expects
        // parent "none" to make f1 a root folder of c1.
        folderCache.put(FolderResponse(id = "f1", name = "Folder", collection = "c1", parent = "none"))
        folderCache.put(FolderResponse(id = "f2", name = "Sub", collection = "c1", parent = "f1"))
        folderCache.put(FolderResponse(id = "f3", name = "Subsub", collection = "c1", parent = "f2"))
        // d1 names no folder and d2 names f1; this call attaches both documents to c1.
        collectionCache.putDocuments("c1", listOf(
                DocumentResponse(id = "d1", filename = "b.txt", owner = "u1", version = 1),
                DocumentResponse(id = "d2", filename = "a.txt", owner = "u2", version = 1, folders = listOf("f1"))))

        // Each tenant has a database of its own, named by the tenant id
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("tenant-1").exists())
        // Getting "alpha" before "Beta" shows that name order ignores case. By character codes,
        // uppercase "B" would sort before lowercase "a".
        val names = collectionCache.getAllCollectionsBy(SortCriteria.FILENAME_ASC).blockingFirst().map { it.name }
        assertEquals(listOf("alpha", "Beta"), names)

        // The owner, users and groups come from the response's owner field and its
        // VisibleIdsResponse lists, read back as user and group entries.
        val c1 = collectionCache.getBy("c1").blockingFirst()
        assertEquals("u1", c1.collectionOwner?.userId)
        assertEquals(listOf("u2"), c1.users.map { it.userId })
        assertEquals(listOf("g1"), c1.groups.map { it.groupId })
        assertEquals(listOf("f1"), folderCache.getFoldersInCollectionRoot("c1").blockingFirst().map { it.folderId })
        // The descendants cover both levels below f1: the child f2 and the grandchild f3. They are
        // compared as sets, so their order is not checked.
        assertEquals(setOf("f2", "f3"), folderCache.getDescendantFoldersInFolder("f1").blockingFirst().toSet())

        // d2 sits in a folder of the collection, so only d1 is in the collection's root
        val inRoot = collectionCache.getCollectionDocumentsOffline("c1", 0, 10, SortCriteria.FILENAME_ASC).blockingFirst()
        assertEquals(listOf("d1"), inRoot.map { it.documentId })
        // The folder holds only d2, the one document whose folders list named f1.
        assertEquals(listOf("d2"), folderCache.getDocumentsInFolder("f1", 0, 10, SortCriteria.FILENAME_ASC)
                .blockingFirst().map { it.documentId })
        // The response built for d1 names no collection, so c1 here comes from the
        // putDocuments("c1", ...) call.
        val d1 = documentCache.getBy("d1").blockingFirst()
        assertEquals(listOf("c1"), d1.collections.map { it.collectionId })

        // A later answer without c2 drops it from the cache
        collectionCache.putAll(listOf(CollectionResponse(id = "c1", name = "Beta", owner = "u1")))
        // c1 remains, while c2, which is absent from the later answer, no longer comes back.
        assertEquals(listOf("c1"), collectionCache.getAll().blockingFirst().map { it.collectionId })
    }

    @Test
    fun aFolderSharedWithAUserIsReadBackWithThatUser() {
        // f1 is stored without users, so u2 can only come from the shareFolder call, which is
        // given no groups.
        folderCache.put(FolderResponse(id = "f1", name = "Folder", collection = "c1", parent = "none"))
        folderCache.shareFolder("f1", listOf("u2"), emptyList())
        assertEquals(listOf("u2"), folderCache.getBy("f1").blockingFirst().users.map { it.userId })
    }

    @Test
    fun anOlderVersionOfADocumentIsReadBackWithItsOwnFileData() {
        // The current version is 2. versionDetails lists both versions, each with its own file
        // name, type, size and uploader.
        documentCache.put(DocumentResponse(id = "d1", filename = "report-v2.pdf", mimeType = "application/pdf",
                owner = "u1", uploader = "u1", version = 2, size = 200, tags = listOf("red"),
                representations = DocumentRepresentationsResponse(pdf = "yes"),
                versionDetails = listOf(
                        DocumentVersionResponse(filename = "report-v1.txt", mimeType = "text/plain", version = 1, size = 100, uploader = "u2"),
                        DocumentVersionResponse(filename = "report-v2.pdf", mimeType = "application/pdf", version = 2, size = 200, uploader = "u1"))))
        // Marks only version 2 as downloaded, so version 1 stays unmarked.
        documentCache.setOriginalDownloaded("d1", 2)

        // The one-argument getBy is read with blockingFirst, and the versioned getBy below is read
        // with blockingGet.
        val current = documentCache.getBy("d1").blockingFirst()
        assertEquals(2, current.version)
        assertTrue(current.downloadedOriginal)
        assertEquals(2, current.versions.size)
        assertEquals(listOf("red"), current.tags.map { it.name })

        // Version 1 keeps the document id but takes its file name, size 100 and uploader u2 from
        // its own versionDetails entry. It is not downloaded because only version 2 was marked.
        val old = documentCache.getBy("d1", 1).blockingGet()
        assertEquals("d1", old.documentId)
        assertEquals(1, old.version)
        assertEquals("report-v1.txt", old.fileName)
        assertEquals(100L, old.size)
        assertEquals("u2", old.uploader?.userId)
        assertFalse(old.downloadedOriginal)
        // Asking for version 2 explicitly gives the file name of the current entry.
        assertEquals("report-v2.pdf", documentCache.getBy("d1", 2).blockingGet().fileName)
    }

    /**
     * A collection read (the collection screen's, on the main thread) while a document save of the
     * same collection holds the database in its transaction and looks the collection up. The test
     * holds the collection's lock until the save has begun, so the read is past its select then.
     */
    @Test
    fun aCollectionIsReadWhileADocumentSaveOfItRuns() {
        // Stores c1 first, so both the read and getOrCreate find a row that already exists.
        collectionCache.putAll(listOf(CollectionResponse(id = "c1", name = "Beta", owner = "u1")))
        val entity = collectionCacheHelper.get("c1")!!
        // saving opens once the save is inside its transaction. lookUp holds the save back until
        // the read is waiting for the database.
        val saving = CountDownLatch(1)
        val lookUp = CountDownLatch(1)
        lateinit var read: CollectionDataEntity
        lateinit var reader: Thread
        lateinit var save: Thread
        // Holds the monitor of c1's proxy, which the read needs after its query, so the reader
        // stops on it.
        synchronized(CollectionDataEntity.`$TYPE`.proxyProvider.apply(entity).syncObject()) {
            reader = thread(isDaemon = true) { read = collectionCache.getBy("c1").blockingFirst() }
            // await returns only once the reader's state is BLOCKED, that is, parked on this
            // monitor. Only then is the save thread started.
            AppHost.await("the read waiting for the collection's lock", 10_000) { reader.state.takeIf { it == Thread.State.BLOCKED } }
            save = thread(isDaemon = true) {
                // The transaction keeps the database for the save thread until this lambda
                // returns.
                tenantStore.getStore().toBlocking().withTransaction {
                    saving.countDown()
                    lookUp.await()
                    collectionCacheHelper.getOrCreate("c1")
                }
            }
            // Leaving the synchronized block after this releases the monitor. The reader then goes
            // on and needs the database that the transaction holds.
            assertTrue("the save began", saving.await(10, TimeUnit.SECONDS))
        }
        // A waitForConnection frame in the reader's stack shows it is queued for the connection
        // while the save's transaction is open.
        AppHost.await("the read waiting for the database", 10_000) { reader.stackTrace.firstOrNull { it.methodName == "waitForConnection" } }
        // Only now does the save look c1 up, while the reader is still waiting. If each thread
        // waited on the other, neither would finish.
        lookUp.countDown()
        // The joins are bounded and the threads are daemons, so a hang shows up as a failed
        // isAlive assertion rather than a stuck test run.
        save.join(10_000)
        reader.join(10_000)
        assertFalse("the save finished", save.isAlive)
        assertFalse("the read finished", reader.isAlive)
        // The read still returns the stored entity.
        assertEquals("Beta", read.name)
    }
}
