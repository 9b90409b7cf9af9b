/*
 * Drives the app under Robolectric through keeping documents on the device. Each test seeds
 * documents into the in-process server store, signs in, opens the documents list from the drawer
 * and taps "save on device" in a row's menu. The first test follows the saved file into the app's
 * files directory and onto the downloads screen, then clears all and checks it is gone from both.
 * The second deletes one document on the server so that its download fails, then checks that a
 * second download still lands. Every write to the store is made while holding the store's lock.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads

import android.app.Activity
import android.view.View
import android.widget.TextView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.idle
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.openDrawerItem
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.signedIn
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.unique

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import timber.log.Timber

import server.Document
import server.StandInSeed
import server.Version

import java.util.Date

/**
 * Job 63: the downloads screen lists the documents kept on the device and clears them. A
 * document is made available offline from its menu in the documents list (job 37).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadJobsTest : AppTest() {

    /**
     * Adds one document with a single text version under the given filename and returns its new
     * id. Allocating the id and inserting the document both happen under the store's lock.
     */
    private fun seedDocument(name: String): String = synchronized(AppHost.server.store) {
        AppHost.server.store.newId().also { id ->
            AppHost.server.store.documents[id] = Document(id, StandInSeed.TENANT_ACME, StandInSeed.ALICE_ACME, Date()).apply {
                versions.add(Version(1, name, "text/plain", "kept on the phone".toByteArray(), StandInSeed.ALICE_ACME, Date()))
            }
        }
    }

    /** Taps "save on device" in the menu of the document's row in the documents list. */
    private fun saveOnDevice(home: Activity, name: String) {
        // Only a row that is shown and whose filename text equals the name matches; rows that
        // exist but are not shown are skipped. The block yields null until such a row appears, and
        // await returns the row.
        val row = AppHost.await("$name in the documents list") {
            AppHost.views(home.window.decorView).firstOrNull { it.id == R.id.document_item && it.isShown &&
                it.findViewById<TextView>(R.id.document_filename).text.toString() == name }
        }
        row.findViewById<View>(R.id.document_menu_container).performClick()
        // Lets queued work run so that the row's menu dialog exists before getLatestDialog is
        // read.
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.document_save_delete_on_device).performClick()
    }

    @Test
    fun showsDocumentsKeptOnTheDeviceAndClearsThem() {
        val name = unique("offline.txt")
        seedDocument(name)
        val home = signedIn().get()
        openDrawerItem(home, R.id.option_drawer_documents)
        saveOnDevice(home, name)
        // walk() searches the files directory recursively, so the file is found at any depth. A
        // matching name is what shows the download finished.
        AppHost.await("$name on the device") { home.filesDir.walk().firstOrNull { it.name == name } }

        openDrawerItem(home, R.id.option_drawer_downloads)
        // takeIf turns the check into null until the name is among the screen's texts, so await
        // keeps polling.
        AppHost.await("$name on the downloads screen") { AppHost.screenTexts(home).takeIf { name in it } }
        home.findViewById<View>(R.id.downloads_clear_all).performClick()
        AppHost.await("the cleared downloads screen") { AppHost.screenTexts(home).takeIf { name !in it } }
        // Once the screen no longer lists the name, the file itself must also be gone, so clearing
        // removes the stored file and not only the list entry.
        assertFalse(home.filesDir.walk().any { it.name == name })
    }

    @Test
    fun aFailedDownloadDoesNotHoldUpTheNextOne() {
        val (gone, kept) = unique("gone.txt") to unique("kept.txt")
        // Only the first document's id is kept, because it is the one deleted from the server
        // below.
        val goneId = seedDocument(gone)
        seedDocument(kept)
        val home = signedIn().get()
        openDrawerItem(home, R.id.option_drawer_documents)
        // Waiting for the second name ensures the list has loaded both rows before the first
        // document is removed on the server.
        AppHost.await("$kept in the documents list") { AppHost.screenTexts(home).takeIf { kept in it } }
        // Another user deletes the document on the server while the list still shows it.
        synchronized(AppHost.server.store) { AppHost.server.store.documents.remove(goneId) }
        // The user saves the next one once the first has failed, which the app only logs.
        val failed = object : Timber.Tree() {
            // Volatile so that a write from whichever thread logs is seen by the await loop on the
            // test thread.
            @Volatile var seen = false
            // Only a throwable with exactly this message counts; every other log call is ignored.
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (t?.message == "File not found!") seen = true }
        }
        Timber.plant(failed)
        saveOnDevice(home, gone)
        AppHost.await("the failed download") { failed.seen.takeIf { it } }
        // The tree is removed once the failure is seen, so it does not stay planted for later
        // downloads or tests.
        Timber.uproot(failed)
        // The second save starts only after the first has failed, which is the ordering the test
        // checks.
        saveOnDevice(home, kept)
        AppHost.await("$kept on the device") { home.filesDir.walk().firstOrNull { it.name == kept } }
    }
}
