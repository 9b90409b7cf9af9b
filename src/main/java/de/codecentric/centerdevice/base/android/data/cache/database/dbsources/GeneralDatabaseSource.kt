/*
 * Opens the general database through requery's Android DatabaseSource with the given model, name
 * and version, and leaves upgrades to the base class.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.dbsources

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModel

class GeneralDatabaseSource(
    context: Context,
    model: EntityModel,
    name: String,
    version: Int
) : DatabaseSource(context, model, name, version) {

    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        super.onUpgrade(db, oldVersion, newVersion)
    }
}
