/*
 * Signs in through AppHost and waits until the home screen shows every collection the server holds
 * for TENANT_ACME. It then cuts the network in Robolectric's ConnectivityManager shadow and asks
 * the app component's collectionsRepository for them. The names and owners must match the
 * server's, which offline can only come from what the app stored while online. A second test
 * checks that the repository refuses a documents request with -1 page values.
 */
package de.codecentric.centerdevice.base.android.data.repository

import android.content.Context
import android.net.ConnectivityManager

import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.CDApplication

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import server.StandInSeed

/**
 * What the app fetched from the server stays in the tenant's database: offline, the repositories
 * of the app's graph read it back as domain objects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CachedRepositoriesTest : AppTest() {

    /**
     * A getter, so each use reads the application Robolectric holds at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CDApplication

    private fun goOffline() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info set, the repository calls below run as on a device without a
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    @Test
    fun collectionsShownOnlineAreReadFromTheTenantDatabaseOffline() {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD).get()
        val collections = AppHost.server.store.collections.values.filter { it.tenantId == StandInSeed.TENANT_ACME }
        val names = collections.map { it.name }
        // Waiting for every name on screen makes sure the online fetch finished, and so was
        // stored, before the network goes.
        AppHost.await("the collections on the home screen") { AppHost.screenTexts(home).takeIf { it.containsAll(names) } }

        goOffline()
        val cached = app.appComponent.collectionsRepository().getCollectionsBy(SortCriteria.FILENAME_ASC).blockingFirst()

        // Both sides become maps of name to owner id, so the sort order plays no part in the
        // comparison.
        assertEquals(collections.associate { it.name to it.owner }, cached.associate { it.name to it.owner?.userId })
    }

    @Test
    fun aCollectionsDocumentsNeedAPage() {
        val error = app.appComponent.collectionsRepository()
            .getCollectionDocuments(false, "collection-projects", -1, -1, SortCriteria.FILENAME_ASC).blockingIterable()
        val thrown = runCatching { error.first() }.exceptionOrNull()
        assertTrue(thrown is IllegalArgumentException)
    }
}
