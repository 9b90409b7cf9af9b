/*
 * Drives the push path end to end. A notification is put into AppHost's server store, and push
 * builds the app's NotificationsService under Robolectric and hands it a RemoteMessage carrying
 * only the id. awaitNotification then moves the main looper on until the NotificationManager
 * shadow holds a notification with the expected text. tap sends that notification's content intent
 * and starts the activity it asked for, from the activity given, so the tests can check where it
 * lands. Every test signs in first, and endWorkManager runs after each one; one test waits on the
 * GetNotificationWorker tag for a failed fetch.
 */
package de.codecentric.centerdevice.base.android.presentation.infrastructure

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper

import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.firebase.messaging.RemoteMessage

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.PhoneHost
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.GetNotificationWorker
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

import server.Notification as ServerNotification
import server.StandInSeed

import java.time.Duration
import java.util.UUID

/**
 * Jobs 65 and 66: the server holds a notification for Alice, the phone's push service hands its
 * id to the app's messaging service, the app fetches the details through WorkManager and shows a
 * notification; tapping it opens what it is about.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationJobsTest : AppTest() {

    /**
     * A getter, read anew on every use.
     */
    private val app get() = PhoneHost.app

    @After
    fun endWorkManager() = PhoneHost.endWorkManager()

    /**
     * The body text of a shown notification, which is what the tests match against.
     */
    private fun text(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** The notification the app shows whose text contains part, while time passes on the phone. */
    private fun awaitNotification(part: String): Notification = AppHost.await("a notification with \"$part\"") {
        // Each poll moves the main looper's clock 100 ms on, so delayed work such as a later fetch
        // becomes due while await keeps retrying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // firstOrNull gives null until a match is shown, and await keeps polling on null.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull { text(it).contains(part) }
    }

    /** Alice signs in and waits for the home screen, as a user does before a push comes and is tapped. */
    private fun signIn() = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        .also { AppHost.awaitCollections(it.get(), listOf("Projects")) }

    /** Puts a notification for Alice into the server, with the id given; returns the id. */
    private fun serverNotification(type: String, tenantId: String, data: Map<String, Any?>, id: String = UUID.randomUUID().toString()): String {
        // Any tenant other than TENANT_ACME gets the ALICE_BETA recipient, so only TENANT_ACME and
        // TENANT_BETA give a matching recipient.
        val recipient = if (tenantId == StandInSeed.TENANT_ACME) StandInSeed.ALICE_ACME else StandInSeed.ALICE_BETA
        // The sender is BOB_ACME for every notification made here, whatever the tenant.
        AppHost.server.store.notifications[id] = ServerNotification(id, tenantId, recipient, type, StandInSeed.BOB_ACME, data)
        return id
    }

    /**
     * Passing id lets a test store the notification after a push already named that id.
     */
    private fun commentNotification(comment: String, id: String = UUID.randomUUID().toString()) = serverNotification(
        "document-comment-added", StandInSeed.TENANT_ACME,
        mapOf("document-id" to StandInSeed.DOCUMENT_WELCOME, "filename" to "welcome.txt", "comment" to comment, "creator-name" to "Bob Baker"), id)

    /** The phone's push service delivers a push with the notification's id to the app's messaging service. */
    private fun push(notificationId: String) {
        // The fetch that the push starts needs the phone online.
        PhoneHost.online()
        // create() runs the service's own set-up before the message is delivered.
        Robolectric.buildService(NotificationsService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("notificationId" to notificationId)))
    }

    /** The user taps the notification: the system starts the activity its pending intent names. */
    private fun tap(notification: Notification, from: ActivityController<out Activity>): ActivityController<out Activity> {
        // Sending the pending intent only records the start; await then takes the intent from the
        // application's shadow.
        notification.contentIntent.send()
        val next = AppHost.await("the activity the notification opens") { shadowOf(app).nextStartedActivity }
        return AppHost.startActivity(from, next)
    }

    @Test
    fun aPushIsFetchedAndShownAsANotification() {
        signIn()
        // A random suffix keeps the text unique, so awaitNotification cannot match a notification
        // left by another test.
        val comment = "Looks good ${UUID.randomUUID()}"
        push(commentNotification(comment))

        // The shown text joins the creator-name and filename fields of the data with the comment.
        assertEquals("Bob Baker commented on welcome.txt: $comment", text(awaitNotification(comment)))
    }

    @Test
    fun tappingTheNotificationOpensTheDocumentOnItsComments() {
        val home = signIn()
        val comment = "Please check ${UUID.randomUUID()}"
        push(commentNotification(comment))

        val details = tap(awaitNotification(comment), home).get()
        assertEquals(DocumentDetailsBaseActivity::class.java, details.javaClass)
        AppHost.await("the document's name") { AppHost.screenTexts(details).takeIf { "welcome.txt" in it } }
        val tabs = details.findViewById<ViewPager>(R.id.details_root_pager)
        // The pager must have opened on the page titled Comments.
        assertEquals("Comments", tabs.adapter!!.getPageTitle(tabs.currentItem))
    }

    @Test
    fun aNotificationOfAnotherTenantSwitchesToItWhenTapped() {
        val home = signIn()
        // No creator name: the notification names no one.
        val id = serverNotification("document-version-added", StandInSeed.TENANT_BETA,
            mapOf("document-id" to StandInSeed.DOCUMENT_TRIAL, "filename" to "trial.txt", "version" to 2))
        // The push names a TENANT_BETA notification, not one of the tenant whose home screen is
        // open.
        push(id)

        val notification = awaitNotification("trial.txt")
        // With no creator-name, the version-added text uses only the filename.
        assertEquals("A new version of trial.txt was uploaded", text(notification))

        val details = tap(notification, home).get()
        // trial.txt belongs to TENANT_BETA, so seeing it here shows the tap switched tenants.
        AppHost.await("the document of the other tenant") { AppHost.screenTexts(details).takeIf { "trial.txt" in it } }
    }

    @Test
    fun aNotificationOfSeveralSharedDocumentsOpensTheDocumentsList() {
        val home = signIn()
        // Two documents with count 2: the text uses the count, and the tap is expected to lead to
        // a list rather than one document.
        push(serverNotification("documents-shared", StandInSeed.TENANT_ACME, mapOf("count" to 2, "creator-name" to "Bob Baker",
            "documents" to mapOf(StandInSeed.DOCUMENT_HANDBOOK to "handbook.txt", StandInSeed.DOCUMENT_GUIDE_PDF to "guide.pdf"))))

        val list = tap(awaitNotification("Bob Baker shared 2 documents with you"), home).get()
        assertEquals(HomeActivity::class.java, list.javaClass)
        // All documents and welcome.txt together mark the home list, not one document's details.
        AppHost.await("the documents list") { AppHost.screenTexts(list).takeIf { it.containsAll(listOf("All documents", "welcome.txt")) } }
    }

    @Test
    fun detailsTheServerDoesNotHoldYetAreFetchedAgainThreeSecondsLater() {
        signIn()
        val id = UUID.randomUUID().toString()
        // No notification with this id is in the store yet, so the fetch started by the push must
        // fail.
        push(id)
        val tag = GetNotificationWorker::class.java.name
        // Waits for a FAILED entry under the worker's class-name tag before the server learns
        // about the notification.
        AppHost.await("the first fetch to fail") {
            WorkManager.getInstance(app).getWorkInfosByTag(tag).get().firstOrNull { it.state == WorkInfo.State.FAILED }
        }

        val comment = "Late ${UUID.randomUUID()}"
        // Stores the notification under the same id now; a later fetch must find it while
        // awaitNotification moves the clock on.
        commentNotification(comment, id)
        // Only the end of the text is checked, the comment itself.
        assertTrue(text(awaitNotification(comment)).endsWith(comment))
    }
}
