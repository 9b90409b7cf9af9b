/*
 * Keeps the reactive requery store for one tenant's own database as a singleton. The database is
 * named after the tenant id and uses schema version 7. initTenantDataStore switches tenants by
 * calling reset to close the previous store and source, then opening a new pair. Reading store
 * opens the selected tenant's database on first access when nothing is open.
 */
package de.codecentric.centerdevice.base.android.data.cache.database

import android.content.Context

import de.codecentric.centerdevice.base.android.data.cache.database.dbsources.TenantDatabaseSource
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.Models
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider

import io.reactivex.Observable
import io.requery.Persistable
import io.requery.reactivex.KotlinReactiveEntityStore
import io.requery.sql.KotlinEntityDataStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TenantStore @Inject constructor(
    private val context: Context
) {

    private var dataStore: KotlinReactiveEntityStore<Persistable>? = null

    val store: KotlinReactiveEntityStore<Persistable>
        /**
         * Renames the JVM getter to store() so that it does not clash with the explicit getStore()
         * function declared below.
         */
        @JvmName("store")
        get() {
            // Lazily opens the store of the selected tenant
            if (dataStore == null) {
                if (DataPrefProvider.getSelectedTenant() != "") {
                    initTenantDataStore(DataPrefProvider.getSelectedTenant())
                } else {
                    // Reached when nothing is open and the selected tenant id is empty, so the
                    // caller gets an exception instead of a store.
                    throw NullPointerException("tenantDataStore cannot be null!!!")
                }
            }

            return dataStore!!
        }

    /** The caches reach [store] under this name as well. */
    fun getStore(): KotlinReactiveEntityStore<Persistable> = store

    private var source: TenantDatabaseSource? = null

    fun reset() {
        dataStore?.close()
        dataStore = null

        source?.close()
        source = null
    }

    fun initTenantDataStore(tenantID: String): Observable<String> {
        reset()

        // The source lives as long as this singleton, so it gets the application context rather
        // than the injected one.
        val applicationContext = context.applicationContext
        source = TenantDatabaseSource(applicationContext, Models.TENANT, tenantID, 7)

        val databaseSource = source ?: throw IllegalStateException("Tenant db source mustn't be null")
        dataStore = KotlinReactiveEntityStore(KotlinEntityDataStore<Persistable>(databaseSource.configuration))
        // All opening work is done before this returns; the Observable only emits the tenant id
        // once.
        return Observable.just(tenantID)
    }

    companion object {
    }
}
