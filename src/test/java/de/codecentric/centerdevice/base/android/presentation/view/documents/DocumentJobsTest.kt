/*
 * Drives the app's document screens under Robolectric, signed in as a seeded user, and checks each
 * action against both the screen and the server's store. Each test puts documents and collections
 * straight into AppHost.server.store, signs in through AppHost, moves through the app by tapping
 * views found by their exact text, then waits with AppHost.await until the store or the views show
 * the result. The helpers build on one another: home, openDocuments, allDocuments and details
 * chain sign-in, drawer navigation and taps. documentMenu, dialog and answerDialog drive row menus
 * and dialogs, and allowPermission answers runtime permission prompts. homeController keeps the
 * last sign-in, so later steps can start the next screen from it.
 */
package de.codecentric.centerdevice.base.android.presentation.view.documents

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.exoplayer2.ui.PlayerView
import com.qoppa.viewer.QPDFViewerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.DetailsInfoFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath.DetailsPathFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview.DetailsImagePreviewFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.DetailsVersionsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.AllDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.MyDocumentsFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import server.Account
import server.Document
import server.DocumentCollection
import server.Folder
import server.StandInSeed
import server.Tenant
import server.User
import server.Version
import server.textToPdf

import java.time.Duration
import java.util.Date

/** Jobs 34-44: the document lists, a document's details and preview, offline copies and the document actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentJobsTest : AppTest() {

    /**
     * A getter rather than a stored value, so each use reads the store of whatever server AppHost
     * holds at that moment.
     */
    private val store get() = AppHost.server.store

    /** A document of the given owner, with a unique name, in a collection of Alice's that these tests share. */
    private fun document(name: String, owner: String = StandInSeed.ALICE_ACME, mimeType: String = "text/plain",
                         bytes: ByteArray = "Text of $name\n".toByteArray()): Document =
        Document(store.newId(), StandInSeed.TENANT_ACME, owner, Date()).apply {
            // The System.nanoTime() prefix keeps the filename apart from those of documents other
            // tests leave in the store, because tests find rows, list entries and menus by the
            // exact text of document.current.filename.
            versions.add(Version(1, "${System.nanoTime()}-$name", mimeType, bytes, owner, Date()))
            // Membership in this test's box collection is what
            // removesADocumentFromTheCollectionItIsShownIn and job42 later take away.
            collections.add(box.id)
            // Only once it is in store.documents can the server list or act on the document, and
            // the deletion tests check for its absence in this same map.
            store.documents[id] = this
        }

    /** Collections of Alice's for each test (one for its documents, one to add them to); the seeded ones stay as they are. */
    private val box = collection("Jobs 34-44")
    /**
     * Property initializers run when JUnit builds the test instance, so each test gets a fresh box
     * and a fresh target; target is the collection picked on the add-to screen in job41 and
     * addsADocumentToAFolderOfACollection.
     */
    private val target = collection("Jobs 34-44 target")

    /**
     * The id comes from store.newId(), and the collection is registered in store.collections at
     * once so the server lists it for Alice.
     */
    private fun collection(name: String) = DocumentCollection(store.newId(), StandInSeed.TENANT_ACME, name, StandInSeed.ALICE_ACME)
        .also { store.collections[it.id] = it }

    /**
     * Null until home() runs; tests that open a screen from the home activity after a tap read it
     * back with AppHost.await and pass it to next.
     */
    private var homeController: ActivityController<out Activity>? = null

    /**
     * Each call signs in again and replaces homeController with the new controller.
     */
    private fun home(): ActivityController<out Activity> = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD).also { homeController = it }

    /**
     * A match needs a TextView that is shown and whose whole text equals the text, so a substring
     * or a hidden view does not count; null means not found, which keeps AppHost.await polling.
     */
    private fun shown(root: View, text: String): View? =
        AppHost.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Searches the activity's whole decor view, so dialogs attached elsewhere are not included.
     */
    private fun await(activity: Activity, text: String) = AppHost.await("'$text' on the screen") { shown(activity.window.decorView, text) }

    /** Taps the view that shows the text, or the clickable view around it. */
    private fun tap(root: View, text: String) {
        // AppHost.await hands back the non-null view once shown returns one.
        val view = AppHost.await("'$text' on the screen") { shown(root, text) }
        // Climbs from the TextView through its parents and clicks the first one with a click
        // listener, which can be the TextView itself; if no ancestor has a listener, first()
        // throws NoSuchElementException.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The condition holds at once, so this returns after a single check; it stands between the
        // click and whatever the caller reads next.
        AppHost.await("the tap done") { true }
    }

    /** Opens the drawer (the user's swipe), taps "Documents" and waits for the drawer to close. */
    private fun openDocuments(home: Activity) {
        // The drawer is opened without animation, which has the same effect as the user's swipe
        // without waiting for frames.
        val drawer = home.findViewById<DrawerLayout>(R.id.home_drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        // The click on the Documents entry is what starts the drawer closing.
        home.findViewById<View>(R.id.option_drawer_documents).performClick()
        // the drawer slides shut frame by frame
        AppHost.await("the drawer closed") {
            // Advances the main looper by 16 ms, about one frame, on each poll, so the closing
            // animation makes progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // computeScroll moves the drawer's slide along; without it the drawer would keep
            // reporting itself open.
            drawer.computeScroll()
            (!drawer.isDrawerOpen(GravityCompat.START)).takeIf { it }
        }
    }

    /** The activity the app asked the system to start, started. */
    private fun next(from: ActivityController<out Activity>): ActivityController<out Activity> =
        AppHost.startActivity(from, AppHost.await("the next screen") { shadowOf(from.get()).nextStartedActivity })

    /**
     * Signs in as Alice, opens All documents and taps the document: its details. My documents (the
     * next page) loads and stores the same documents as All documents; the tap waits until it shows
     * the document, so that store is done before the details are read.
     */
    private fun details(document: Document): ActivityController<out Activity> {
        // The sign-in also stores this controller in homeController.
        val home = home()
        openDocuments(home.get())
        // Waits on My documents before tapping in All documents, for the reason the comment above
        // gives.
        AppHost.await("the document in My documents") { shown(page<MyDocumentsFragment>(home.get()), document.current.filename) }
        tap(page<AllDocumentsFragment>(home.get()), document.current.filename)
        // The tap asked the home activity to start the details screen, and next starts it.
        return next(home)
    }

    /** Signs in as Alice and opens All documents, where the document shows. */
    private fun allDocuments(document: Document): Activity {
        // Unlike details, this returns the activity itself, not its controller.
        val home = home().get()
        openDocuments(home)
        // Returns only once the document's row is shown, so documentMenu and row can find it right
        // away.
        AppHost.await("the document in the list") { shown(page<AllDocumentsFragment>(home), document.current.filename) }
        return home
    }

    /** The row of the document in All documents (or under root). */
    private fun row(home: Activity, document: Document, root: View = page<AllDocumentsFragment>(home)): View = AppHost.await("the row of ${document.current.filename}") {
        // A row is a view with id document_item that holds a TextView whose text equals the
        // current filename, whether or not that TextView is shown.
        AppHost.views(root).firstOrNull { v ->
            v.id == R.id.document_item && AppHost.views(v).any { it is TextView && it.text.toString() == document.current.filename }
        }
    }

    /** Taps the menu of the document's row in All documents, then the item of the menu. */
    private fun documentMenu(home: Activity, document: Document, item: Int) {
        // The row's menu container opens a dialog that holds the menu items.
        row(home, document).findViewById<View>(R.id.document_menu_container).performClick()
        // dialog() with no id takes the last dialog still showing, which is the menu just opened.
        dialog().findViewById<View>(item).performClick()
        AppHost.await("the tap done") { true }
    }

    /** The dialog shown last (that holds the view of the id, if given). */
    private fun dialog(id: Int? = null): Dialog = AppHost.await("a dialog") {
        // The id filter picks the dialog that holds a given view when more than one is showing,
        // such as a menu still open under a confirmation.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (id == null || it.findViewById<View>(id) != null) }
    }

    /** The dialog on top: types the text into its field (if given), taps the view of the id (if given), then its button. */
    private fun answerDialog(text: String? = null, choice: Int? = null) {
        // Waits for the dialog that holds the choice, or else for any dialog with a default
        // positive button.
        val d = dialog(choice ?: R.id.md_buttonDefaultPositive)
        // The text goes into the first EditText of the dialog, in view order.
        text?.let { AppHost.views(d.window!!.decorView).filterIsInstance<EditText>().first().setText(it) }
        // The choice, such as a radio button, is clicked before the positive button so that the
        // positive button acts on it.
        choice?.let { d.findViewById<View>(it).performClick() }
        // The positive button is always clicked last, whatever else was given.
        d.findViewById<View>(R.id.md_buttonDefaultPositive).performClick()
        AppHost.await("the answer done") { true }
    }

    /** The system's permission prompt, answered with "Allow". */
    private fun allowPermission(activity: Activity) {
        // Waits until the activity has asked for a permission, so this must run after the action
        // that asks for it.
        val request = AppHost.await("the permission prompt") { shadowOf(activity).lastRequestedPermission }
        // Grants the permissions in the shadow application first, so later checks by the app also
        // find them granted.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // Passes the result back as the system would, with PERMISSION_GRANTED for each requested
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The row of the document in All documents, once it shows the marker of a copy on the device. */
    private fun awaitOffline(home: Activity, document: Document) = AppHost.await("the document available offline") {
        // The document_download view of the row has to be shown, not just present; until then
        // takeIf yields null and the wait goes on.
        row(home, document).takeIf { it.findViewById<View>(R.id.document_download).isShown }
    }

    /** The files of the app (its downloads) that hold the document's text. */
    private fun localCopies(activity: Activity, document: Document) =
        activity.filesDir.walk().filter { it.isFile && it.readBytes().contentEquals(document.current.bytes) }.toList()

    /** The view of the page (a fragment of type F) of the activity. */
    private inline fun <reified F : Fragment> page(home: Activity): View = AppHost.await("the page ${F::class.simpleName}") {
        (home as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is F }?.view
    }

    @Test
    fun job34BrowsesAllDocumentsAndMyDocuments() {
        // Owned by Alice, who signs in, so it belongs in both lists.
        val mine = document("mine.txt")
        // Bob's document must show in All documents but not in My documents.
        val bobs = document("bobs.txt", StandInSeed.BOB_ACME)
        val home = home().get()
        openDocuments(home)
        val all = page<AllDocumentsFragment>(home)
        // Polls until both filenames are shown at the same time in the All documents page.
        AppHost.await("both documents in All documents") { all.takeIf { shown(it, bobs.current.filename) != null && shown(it, mine.current.filename) != null } }
        // The tab is found by its label string, so a change to that string would break the tap.
        tap(home.window.decorView, home.getString(R.string.my_documents_screen_name))
        val my = page<MyDocumentsFragment>(home)
        AppHost.await("my document in My documents") { shown(my, mine.current.filename) }
        // assertEquals with null: Bob's document must not be shown among Alice's own documents.
        assertEquals(null, shown(my, bobs.current.filename))
    }

    @Test
    fun job35OpensADocumentsDetailsWithItsTabs() {
        val document = document("details.txt")
        val details = details(document).get()
        // Nine tab labels, taken from resources so the check follows the current locale.
        val tabs = listOf(R.string.details_preview_tab_text, R.string.details_info_tab_text, R.string.details_requests_tab_text,
            R.string.details_info_path_tab_text, R.string.details_sharings_tab_text, R.string.details_link_tab_text,
            R.string.details_comments_tab_text, R.string.details_tag_tab_text, R.string.details_versions_tab_text).map { details.getString(it) }
        // containsAll ignores order and other texts, and passes once every label is on the screen.
        AppHost.await("the tabs") { AppHost.screenTexts(details).takeIf { it.containsAll(tabs) } }
        // The details title is the document's current filename.
        assertEquals(document.current.filename, (details as AppCompatActivity).supportActionBar!!.title)
    }

    @Test
    fun job44ShowsADocumentsMetadata() {
        // 2048 zero bytes: 2048 / 1024 = 2, shown as "2.00 Kb".
        val document = document("metadata.txt", bytes = ByteArray(2048))
        val details = details(document).get()
        tap(details.window.decorView, details.getString(R.string.details_info_tab_text))
        val info = page<DetailsInfoFragment>(details)
        // The owner's display name arrives last, so the wait goes on until it is among the texts
        // of the Info page.
        val texts = AppHost.await("the metadata") { AppHost.views(info).filterIsInstance<TextView>().map { "${it.text}" }.takeIf { "Alice Archer" in it } }
        // Checks the first four TextViews in view order: the filename, the size, "1" (the document
        // has a single version, numbered 1) and the owner's name.
        assertEquals(listOf(document.current.filename, "2.00 Kb", "1", "Alice Archer"), texts.take(4))
    }

    @Test
    fun job43ShowsWhereADocumentLivesAndGoesThere() {
        // a document in a folder is in the folder's collection too
        val document = document("path.txt").apply { folders.add(StandInSeed.FOLDER_REPORTS); collections.add(StandInSeed.COLLECTION_PROJECTS) }
        val details = details(document)
        tap(details.get().window.decorView, details.get().getString(R.string.details_info_path_tab_text))
        val path = page<DetailsPathFragment>(details.get())
        // the folder, under its collection
        AppHost.await("the folder and its path") { path.takeIf { shown(it, "Reports") != null && shown(it, "/Projects") != null } }
        // Tapping the folder asks the details screen to start the folder's own screen.
        tap(path, "Reports")
        val folder = next(details).get()
        // The seeded document DOCUMENT_REPORT lives in Reports, so seeing its filename confirms
        // the folder opened.
        await(folder, store.documents[StandInSeed.DOCUMENT_REPORT]!!.current.filename)
    }

    @Test
    fun job36PreviewsAnImageFullScreen() {
        // Takes the bytes of the seeded PNG so that the image has real content, under a new
        // document with a unique name.
        val details = details(document("logo.png", mimeType = "image/png", bytes = store.documents[StandInSeed.DOCUMENT_LOGO_PNG]!!.current.bytes))
        // The button has to be both shown and clickable before it is tapped.
        val fab = AppHost.await("the full screen button") { details.get().findViewById<View>(R.id.details_fullscreen_fab)?.takeIf { it.isShown && it.hasOnClickListeners() } }
        fab.performClick()
        val preview = next(details).get()
        AppHost.await("the image full screen") { page<DetailsImagePreviewFragment>(preview) }
    }

    @Test
    fun job40RenamesADocument() {
        val document = document("old-name.txt")
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_rename)
        // A unique new name, so the wait below cannot match a leftover document.
        val name = "${System.nanoTime()}-new-name.txt"
        answerDialog(name)
        // The server renames the same Document object the test holds, so document.current.filename
        // changes when the rename arrives.
        AppHost.await("the new name on the server") { document.current.filename.takeIf { it == name } }
        AppHost.await("the new name in the list") { shown(page<AllDocumentsFragment>(home), name) }
    }

    @Test
    fun job39DeletesADocumentOnTheServer() {
        val document = document("delete-me.txt")
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_delete)
        // Picks deletion on the server over deletion of the device copy.
        answerDialog(choice = R.id.dialog_delete_document_delete_remotely_button)
        // takeIf turns false into null so the wait goes on until the id is gone.
        AppHost.await("the document gone from the server") { (document.id !in store.documents).takeIf { it } }
        AppHost.await("the document gone from the list") { (shown(page<AllDocumentsFragment>(home), document.current.filename) == null).takeIf { it } }
    }

    @Test
    fun job37MakesADocumentAvailableOffline() {
        val document = document("offline.txt")
        val home = allDocuments(document)
        // The same menu item saves a copy to the device and, once one exists, deletes it.
        documentMenu(home, document, R.id.document_save_delete_on_device)
        // Saving asks for a permission first.
        allowPermission(home)
        awaitOffline(home, document)
        // Exactly one file under filesDir holds the document's bytes.
        assertEquals(1, localCopies(home, document).size)

        // a new version on the server is downloaded when the list next loads (the user pulls it down)
        document.versions.add(Version(2, document.current.filename, "text/plain", "Version 2\n".toByteArray(), StandInSeed.BOB_ACME, Date()))
        (AppHost.await("the list") { (home as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is AllDocumentsFragment } }
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // localCopies compares against document.current.bytes, so this waits until a file on the
        // device holds the bytes that current returns after the new version was added.
        AppHost.await("version 2 on the device") { localCopies(home, document).takeIf { it.isNotEmpty() } }
    }

    @Test
    fun job38SendsACopyToAnotherApp() {
        val document = document("send.txt")
        val home = allDocuments(document)
        // Sending a copy also asks for a permission before the chooser appears.
        documentMenu(home, document, R.id.document_send_copy)
        allowPermission(home)
        // Intents started before the chooser are skipped, since nextStartedActivity removes each
        // one it returns.
        val chooser = AppHost.await("the app chooser") { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the real intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // EXTRA_STREAM carries the content URI of the file to send.
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // the other app reads the file through the app's provider
        assertEquals(document.current.bytes.toList(), home.contentResolver.openInputStream(uri)!!.readBytes().toList())
    }

    @Test
    fun job41AddsADocumentToACollectionItChooses() {
        val document = document("add-to.txt")
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_add_to_collection)
        // The add-to screen is requested from the home activity, so its controller from
        // homeController is used.
        val addTo = next(AppHost.await("the home screen") { homeController })
        // Confirm on the top-level list: nothing to add to there, now or once a collection is open.
        addTo.get().findViewById<View>(R.id.add_to_action_confirm).performClick()
        tap(addTo.get().window.decorView, target.name)
        // AppHost.await gets 3_000 as its second argument and must fail: opening the collection
        // after the confirm on the top-level list did not add the document.
        assertFalse(runCatching { AppHost.await("the document in the collection", 3_000) { (target.id in document.collections).takeIf { it } } }.isSuccess)
        // An empty confirm leaves the add-to screen open.
        assertFalse(addTo.get().isFinishing)
        // Now inside target, the confirm adds the document to it.
        addTo.get().findViewById<View>(R.id.add_to_action_confirm).performClick()
        AppHost.await("the document in the collection") { (target.id in document.collections).takeIf { it } }
    }

    @Test
    fun job42RemovesADocumentFromACollectionAndAFolder() {
        val document = document("remove-from.txt").apply { folders.add(StandInSeed.FOLDER_REPORTS); collections.add(StandInSeed.COLLECTION_PROJECTS) }
        val details = details(document).get()
        tap(details.window.decorView, details.getString(R.string.details_info_path_tab_text))
        val path = page<DetailsPathFragment>(details)
        // The remove buttons are found by a content description made of "close_" and the name; box
        // is the collection the document() helper put it in.
        AppHost.await("the remove button of the collection") { AppHost.views(path).firstOrNull { it.contentDescription == "close_${box.name}" } }.performClick()
        // The document also stays in COLLECTION_PROJECTS; only box is checked.
        AppHost.await("the document out of the collection") { (box.id !in document.collections).takeIf { it } }
        AppHost.await("the remove button of the folder") { AppHost.views(path).firstOrNull { it.contentDescription == "close_Reports" } }.performClick()
        // Reports was the document's only folder, so an empty folders list shows it was removed.
        AppHost.await("the document out of the folder") { document.folders.isEmpty().takeIf { it } }
    }

    /** The Versions tab of the document's details, its current version tapped: the full screen preview. */
    private fun previewFromVersions(document: Document): ActivityController<out Activity> {
        // The Versions tab lists the versions by filename; tapping the current one opens the full
        // screen preview.
        val details = details(document)
        tap(details.get().window.decorView, details.get().getString(R.string.details_versions_tab_text))
        tap(page<DetailsVersionsFragment>(details.get()), document.current.filename)
        return next(details)
    }

    @Test
    fun previewsAPdfItDownloadsFirst() {
        val guide = document("guide.pdf", mimeType = "application/pdf", bytes = textToPdf("Guide"))
        val pdf = previewFromVersions(guide).get()
        // The PDF is downloaded before it is shown, and the download asks for a permission.
        allowPermission(pdf)
        // The viewer shows up before its document loads, so the wait is for a viewer whose
        // document is set.
        val viewer = AppHost.await("the PDF in the viewer") { AppHost.views(pdf.window.decorView).filterIsInstance<QPDFViewerView>().firstOrNull { it.document != null } }
        // Byte for byte the same as the document's current version.
        assertEquals(guide.current.bytes.toList(), viewer.document!!.readBytes().toList())
    }

    @Test
    fun previewsAVideoItStreams() {
        // No bytes are given, so the file holds the default text, and only the streaming player is
        // checked.
        val video = previewFromVersions(document("clip.mp4", mimeType = "video/mp4")).get()
        // Done once any PlayerView has a player attached.
        AppHost.await("the video in the player") { AppHost.views(video.window.decorView).filterIsInstance<PlayerView>().firstOrNull { it.player != null } }
    }

    @Test
    fun opensADocumentInAnotherAppOnlyWhereAnAppCanOpenIt() {
        val document = document("open.txt")
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_action_open_externally)
        // No installed activity handles ACTION_VIEW for text/plain, so the app shows this toast
        // instead of a chooser.
        assertEquals(home.getString(R.string.error_message_no_apps_to_handle_intent), ShadowToast.getTextOfLatestToast())

        // a viewer of texts installed
        val viewer = ComponentName("org.example.viewer", "org.example.viewer.ViewActivity")
        // Registers an activity so that the package manager can resolve intents to it.
        shadowOf(home.packageManager).addActivityIfNotPresent(viewer)
        // Implicit intents resolve only to filters with CATEGORY_DEFAULT, so without it the viewer
        // would not be found.
        shadowOf(home.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        documentMenu(home, document, R.id.document_action_open_externally)
        // With a viewer present, the app asks for a permission before offering the file.
        allowPermission(home)
        val chooser = AppHost.await("the app chooser") { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The wrapped intent must be a view of text/plain.
        assertEquals(Intent.ACTION_VIEW to "text/plain", view.action to view.type)
        // The URI in its data opens through the content resolver to the document's current bytes.
        assertEquals(document.current.bytes.toList(), home.contentResolver.openInputStream(view.data!!)!!.readBytes().toList())
    }

    @Test
    fun deletesOnlyTheLocalCopyWhereThereIsOne() {
        val document = document("local-copy.txt")
        val home = allDocuments(document)
        // without a copy on the device only the deletion on the server is offered
        documentMenu(home, document, R.id.document_delete)
        // Both the button for the device copy and the positive button are disabled while no copy
        // exists.
        assertEquals(listOf(false, false), listOf(R.id.dialog_delete_document_delete_local_copy_button, R.id.md_buttonDefaultPositive).map { dialog().findViewById<View>(it).isEnabled })
        // Once dismissed the dialog is no longer showing, so later dialog() calls skip it.
        dialog().dismiss()

        documentMenu(home, document, R.id.document_save_delete_on_device)
        allowPermission(home)
        awaitOffline(home, document)
        documentMenu(home, document, R.id.document_delete)
        // This time the choice is the device copy only.
        answerDialog(choice = R.id.dialog_delete_document_delete_local_copy_button)
        AppHost.await("the local copy gone") { localCopies(home, document).isEmpty().takeIf { it } }
        // The document must still be on the server.
        assertTrue(document.id in store.documents)
    }

    @Test
    fun theServerRefusesToDeleteAnotherUsersDocument() {
        // Alice is signed in, but Bob owns this document.
        val document = document("bobs-own.txt", StandInSeed.BOB_ACME)
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_delete)
        answerDialog(choice = R.id.dialog_delete_document_delete_remotely_button)
        // The error is the latest dialog that is showing and has no delete radio group, which sets
        // it apart from the delete dialog.
        AppHost.await("the error shown") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.dialog_delete_radio_group) == null } }
        assertTrue(document.id in store.documents)
        // The row stays in the list.
        assertTrue(shown(page<AllDocumentsFragment>(home), document.current.filename) != null)
    }

    @Test
    fun renamingNeedsANewNonBlankName() {
        val document = document("keep-name.txt")
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_rename)
        val rename = dialog()
        // Spaces only, which counts as blank.
        AppHost.views(rename.window!!.decorView).filterIsInstance<EditText>().first().setText("  ")
        // A blank name keeps the positive button disabled.
        assertTrue(!rename.findViewById<View>(R.id.md_buttonDefaultPositive).isEnabled)
        // the same name again: nothing is asked of the server
        answerDialog(document.current.filename)
        // The document still has only its one version.
        assertEquals(1, document.versions.size)
    }

    @Test
    fun pagesThroughMoreDocumentsThanAPageHolds() {
        // a user of a tenant of its own, with 60 documents: the oldest is on the second page of 50
        val key = "${System.nanoTime()}"
        // A tenant, account and user of their own, with keys made unique by the nanoTime key, so
        // no other test's documents reach this list.
        store.tenants["tenant-$key"] = Tenant("tenant-$key", "Pages $key")
        store.accounts["pages-$key@example.com"] = Account("pages-$key@example.com", "password")
        store.users["user-$key"] = User("user-$key", "tenant-$key", "pages-$key@example.com", "Paula", "Pages", "pages-$key@example.com")
        (1..60).forEach { i ->
            val date = Date(System.currentTimeMillis() - 3_600_000 + i * 1000L)
            // Document i is dated i seconds after one hour ago, so page-60 is the newest (3540 s
            // ago) and page-01 the oldest (3599 s ago).
            store.documents["document-$key-$i"] = Document("document-$key-$i", "tenant-$key", "user-$key", date).apply {
                // %02d pads to two digits, so i = 1 gives "page-01.txt" and no filename is a
                // prefix of another.
                versions.add(Version(1, "page-%02d.txt".format(i), "text/plain", ByteArray(1), "user-$key", date))
            }
        }
        // Signs in through AppHost.signIn directly, so homeController is left as it was.
        val home = AppHost.signIn("pages-$key@example.com", "password").get()
        openDocuments(home)
        val list = page<AllDocumentsFragment>(home)
        // Newest first: page-60.txt is on the first page.
        AppHost.await("the newest document") { shown(list, "page-60.txt") }
        // The first RecyclerView inside the page is taken as the list.
        val recycler = AppHost.views(list).filterIsInstance<RecyclerView>().first()
        AppHost.await("the oldest document, at the end of the list") {
            // itemCount grows as later pages arrive, so every poll scrolls again to the current
            // last item until page-01.txt is shown.
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
            shown(list, "page-01.txt")
        }
    }

    @Test
    fun opensTheDetailsOfAListedDocumentOffline() {
        val document = document("offline-details.txt")
        val home = allDocuments(document)
        // the phone loses its network
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The document was listed before the network went away, so the app has to read its details
        // from the device.
        tap(page<AllDocumentsFragment>(home), document.current.filename)
        // The details screen is requested from the home activity, so it is taken from
        // homeController.
        val details = next(AppHost.await("the home screen") { homeController }).get()
        AppHost.await("the details from the device") { shown(page<DetailsInfoFragment>(details), document.current.filename) }
    }

    @Test
    fun addsADocumentToAFolderOfACollection() {
        val document = document("into-folder.txt")
        // The folder lives in target, so the add-to screen shows it once target is open.
        val folder = Folder(store.newId(), StandInSeed.TENANT_ACME, "Inner ${System.nanoTime()}", target.id, "none", StandInSeed.ALICE_ACME)
            .also { store.folders[it.id] = it }
        val home = allDocuments(document)
        documentMenu(home, document, R.id.document_add_to_collection)
        val addTo = next(AppHost.await("the home screen") { homeController }).get()
        // Opens target first and then the folder, so the confirm adds the document to both.
        tap(addTo.window.decorView, target.name)
        tap(addTo.window.decorView, folder.name)
        addTo.findViewById<View>(R.id.add_to_action_confirm).performClick()
        // Both conditions must hold at once: the document is in the folder and in the folder's
        // collection.
        AppHost.await("the document in the folder") { (folder.id in document.folders && target.id in document.collections).takeIf { it } }
    }

    @Test
    fun aDocumentWithoutAPreviewSaysSo() {
        // A zip has no preview, so the preview screen gives up.
        val preview = previewFromVersions(document("archive.zip", mimeType = "application/zip"))
        // The toast explains why, and the screen closes.
        assertEquals(preview.get().getString(R.string.unexisting_document_preview_message), ShadowToast.getTextOfLatestToast())
        assertTrue(preview.get().isFinishing)
    }

    @Test
    fun deletesADocumentFromItsDetails() {
        val document = document("details-menu.txt")
        val details = details(document).get()
        // Waits until the title is set so the details are loaded before the delete.
        AppHost.await("the details") { (details as AppCompatActivity).supportActionBar?.title?.takeIf { it == document.current.filename } }
        // Calls onOptionsItemSelected directly with a RoboMenuItem carrying action_delete, instead
        // of opening the toolbar menu.
        details.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        answerDialog(choice = R.id.dialog_delete_document_delete_remotely_button)
        AppHost.await("the document gone from the server") { (document.id !in store.documents).takeIf { it } }
        // Once the document is deleted, the details screen closes.
        AppHost.await("the details closed") { details.isFinishing.takeIf { it } }
    }

    @Test
    fun deletesSeveralDocumentsAndNamesThoseTheServerKeeps() {
        val mine = document("several-mine.txt")
        val bobs = document("several-bobs.txt", StandInSeed.BOB_ACME)
        // allDocuments waits for Bob's row only; row waits for Alice's.
        val home = allDocuments(bobs)
        // A long click starts multi-select with this row selected.
        row(home, mine).performLongClick()
        AppHost.await("multi-select") { true }
        // A plain click in multi-select adds Bob's row to the selection.
        row(home, bobs).performClick()
        home.findViewById<View>(R.id.multi_select_bar_menu).performClick()
        // Waits for the dialog that holds the delete-selected entry, then clicks it.
        dialog(R.id.bottom_sheet_delete_selected).findViewById<View>(R.id.bottom_sheet_delete_selected).performClick()
        answerDialog(choice = R.id.dialog_delete_document_delete_remotely_button)
        // Alice's own document goes away.
        AppHost.await("my document gone from the server") { (mine.id !in store.documents).takeIf { it } }
        AppHost.await("Bob's document named as not deleted") {
            // The result dialog lists the filenames the server kept; the filename only has to be
            // part of the text.
            AppHost.views(dialog().window!!.decorView).firstOrNull { it is TextView && bobs.current.filename in it.text }
        }
        // Bob's document is still on the server.
        assertTrue(bobs.id in store.documents)
    }

    @Test
    fun removesADocumentFromTheCollectionItIsShownIn() {
        val document = document("shown-in.txt")
        val home = home()
        // The home screen lists Alice's collections by name, box among them.
        tap(home.get().window.decorView, box.name)
        val collection = next(home).get()
        // Searches the collection screen's whole decor view, since this is not a page of All
        // documents.
        row(collection, document, collection.window.decorView).findViewById<View>(R.id.document_menu_container).performClick()
        // Inside a collection the row menu offers removal from that collection.
        dialog(R.id.document_remove).findViewById<View>(R.id.document_remove).performClick()
        AppHost.await("the document out of the collection") { (box.id !in document.collections).takeIf { it } }
        // The row disappears from the collection's list without reopening it.
        AppHost.await("the document gone from the collection's list") { (shown(collection.window.decorView, document.current.filename) == null).takeIf { it } }
    }
}
