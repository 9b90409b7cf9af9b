/*
 * Exercises the settings screen under Robolectric. openSettings signs in, waits for the home
 * collections, opens Settings from the drawer and returns once its texts show. Each test flips one
 * setting and checks where the change lands: the user's settings JSON in the in-process server
 * store, a toast, whether the package manager resolves a web link to the app, the server's push
 * tokens and the WorkManager queue, or the warning dialog before a multi-file upload. pickTwoFiles
 * answers the file picker for both the home screen and a collection screen. The @After step puts
 * back the shared state that the tests change.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.settings

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.messaging.RemoteMessage

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.PhoneHost
import de.codecentric.centerdevice.base.android.presentation.infrastructure.NotificationsService
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.GetNotificationWorker

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import server.StandInSeed

import java.io.File

/**
 * Job 68: the signed-in user opens Settings from the drawer and turns the search history, the
 * links that open in the app, the notifications and the warning before uploading several files
 * off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsJobsTest : AppTest() {

    /**
     * A getter, not a stored value, so every read asks the store again instead of keeping the
     * object fetched at construction.
     */
    private val aliceSettings get() = AppHost.server.store.settingsOf(StandInSeed.ALICE_ACME)

    /** Other tests search with Alice's history on; WorkManager ends with the process. */
    @After
    fun restore() {
        // Turns the flag back on after turningTheSearchHistoryOffIsSavedOnTheServer switches it
        // off.
        aliceSettings.addProperty("use-search-history", true)
        PhoneHost.endWorkManager()
    }

    /** Signs in, opens the drawer and taps Settings; returns the home screen showing them. */
    private fun openSettings(): Activity {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD).get()
        // Waits until the home screen shows the "Projects" collection, so Settings is opened on a
        // loaded home screen.
        AppHost.awaitCollections(home, listOf("Projects"))
        // The user swipes the drawer open and taps Settings; Robolectric draws no frames, so the
        // drawer's slides are run to their ends at once.
        val drawer = home.findViewById<DrawerLayout>(R.id.home_drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        home.findViewById<View>(R.id.option_drawer_settings).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        // "Search history" is the label used to recognise that the settings content is on screen.
        AppHost.await("the settings") { AppHost.screenTexts(home).takeIf { "Search history" in it } }
        return home
    }

    /**
     * Returns any switch-like widget as CompoundButton, so isChecked and performClick work the
     * same for each setting.
     */
    private fun Activity.switch(id: Int) = findViewById<CompoundButton>(id)

    @Test
    fun turningTheSearchHistoryOffIsSavedOnTheServer() {
        val settings = openSettings()
        // Waits until the switch shows the stored "on" value before clicking. A click made earlier
        // could toggle from a not-yet-loaded state.
        val searchHistory = AppHost.await("the search history setting") { settings.switch(R.id.settings_search_history_switch).takeIf { it.isChecked } }

        searchHistory.performClick()
        // Polls the server's JSON until the flag reads false.
        AppHost.await("the setting on the server") { aliceSettings.get("use-search-history").asBoolean.takeIf { !it } }
        // The latest toast text is null until a toast appears, so await waits for it.
        assertEquals("Search history turned off.", AppHost.await("the message") { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun theDefaultsOfNewRequestsAreShownAndChangedOnTheServer() {
        val settings = openSettings()
        // A lambda, so each call reads the current workflow-config object from the server.
        val workflowConfig = { aliceSettings.getAsJsonObject("workflow-config") }
        val mode = settings.findViewById<Spinner>(R.id.settings_workflow_request_confirmation_mode_spinner)
        val visibility = settings.findViewById<Spinner>(R.id.settings_workflow_request_visibility_spinner)
        val sharing = settings.switch(R.id.setttings_workflow_automatic_sharing_switch)
        // Alice's stored defaults: everyone must respond, only participants see it, shared automatically.
        AppHost.await("the stored defaults") { Unit.takeIf { mode.selectedItem == "Everyone must respond" && sharing.isChecked } }
        assertEquals("Only participants see the request", visibility.selectedItem)
        // The label shown for visibility corresponds to the stored value "participant".
        assertEquals("participant", workflowConfig().get("visibility").asString)

        // Picking item 1 of the visibility spinner should be stored as "all".
        visibility.setSelection(1)
        AppHost.await("the new visibility on the server") { workflowConfig().takeIf { it.get("visibility").asString == "all" } }
        assertEquals("Request defaults saved.", AppHost.await("the message") { ShadowToast.getTextOfLatestToast() })
        sharing.performClick()
        // After sharing is turned off, the other two fields must still hold "all-persons" and the
        // "all" set earlier. This checks that each save keeps the fields it does not change.
        val stored = AppHost.await("no automatic sharing on the server") { workflowConfig().takeIf { !it.get("share-document-with-users").asBoolean } }
        assertEquals(listOf("all-persons", "all"), listOf(stored.get("confirmation-mode").asString, stored.get("visibility").asString))
        assertEquals("1.0", settings.findViewById<TextView>(R.id.settings_app_version).text.toString())
    }

    @Test
    fun turningLinksInTheAppOffLeavesThemToTheBrowser() {
        val settings = openSettings()
        // A browsable VIEW intent for a document of the seeded tenant. resolveActivity then
        // considers only activities that accept browsable links of this form.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.docvault.example/tenant/${StandInSeed.TENANT_ACME}/document/${StandInSeed.DOCUMENT_WELCOME}"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // With the setting on, the link resolves to an activity of this app's package.
        assertEquals(settings.packageName, settings.packageManager.resolveActivity(link, 0)?.activityInfo?.packageName)

        AppHost.await("the links setting") { settings.switch(R.id.settings_deep_link_switch).takeIf { it.isChecked } }.performClick()
        assertEquals("Links now open in the browser.", AppHost.await("the message") { ShadowToast.getTextOfLatestToast() })
        // After switching it off, nothing resolves, since the test environment has no browser. So
        // the app no longer claims the link.
        assertNull(settings.packageManager.resolveActivity(link, 0))
    }

    @Test
    fun turningNotificationsOffUnregistersThePushTokenAndDropsPushes() {
        val settings = openSettings()
        val notifications = settings.switch(R.id.settings_all_notifications_switch)
        assertTrue(notifications.isChecked)

        notifications.performClick()
        // Polls the server's push tokens until this phone's token is gone.
        AppHost.await("the push token to be unregistered") { Unit.takeIf { "push-token-of-this-phone" !in AppHost.server.store.pushTokens } }
        // Builds the messaging service directly and hands it a push carrying a notificationId.
        // With notifications off, no work should be queued under GetNotificationWorker's
        // class-name tag.
        Robolectric.buildService(NotificationsService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("notificationId" to "any")))
        assertTrue(WorkManager.getInstance(settings).getWorkInfosByTag(GetNotificationWorker::class.java.name).get().isEmpty())
    }

    /** Taps the button for new items and "upload a file"; the picker answers with two files of the phone. */
    private fun pickTwoFiles(activity: Activity, fab: Int) {
        activity.findViewById<View>(fab).performClick()
        // Waits for the new-item menu dialog, then taps its upload-file entry.
        AppHost.await("the menu") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.action_upload_menu_file) }.performClick()
        // The picker intent the app started for a result; its intent is used below to deliver the
        // answer.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Two temporary files with different contents, "file 1" and "file 2".
        val files = (1..2).map { File.createTempFile("upload", ".txt").apply { writeText("file $it") } }
        // The two URIs go into one ClipData: the first via newRawUri with an empty label, the
        // second added as a further item. This is the shape of a multi-selection result.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { addItem(ClipData.Item(Uri.fromFile(files[1]))) } }
        // Delivers RESULT_OK with both files to the activity as the picker's answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
    }

    @Test
    fun theWarningBeforeUploadingSeveralFilesCanBeTurnedOff() {
        // Camera and storage permissions are granted up front, so no permission request comes
        // between the taps and the dialogs.
        shadowOf(PhoneHost.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        // Keeps the "Projects" text view so the collection can be opened from it later.
        val projects = AppHost.await("the collections") { AppHost.views(home.get().window.decorView).firstOrNull { (it as? TextView)?.text == "Projects" } }
        pickTwoFiles(home.get(), R.id.home_fab)

        val warning = AppHost.await("the warning") { ShadowDialog.getLatestDialog() as? MaterialDialog }
        // The warning counts the two picked files.
        assertTrue(warning.view.findViewById<TextView>(R.id.dialog_multiupload_text).text.startsWith("2 of the files"))
        // Ticks the dialog's checkbox, then dismisses the dialog with its negative button, so the
        // ticked choice is what the next upload sees.
        warning.view.findViewById<View>(R.id.dialog_multi_upload_checkbox).performClick()
        warning.getActionButton(DialogAction.NEGATIVE).performClick()

        // A screen opened afterwards, a collection's, uploads without warning.
        generateSequence(projects) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The activity that the click started is run through AppHost.startActivity, and its
        // activity is used for the second pick.
        val collection = AppHost.startActivity(home, AppHost.await("the collection") { shadowOf(home.get()).nextStartedActivity }).get()
        pickTwoFiles(collection, R.id.collections_or_folder_fab)
        // This time the two files go straight to a progress dialog with no warning first.
        assertTrue(AppHost.await("the upload") { ShadowDialog.getLatestDialog() } is ProgressDialog)
    }
}
