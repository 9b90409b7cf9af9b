/*
 * Sets up and wipes the app's local state. Setup removes leftover databases and preference files,
 * initialises the preference holders and the general store, opens the tenant store only when a
 * tenant is selected, and then saves the URL constants. Teardown deletes every tenant database
 * plus the general one, downloaded files and the cache and files directories, and then resets the
 * stored tenant and auth preferences. Both public methods do their work synchronously when called,
 * before any subscription, and catch any exception into an error Observable.
 */
package de.codecentric.centerdevice.base.android.data.repository

import android.content.Context
import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantDataEntity
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.prefCache.FCMTokenStorage
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import de.codecentric.centerdevice.base.android.domain.model.UrlConstantsDomain
import de.codecentric.centerdevice.base.android.domain.repository.CoreSetupRepository
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import org.apache.commons.io.FileUtils

class CoreSetupDataRepository @Inject constructor(
    private val context: Context,
    private val tenantStore: TenantStore,
    private val generalStore: GeneralStore,
    private val fileDataUtils: FileDataUtils
)
    : CoreSetupRepository {
    companion object {
        /**
         * Names of XML files inside the app's shared_prefs directory that deleteOldAppStuff
         * removes.
         */
        private const val AUTH_FILE_PATH = "CDAuthData.xml"
        private const val AUTH_PREF_FILE_PATH = "CDPreferences.xml"
        private const val LINK_FILE_PATH = "CDLinkData.xml"
        private const val USER_FILE_PATH = "CDUserData.xml"
    }

    override fun setAppConstantsAndCoreDatabase(constants: UrlConstantsDomain): Observable<Boolean> {
        return try {
            // Leftovers are deleted before the providers are initialised, so the init calls never
            // read the removed files.
            deleteOldAppStuff()
            DataPrefProvider.init(context)
            AuthPrefProvider.init(context)
            FCMTokenStorage.init(context)
            generalStore.initGeneralDataStore()
            // The selected tenant is read only after DataPrefProvider.init, because it comes from
            // that provider.
            val tenantId = DataPrefProvider.selectedTenant
            if (tenantId.isNotEmpty())
                tenantStore.initTenantDataStore(tenantId)
            DataPrefProvider.setConstants(constants)
            Observable.just(true)
        } catch (exception: Exception) {
            Observable.error(exception)
        }
    }

    private fun deleteOldAppStuff() {
        val allDatabases = context.databaseList()
        val oldDatabases = mutableListOf<String>()
        allDatabases.forEach { database ->
            if (database.contains("CENTER_DEVICE_DB_"))
                oldDatabases.add(database)
        }
        // Matches are collected first and deleted in a second pass over that list.
        oldDatabases.forEach {
            context.deleteDatabase(it)
        }
        val sharedPrefStuffPath =
            context.filesDir.parent + File.separator + "shared_prefs" + File.separator
        FileUtils.deleteQuietly(File(sharedPrefStuffPath + AUTH_FILE_PATH))
        FileUtils.deleteQuietly(File(sharedPrefStuffPath + AUTH_PREF_FILE_PATH))
        FileUtils.deleteQuietly(File(sharedPrefStuffPath + LINK_FILE_PATH))
        FileUtils.deleteQuietly(File(sharedPrefStuffPath + USER_FILE_PATH))
    }

    override fun deleteDataAndDatabases(): Observable<Boolean> {
        return try {
            // Databases go first because tenant ids are read from the general store before its
            // database is deleted; an exception at any step skips all later steps, including
            // clearing the preferences.
            deleteAndResetDatabases(context)
            fileDataUtils.deleteAllDownloadedFiles()
            FileUtils.deleteDirectory(context.cacheDir)
            FileUtils.deleteDirectory(context.filesDir)
            // Clearing the selected tenant means the next setup call skips initTenantDataStore.
            DataPrefProvider.selectedTenant = ""
            AuthPrefProvider.clear()
            Observable.just(true)
        } catch (exception: Exception) {
            Observable.error(exception)
        }
    }

    /**
     * Each tenant row's tenantId is used as a database name, so the tenants must be queried before
     * the General database is removed; both stores are reset afterwards.
     */
    private fun deleteAndResetDatabases(context: Context) {
        val queriedTenants =
            generalStore.store.select(TenantDataEntity::class).get().toList()
        if (queriedTenants != null && !queriedTenants.isEmpty()) {
            queriedTenants.forEach { tenant ->
                context.deleteDatabase(tenant.tenantId)
            }
        }
        context.deleteDatabase("General")
        generalStore.reset()
        tenantStore.reset()
    }
}
