/*
 * Keeps one reactive requery store over the app-wide database named "General" at schema version 1,
 * shared as a singleton. initGeneralDataStore must run before store is read, because the getter
 * never opens anything and throws while nothing is open. reset closes the store and its source and
 * clears both, so the next initGeneralDataStore call builds a fresh pair.
 */
package de.codecentric.centerdevice.base.android.data.cache.database

import android.content.Context

import de.codecentric.centerdevice.base.android.data.cache.database.dbsources.GeneralDatabaseSource
import de.codecentric.centerdevice.base.android.data.cache.database.general.Models

import io.requery.Persistable
import io.requery.reactivex.KotlinReactiveEntityStore
import io.requery.sql.KotlinEntityDataStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GeneralStore @Inject constructor(
    private val context: Context
) {

    /**
     * Set only by initGeneralDataStore and cleared by reset; null means no store is open.
     */
    private var generalDataStore: KotlinReactiveEntityStore<Persistable>? = null
    val store: KotlinReactiveEntityStore<Persistable>
        get() {
            return generalDataStore ?: throw NullPointerException("generalDataStore cannot be null!!!")
        }
    private var source: GeneralDatabaseSource? = null

    fun reset() {
        // The store is closed before the source whose configuration it was built from.
        generalDataStore?.close()
        generalDataStore = null

        source?.close()
        source = null
    }

    fun initGeneralDataStore(): KotlinReactiveEntityStore<Persistable>? {
        // Repeated calls return the already open store, so a new source is created only on the
        // first call after construction or reset.
        if (generalDataStore == null) {
            source = GeneralDatabaseSource(context, Models.GENERAL, "General", 1)

            source?.let {
                generalDataStore =
                    KotlinReactiveEntityStore(KotlinEntityDataStore<Persistable>(it.configuration))
            }
        }

        return generalDataStore
    }

    companion object {
    }
}
