/*
 * Tests that a signed-in user who follows a web link into a tenant ends on the screen the link
 * names. Each test calls follow, which signs in as Alice, waits for home's first load, resolves
 * the link through the package manager to the activity behind the manifest alias, and starts it.
 * follow returns the intent that activity starts next and keeps the check-in controller in
 * checkIn, so the test can start that intent from it. A document link opens the details screen
 * directly. A collection link in TENANT_BETA goes through home, which then starts the collection
 * screen. A path that names neither comes back as a plain VIEW intent with the same URL.
 */
package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.app.Activity
import android.content.Intent
import android.net.Uri

import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.PhoneHost
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator.collectionsandfolders.CollectionOrFolderActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

import server.StandInSeed

/**
 * Job 67: the signed-in user follows a link of the server's web front-end to a document, folder
 * or collection; the system hands it to the app's deep-link alias, and the app opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeepLinkJobsTest : AppTest() {

    /**
     * follow sets this and the tests read it afterwards, so follow must run first; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var checkIn: ActivityController<out Activity>

    /**
     * The system resolves the link the user follows as the manifest declares it (the alias of
     * CheckInActivity) and starts that activity; returns what the app starts next.
     */
    private fun follow(path: String): Intent {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        // Waiting until both seeded collections show means home's first load has finished before
        // the link starts another activity on top of it.
        AppHost.awaitCollections(home.get(), listOf("Handbook", "Projects"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.docvault.example/tenant/$path"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The !! fails the test when no declared filter matches; targetActivity is the activity
        // the alias points to.
        val alias = PhoneHost.app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // setClassName makes the intent explicit, so the alias's real target is built and given
        // the link as its intent.
        checkIn = AppHost.startActivity(home, link.setClassName(alias.packageName, alias.targetActivity))
        // getNextStartedActivity removes the intent from the queue it reads. A later read on the
        // same activity therefore sees only what was started after this one.
        return AppHost.await("the screen the link asks for") { shadowOf(checkIn.get()).nextStartedActivity }
    }

    /**
     * Polls the activity's screen texts until one equals the text; the activity's class name in
     * the message tells a failure apart.
     */
    private fun awaitText(activity: Activity, text: String) =
        AppHost.await("\"$text\" on ${activity.javaClass.simpleName}") { AppHost.screenTexts(activity).takeIf { text in it } }

    @Test
    fun aLinkToADocumentOpensItsDetails() {
        val next = follow("${StandInSeed.TENANT_ACME}/document/${StandInSeed.DOCUMENT_REPORT}")
        val details = AppHost.startActivity(checkIn, next).get()
        assertEquals(DocumentDetailsBaseActivity::class.java, details.javaClass)
        // The details screen counts as loaded once it shows the seeded document's filename.
        awaitText(details, "report-2026.txt")
    }

    @Test
    fun aLinkToACollectionOfAnotherTenantSwitchesToItAndOpensTheCollection() {
        val next = follow("${StandInSeed.TENANT_BETA}/collection/${StandInSeed.COLLECTION_TRIAL}")
        val home = AppHost.startActivity(checkIn, next)
        // Two hops: the link's target starts home, and home starts the collection screen only once
        // it has taken the link.
        val collection = AppHost.await("the collection's screen") { shadowOf(home.get()).nextStartedActivity }
        assertEquals(CollectionOrFolderActivity::class.java.name, collection.component!!.className)
        awaitText(AppHost.startActivity(home, collection).get(), "trial.txt")
    }

    @Test
    fun aLinkToNoDocumentFolderOrCollectionOpensInTheBrowser() {
        // "dashboard" names no document, folder or collection, so the app does not handle the link
        // itself; the returned intent is expected to carry the action and URL unchanged.
        val next = follow("${StandInSeed.TENANT_ACME}/dashboard")
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://www.docvault.example/tenant/${StandInSeed.TENANT_ACME}/dashboard", next.dataString)
    }
}
