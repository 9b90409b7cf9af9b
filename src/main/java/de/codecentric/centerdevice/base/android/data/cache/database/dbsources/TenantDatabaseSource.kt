/*
 * Opens a tenant database and upgrades it step by step, from its stored schema version up, through
 * TenantMigrations.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.dbsources

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.codecentric.centerdevice.base.android.data.cache.database.migrations.TenantMigrations

import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModel

class TenantDatabaseSource(
    private val context: Context,
    model: EntityModel,
    name: String,
    version: Int
) : DatabaseSource(context, model, name, version) {

    // Applies every migration step newer than the stored schema version
    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Each condition is checked on its own and the checks run in ascending order. For example,
        // oldVersion 5 runs only migrate4_6 and migrate6_7. super.onUpgrade is not called, so
        // these steps alone change the schema.
        if (oldVersion < 2) TenantMigrations.migrate12(db)
        if (oldVersion < 3) TenantMigrations.migrate2_3(db)
        if (oldVersion < 4) TenantMigrations.migrate3_4(db)
        if (oldVersion < 6) TenantMigrations.migrate4_6(db)
        if (oldVersion < 7) TenantMigrations.migrate6_7(db)
    }
}
