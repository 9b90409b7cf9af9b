/*
 * Holds schema upgrade steps for the tenant SQLite database, each run as raw SQL on the database
 * it is given. Every step uses the same frame: turn foreign key checks off, open a transaction,
 * change the schema, commit, then turn checks back on. The two-version steps add columns or
 * recreate a table. migrate12 rebuilds the document table by copying rows into a new table,
 * dropping the old one and renaming the copy. The steps are separate functions, so the caller
 * decides which ones run and in what order.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.migrations

import android.database.sqlite.SQLiteDatabase
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentVersionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity

object TenantMigrations {
    /**
     * Adds eight columns to the document version table; all the ALTERs land in a single commit.
     */
    fun migrate2_3(db: SQLiteDatabase) {

        db.run {
            execSQL("PRAGMA foreign_keys = off")
            execSQL("BEGIN TRANSACTION")

            // ADD COLUMN gives existing rows the declared default, so every version row present
            // before the upgrade starts with false for these seven flags.
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "jpg BOOLEAN DEFAULT false;")
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "png BOOLEAN DEFAULT false;")
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "mp4 BOOLEAN DEFAULT false;")
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "fulltext BOOLEAN DEFAULT false;")
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "pdf BOOLEAN DEFAULT false;")
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "downloadedPdf BOOLEAN DEFAULT false;")
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "downloadedOriginal BOOLEAN DEFAULT false;")
            // downloadedLocallyDate has no default, so existing rows start with null.
            execSQL("ALTER TABLE " + DocumentVersionDataEntity.`$TYPE`.name + " ADD COLUMN " + "downloadedLocallyDate DATE;")

            execSQL("COMMIT")
            execSQL("PRAGMA foreign_keys = on")
        }


    }


    fun migrate3_4(db: SQLiteDatabase) {

        db.run {
            execSQL("PRAGMA foreign_keys = off")
            execSQL("BEGIN TRANSACTION")

            // Existing folder rows get null for path. SQLite gives the declared type STRING
            // numeric affinity, and path text that does not look like a number is still stored as
            // text.
            execSQL("ALTER TABLE " + FolderDataEntity.`$TYPE`.name + " ADD COLUMN " + "path STRING DEFAULT null;")

            execSQL("COMMIT")
            execSQL("PRAGMA foreign_keys = on")
        }


    }

    fun migrate4_6(db: SQLiteDatabase) {
        db.run {
            execSQL("PRAGMA foreign_keys = off")
            execSQL("BEGIN TRANSACTION")

            // Dropping first discards any earlier search history, so after this step the table
            // always starts empty with this layout.
            execSQL("DROP TABLE IF EXISTS " + "SearchHistoryData")
            // searchEntryId is unique, so inserting a second row with the same entry id fails with
            // a constraint error; id autoincrements.
            execSQL("CREATE TABLE " + "SearchHistoryData" + " (\n" +
                    "        " + "id" + " INTEGER PRIMARY KEY autoincrement NOT NULL,\n" +
                    "        " + "searchEntryId" + " VARCHAR(255) NOT NULL unique,\n" +
                    "        " + "userId" + " VARCHAR(255),\n" +
                    "        " + "term" + " VARCHAR(255),\n" +
                    "        " + "creationDate" + " VARCHAR(255),\n" +
                    "        " + "count" + " INTEGER\n" +
                    "      );")

            execSQL("COMMIT")
            execSQL("PRAGMA foreign_keys = on")
        }
    }

    fun migrate6_7(db: SQLiteDatabase) {
        db.run {
            execSQL("PRAGMA foreign_keys = off")
            execSQL("BEGIN TRANSACTION")

            // Existing document rows get a null documentDate because no default is given.
            execSQL("ALTER TABLE " + DocumentDataEntity.`$TYPE`.name + " ADD COLUMN " + "documentDate DATE;")

            execSQL("COMMIT")
            execSQL("PRAGMA foreign_keys = on")
        }
    }

    /**
     * Rebuilds the document table inside one transaction: create tmp_DocumentData with the new
     * layout, copy the listed columns, drop the old table and rename the copy into its place. Any
     * column of the old table that is not named in the INSERT is lost when the old table is
     * dropped.
     */
    fun migrate12(db: SQLiteDatabase) {
        db.run {
            // With foreign key checks on, SQLite's DROP TABLE first deletes all rows, which could
            // run cascade actions in any table whose foreign keys reference the document table;
            // turning checks off avoids that.
            execSQL("PRAGMA foreign_keys = off")
            execSQL("BEGIN TRANSACTION")

            // The name created here must equal "tmp_" plus the DocumentDataEntity type name,
            // because the INSERT and the RENAME build it that way. The INSERT copies id, so
            // copied rows keep their existing ids. locker and uploader start null, and
            // newVersionAvailable starts false. A null in any NOT NULL column of the old table
            // aborts the copy.
            execSQL(
                """CREATE TABLE tmp_DocumentData (
        id INTEGER PRIMARY KEY autoincrement NOT NULL,
        commentsCount INTEGER NOT NULL,
        documentId VARCHAR(255) NOT NULL unique,
        downloadedLocallyDate DATE,
        downloadedOriginal BOOLEAN NOT NULL,
        downloadedPdf BOOLEAN NOT NULL,
        fileName VARCHAR(255),
        fulltext BOOLEAN NOT NULL,
        jpg BOOLEAN NOT NULL,
        locker VARCHAR(255),
        mimeType VARCHAR(255),
        mp4 BOOLEAN NOT NULL,
        newVersionAvailable boolean default false,
        numPages INTEGER NOT NULL,
        owner INTEGER,
        uploader INTEGER,
        pdf BOOLEAN NOT NULL,
        png BOOLEAN NOT NULL,
        publicLink INTEGER,
        score REAL NOT NULL,
        size INTEGER NOT NULL,
        title VARCHAR(255),
        uploadDate DATE,
        version INTEGER NOT NULL,
        versionDate DATE,
        FOREIGN KEY (owner) REFERENCES UserData (id) ON DELETE CASCADE,
        FOREIGN KEY (uploader) REFERENCES UserData (id) ON DELETE CASCADE,
        FOREIGN KEY (publicLink) REFERENCES PublicLinkData (id) ON DELETE CASCADE)"""
            )

            // Copy data to new table.
            execSQL(
                "INSERT INTO tmp_${DocumentDataEntity.`$TYPE`.name}(" +
                        "id, " +
                        "${DocumentDataEntity.COMMENTS_COUNT.name}, " +
                        "${DocumentDataEntity.DOCUMENT_ID.name}, " +
                        "${DocumentDataEntity.DOWNLOADED_LOCALLY_DATE.name}, " +
                        "${DocumentDataEntity.DOWNLOADED_ORIGINAL.name}, " +
                        "${DocumentDataEntity.DOWNLOADED_PDF.name}, " +
                        "${DocumentDataEntity.FILE_NAME.name}, " +
                        "${DocumentDataEntity.FULLTEXT.name}, " +
                        "${DocumentDataEntity.JPG.name}, " +
                        "${DocumentDataEntity.MIME_TYPE.name}, " +
                        "${DocumentDataEntity.MP4.name}, " +
                        "${DocumentDataEntity.NUM_PAGES.name}, " +
                        "${DocumentDataEntity.OWNER.name}, " +
                        "${DocumentDataEntity.PDF.name}, " +
                        "${DocumentDataEntity.PNG.name}, " +
                        "${DocumentDataEntity.PUBLIC_LINK.name}, " +
                        "${DocumentDataEntity.SCORE.name}, " +
                        "${DocumentDataEntity.SIZE.name}, " +
                        "${DocumentDataEntity.TITLE.name}, " +
                        "${DocumentDataEntity.UPLOAD_DATE.name}, " +
                        "${DocumentDataEntity.VERSION.name}, " +
                        "${DocumentDataEntity.VERSION_DATE.name}) SELECT " +
                        "id, " +
                        "${DocumentDataEntity.COMMENTS_COUNT.name}, " +
                        "${DocumentDataEntity.DOCUMENT_ID.name}, " +
                        "${DocumentDataEntity.DOWNLOADED_LOCALLY_DATE.name}, " +
                        "${DocumentDataEntity.DOWNLOADED_ORIGINAL.name}, " +
                        "${DocumentDataEntity.DOWNLOADED_PDF.name}, " +
                        "${DocumentDataEntity.FILE_NAME.name}, " +
                        "${DocumentDataEntity.FULLTEXT.name}, " +
                        "${DocumentDataEntity.JPG.name}, " +
                        "${DocumentDataEntity.MIME_TYPE.name}, " +
                        "${DocumentDataEntity.MP4.name}, " +
                        "${DocumentDataEntity.NUM_PAGES.name}, " +
                        "${DocumentDataEntity.OWNER.name}, " +
                        "${DocumentDataEntity.PDF.name}, " +
                        "${DocumentDataEntity.PNG.name}, " +
                        "${DocumentDataEntity.PUBLIC_LINK.name}, " +
                        "${DocumentDataEntity.SCORE.name}, " +
                        "${DocumentDataEntity.SIZE.name}, " +
                        "${DocumentDataEntity.TITLE.name}, " +
                        "${DocumentDataEntity.UPLOAD_DATE.name}, " +
                        "${DocumentDataEntity.VERSION.name}, " +
                        "${DocumentDataEntity.VERSION_DATE.name} FROM " +
                        DocumentDataEntity.`$TYPE`.name
            )

            // Remove old table.
            execSQL("DROP TABLE ${DocumentDataEntity.`$TYPE`.name}")

            // Rename new to old table.
            execSQL("ALTER TABLE ${"tmp_" + DocumentDataEntity.`$TYPE`.name} RENAME TO ${DocumentDataEntity.`$TYPE`.name}")

            execSQL("COMMIT")
            // Turning checks back on does not re-validate the copied rows: owner and publicLink
            // values that point at missing rows stay as they are. The new foreign keys are
            // enforced only on later writes.
            execSQL("PRAGMA foreign_keys = on")
        }

    }
}
