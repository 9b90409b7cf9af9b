/*
 * Runs TenantsCacheImpl against a real GeneralStore under Robolectric and reads back what it
 * wrote. The store is opened before the cache is built, and the cache is wired to it. The test
 * writes two tenants answers through putAccessibleTenants and reads them with
 * getTenantsRootResponse and getCurrentTenantUserId. The store and the DataPrefProvider
 * preferences are shared state, so the store is reset after each test.
 */
package de.codecentric.centerdevice.base.android.data.cache

import android.content.Context
import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.TenantDataMapper
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCacheImpl
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantUserResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.tenantResponse.TenantsRootResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tenants answer stored in the "General" database, opened as the app opens it, and read back.
 */
@RunWith(RobolectricTestRunner::class)
class TenantsCacheTest {

    /**
     * Kept as a field so closeGeneralDatabase resets the same store the cache wrote to.
     */
    private lateinit var generalStore: GeneralStore
    private lateinit var cache: TenantsCacheImpl

    @Before
    fun openGeneralDatabase() {
        val context: Context = RuntimeEnvironment.getApplication()
        DataPrefProvider.init(context)
        // Clears the selected tenant, so the last assertion can only pass if putAccessibleTenants
        // sets it from the answer's default id.
        DataPrefProvider.selectedTenant = ""
        generalStore = GeneralStore(context)
        // Must run before the cache is built and used; the test later expects a database file
        // named General to exist.
        generalStore.initGeneralDataStore()
        cache = TenantsCacheImpl(TenantDataMapper(), generalStore)
    }

    @After
    fun closeGeneralDatabase() {
        // Empties the store so the next test does not see the tenants written here.
        generalStore.reset()
    }

    @Test
    fun accessibleTenantsAreReadBackAndTheDefaultOneIsSelected() {
        // Two tenants go in: t1, which is also the default id, and t2 with status blocked; the
        // reads below expect only t1 back.
        cache.putAccessibleTenants(TenantsRootResponse("t1", true, listOf(
                TenantResponse("t1", "First", user = TenantUserResponse("u1", last_name = "Lovelace", first_name = "Ada")),
                TenantResponse("t2", "Blocked", status = "blocked", user = TenantUserResponse("u2")))))

        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("General").exists())
        val root = cache.getTenantsRootResponse().blockingFirst()
        assertEquals("t1", root.defaultTenantId)
        assertTrue(root.mfaEnabled)
        assertEquals(listOf("t1"), root.tenants.map { it.id })
        assertEquals("Ada", root.tenants[0].user?.first_name)
        // The user id is looked up by tenant id; u1 is the user given with t1 in the answer above.
        assertEquals("u1", cache.getCurrentTenantUserId("t1").blockingFirst())
        assertEquals("t1", DataPrefProvider.selectedTenant)

        // The next answer updates the stored tenant in place
        cache.putAccessibleTenants(TenantsRootResponse("t1", false, listOf(
                TenantResponse("t1", "Renamed", user = TenantUserResponse("u1")))))
        // Same id t1 under a new name: exactly one tenant, named Renamed, must come back rather
        // than the old entry and the new one side by side.
        assertEquals(listOf("Renamed"), cache.getTenantsRootResponse().blockingFirst().tenants.map { it.name })
    }
}
