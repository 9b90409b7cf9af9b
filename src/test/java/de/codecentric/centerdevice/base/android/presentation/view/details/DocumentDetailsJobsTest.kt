/*
 * Robolectric tests of the actions on a document's details screen: tags, shares, comments,
 * versions, uploads and public links. The User object drives the screens the way a person would.
 * It finds views by their shown text, scrolling lists until the text appears, and taps the nearest
 * clickable ancestor. It answers the dialog on top and starts whatever activity the app asked the
 * system for. ownDocument writes documents and collections straight into the server's store and
 * records them, so the @After hook can take them out again. A typical test seeds a document, signs
 * in as Alice, navigates to its details, acts, then polls the store's objects until they hold the
 * expected state. User.await advances the main looper 50 ms on each try, so work the app posted
 * for later gets to run.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder

import com.qoppa.viewer.QPDFViewerView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import server.Document
import server.DocumentCollection
import server.Group
import server.PublicLink
import server.StandInSeed
import server.Version

import java.io.File
import java.time.Duration
import java.util.Date

/** What a user does on the screens of these tests: taps what shows a text, types into fields, opens a document. */
internal object User {

    /**
     * Lives in an object, so it outlasts a single test; only removeOwnDocuments empties it.
     */
    private val created = mutableListOf<Document>()

    /** Puts a collection of Alice's own with one document (of the text given) into the server; returns the document. */
    fun ownDocument(filename: String, text: String = "Text of $filename\n", tags: List<String> = emptyList(), into: Document? = null): Document {
        val store = AppHost.server.store
        // With into, the document joins into's first collection (first() throws if into has none).
        // Without it, a new collection named after the filename before its first dot is created,
        // e.g. "tagged.txt" gives "Box tagged".
        val collection = into?.collections?.first()
            ?: DocumentCollection(store.newId(), StandInSeed.TENANT_ACME, "Box ${filename.substringBefore('.')}", StandInSeed.ALICE_ACME)
                .also { store.collections[it.id] = it }.id
        // The creation date and the author ALICE_ACME put the document in Alice's tenant, so her
        // sign-in lists it.
        return Document(store.newId(), StandInSeed.TENANT_ACME, StandInSeed.ALICE_ACME, Date()).apply {
            // The single version is version 1, its bytes the UTF-8 encoding of text.
            versions.add(Version(1, filename, "text/plain", text.toByteArray(), StandInSeed.ALICE_ACME, Date()))
            collections.add(collection)
            this.tags.addAll(tags)
            store.documents[id] = this
            // Recording happens in the same apply as the store write, so every seeded document is
            // undone later.
            created.add(this)
        }
    }

    /** Takes the documents put in by ownDocument and their collections out of the server again, so that later tests' screens don't list them. */
    fun removeOwnDocuments() {
        val store = AppHost.server.store
        // Each document's collections are removed along with it. A collection shared through into
        // is removed twice, which a map's remove allows.
        created.forEach { d -> store.documents.remove(d.id); d.collections.forEach { store.collections.remove(it) } }
        created.clear()
    }

    /** Signs in as Alice, opens the document's collection on the home screen and taps the document. */
    fun openDetails(document: Document): ActivityController<out Activity> {
        // openCollection signs in anew, so each openDetails call starts from a fresh home screen.
        val collection = openCollection(document)
        // The row is found by the current version's filename, so that is the name the list must
        // show.
        tap(collection.get(), document.current.filename)
        return next(collection)
    }

    /** Signs in as Alice and opens the document's collection from the home screen. */
    fun openCollection(document: Document): ActivityController<out Activity> {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        // The !! fails the test if the document's first collection is no longer in the store.
        val name = AppHost.server.store.collections[document.collections.first()]!!.name
        tap(home.get(), name)
        return next(home)
    }

    /** As AppHost.await, with the clock running meanwhile, so that what the app posts for later comes. */
    fun <T> await(what: String, value: () -> T?): T =
        AppHost.await(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); value() }

    /**
     * Returns at once, without waiting: a TextView that is shown (it and all its ancestors visible
     * and attached) whose whole text equals text, or null.
     */
    fun shown(root: View, text: String): View? =
        AppHost.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Searches from the activity's window decor view, so dialogs in their own windows need the
     * View overload.
     */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** The view that shows the text, once the lists are scrolled (top to bottom, again and again) so that one shows it. */
    fun find(root: View, text: String): View = await("'$text' on the screen") {
        // On a miss, each shown RecyclerView scrolls down by half its height, or back to the top
        // once it can go no further, and the block still returns null so await tries again. For
        // example, a 640 px list moves 320 px per try, sweeping through the list again and again
        // until the row is bound.
        shown(root, text) ?: null.also {
            AppHost.views(root).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach {
                if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0)
            }
        }
    }

    /** Taps the view that shows the text, or the clickable view around it. */
    fun tap(root: View, text: String) {
        val view = find(root, text)
        // Walks up from the found view through its View parents and clicks the first one with a
        // click listener. A label without its own listener clicks its row; if no ancestor has one,
        // first() throws.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The block is true at once; unlike User.await, it does not idle the main looper.
        AppHost.await("the tap done") { true }
    }

    /** Presses long on the view that shows the text, or the view around it that reacts. */
    fun longTap(activity: Activity, text: String) {
        // Same walk as tap, but it stops at the first view whose shadow holds a long-click
        // listener.
        generateSequence(awaitText(activity, text)) { it.parent as? View }.first { shadowOf(it).onLongClickListener != null }.performLongClick()
        AppHost.await("the press done") { true }
    }

    /** Taps the menu button (of that id) of the list item that shows the text. */
    fun tapMenuOf(activity: Activity, text: String, menu: Int) {
        // The row is the ancestor whose parent is the RecyclerView, so the menu id is looked up
        // only inside that item; the text and its button must share a row.
        val item = generateSequence(awaitText(activity, text)) { it.parent as? View }.first { it.parent is RecyclerView }
        AppHost.views(item).first { it.id == menu }.performClick()
    }

    fun tap(activity: Activity, id: Int) = tap(activity.window.decorView, id)

    fun tap(root: View, id: Int) {
        // Only a shown view counts, so a same-id view on a hidden tab or screen is skipped until
        // the wanted one appears.
        await("view $id") { AppHost.views(root).firstOrNull { it.id == id && it.isShown } }.performClick()
        AppHost.await("the tap done") { true }
    }

    /** On the details screen: opens the tab and taps its manage button; gives the screen that opens. */
    fun manage(details: ActivityController<out Activity>, tab: Int, manage: Int): ActivityController<out Activity> {
        // The tab is tapped by its title string first, because its manage button is shown only
        // once that tab is on screen.
        tap(details.get(), details.get().getString(tab))
        tap(details.get(), manage)
        return next(details)
    }

    /** The activity the app asked the system to start, started. */
    fun next(from: ActivityController<out Activity>): ActivityController<out Activity> =
        AppHost.startActivity(from, AppHost.await("the next screen") { shadowOf(from.get()).nextStartedActivity })

    /**
     * The most recent dialog that is showing; its decor view is the root for finding its buttons
     * and fields.
     */
    fun dialog(): View = await("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView

    /** The user goes back from the top screen to the one under it, as the system does it. */
    fun back(top: ActivityController<out Activity>, under: ActivityController<out Activity>) {
        // onBackPressed runs first so the screen's own back handling takes place. The lifecycle
        // calls then follow the system's order: top pauses before under restarts and resumes, and
        // top is stopped and destroyed last.
        top.get().onBackPressed()
        top.pause()
        under.restart().resume()
        top.stop().destroy()
    }

    /** The dialog on top: types the text into its field (if given) and taps the button. */
    fun answerDialog(button: String, text: String? = null) {
        // dialog() waits until a dialog is showing. Any text goes into the first EditText found in
        // it, and then the button is tapped by its label.
        val root = dialog()
        text?.let { AppHost.views(root).filterIsInstance<EditText>().first().setText(it) }
        tap(root, button)
    }

    fun texts(activity: Activity) = AppHost.screenTexts(activity)

    /**
     * Waits for the text on the activity's window, scrolling lists as find does.
     */
    fun awaitText(activity: Activity, text: String) = find(activity.window.decorView, text)
}

/** Jobs 45-50 on a document's details: tags, sharing, public links, comments, versions, a new version. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentDetailsJobsTest : AppTest() {

    /**
     * JUnit runs this after every test, failed ones included, so no test's seeded documents show
     * on another test's lists.
     */
    @After
    fun removeOwnDocuments() = User.removeOwnDocuments()

    @Test
    fun tagsADocumentRemovingOneTagAddingAnotherAndCreatingOne() {
        // The document starts tagged j16-old. The expected end set is intro and j16-new: the old
        // tag is unticked, intro is ticked, and j16-new is created through the add dialog.
        val document = User.ownDocument("tagged.txt", tags = listOf("j16-old"))
        val details = User.openDetails(document)
        val tags = User.manage(details, R.string.details_tag_tab_text, R.id.details_tags_manage).get()
        // Each row shows its tag's name beside its checkbox.
        assertTrue(User.find(tags.window.decorView, "intro").getGlobalVisibleRect(Rect()))
        User.tap(tags, "j16-old")
        User.tap(tags, "intro")
        User.tap(tags, R.id.add_new_tag_button)
        User.answerDialog("Add", "j16-new")
        User.tap(tags, R.id.tags_action_confirm)
        // The test polls the store's own document object, because the app's confirm request
        // changes it on the server side.
        AppHost.await("the tags on the server") { document.tags.takeIf { it == setOf("intro", "j16-new") } }
    }

    @Test
    fun sharesADocumentWithAUserAndAGroupThenUnsharesTheUser() {
        val document = User.ownDocument("shared.txt")
        val details = User.openDetails(document)
        val share = User.manage(details, R.string.details_sharings_tab_text, R.id.details_share_manage).get()
        User.tap(share, "Bob Baker")
        User.tap(share, "Team")
        User.tap(share, R.id.share_action_confirm)
        // Users and groups are checked in one condition, so a half-applied share keeps the poll
        // waiting.
        AppHost.await("the shares on the server") { document.takeIf { it.users == setOf(StandInSeed.BOB_ACME) && it.groups == setOf(StandInSeed.GROUP_TEAM) } }
        // The user changes the shares again once the screen has taken the answer (its confirm button off).
        User.await("the share done") { share.findViewById<View>(R.id.share_action_confirm).takeIf { !it.isEnabled } }
        // Tapping Bob's row again toggles him off, while the Team group stays ticked.
        User.tap(share, "Bob Baker")
        User.tap(share, R.id.share_action_confirm)
        AppHost.await("Bob unshared on the server") { document.takeIf { it.users.isEmpty() && it.groups == setOf(StandInSeed.GROUP_TEAM) } }
    }

    @Test
    fun theSharingTabShowsEveryGroupAndPersonSharedWith() {
        val legal = Group("group-legal", StandInSeed.TENANT_ACME, "Legal", 3, linkedSetOf(StandInSeed.BOB_ACME))
            .also { AppHost.server.store.groups[it.id] = it }
        // The shares are written onto the document before the details open, so the tab shows them
        // on its first load.
        val document = User.ownDocument("shown-shares.txt").apply { users.add(StandInSeed.BOB_ACME); groups.addAll(listOf(StandInSeed.GROUP_TEAM, legal.id)) }
        val details = User.openDetails(document).get()
        User.tap(details, details.getString(R.string.details_sharings_tab_text))
        // The display draws frames meanwhile, so the pager's scroll to the tab runs to its end.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Every name must become visible in turn. On each try the decor view is drawn into a 1×1
        // bitmap, which moves the pager's animation on.
        listOf("Team", "Legal", "Bob Baker").forEach { name ->
            User.await<View>("$name on the screen") {
                details.window.decorView.draw(frame)
                User.shown(details.window.decorView, name)?.takeIf { it.getGlobalVisibleRect(Rect()) }
            }
        }
    }

    @Test
    fun findsThePersonToShareWithAndTheTagToAddOnTheirSearchScreens() {
        val document = User.ownDocument("searched.txt")
        val details = User.openDetails(document)
        val share = User.manage(details, R.string.details_sharings_tab_text, R.id.details_share_manage)
        // Fires the options-menu item as if it had been tapped; the search screen it opens is
        // started from the share screen.
        shadowOf(share.get()).clickMenuItem(R.id.action_search)
        val people = User.next(share).get()
        // Typing waits until the field is enabled, since text set earlier could be lost or
        // ignored.
        User.await("the search field") { people.findViewById<EditText>(R.id.clearable_edit)?.takeIf { it.isEnabled } }.setText("Bob")
        User.tap(people, "Bob Baker")
        User.tap(people, R.id.share_action_confirm)
        AppHost.await("Bob shared on the server") { document.takeIf { it.users == setOf(StandInSeed.BOB_ACME) } }

        // The details controller is still alive under the earlier screens, so a second manage call
        // opens the tag screen from it.
        val tags = User.manage(details, R.string.details_tag_tab_text, R.id.details_tags_manage)
        shadowOf(tags.get()).clickMenuItem(R.id.action_search)
        val search = User.next(tags).get()
        // The partial query "intr" must be enough to list the intro tag.
        User.await("the search field") { search.findViewById<EditText>(R.id.clearable_edit) }.setText("intr")
        User.tap(search, "intro")
        User.tap(search, R.id.tags_action_confirm)
        AppHost.await("the tag on the server") { document.tags.takeIf { it == setOf("intro") } }
    }

    @Test
    fun addsEditsAndDeletesComments() {
        val document = User.ownDocument("commented.txt")
        // A comment by Bob is seeded so the list shows another person's comment next to Alice's
        // new one.
        document.comments.add(server.Comment("comment-j16-bob", StandInSeed.BOB_ACME, "Bob was here"))
        val details = User.openDetails(document)
        val activity = details.get()
        User.tap(activity, activity.getString(R.string.details_comments_tab_text))
        User.awaitText(activity, "Bob was here")
        activity.findViewById<EditText>(R.id.details_add_comment_edit_text).setText("First thought")
        User.tap(activity, R.id.details_send_comment_button)
        // Polls until the server holds the sent comment; its id is then used to match the list's
        // copy.
        val added = AppHost.await("the comment on the server") { document.comments.firstOrNull { it.text == "First thought" } }
        // The list shows the comment as typed at once and the server's copy once the answer comes;
        // the user edits that one.
        val list = activity.findViewById<CustomListViewWithPlaceholder>(R.id.details_comments_list).adapter!!
        // The adapter's private field localComments is read by reflection. The wait ends once it
        // holds an entry with the server's comment id, i.e. once the server's copy has replaced
        // the typed one. Renaming that field breaks this test.
        User.await("the server's comment in the list") {
            (list.javaClass.getDeclaredField("localComments").apply { isAccessible = true }.get(list) as List<*>)
                .firstOrNull { (it as CommentModel).commentId == added.id }
        }
        // singleOrNull is null for zero or for two matches, so the poll goes on until just one
        // "First thought" row is shown and the long press cannot hit the typed duplicate.
        User.await("the typed one's row gone") {
            AppHost.views(activity.findViewById(R.id.details_comments_list)).filter { it is TextView && it.isShown && it.text.toString() == "First thought" }.singleOrNull()
        }
        User.longTap(activity, "First thought")
        // The long press opens a menu, and "Edit" then opens the dialog whose field takes the new
        // text.
        User.answerDialog("Edit")
        User.answerDialog(activity.getString(R.string.apply_label), "Second thought")
        User.longTap(activity, "Second thought")
        User.answerDialog("Delete")
        User.answerDialog(activity.getString(R.string.dialog_delete_comment_positive_action))
        // The list must end with exactly Bob's comment: the edited one deleted, nothing else
        // added.
        AppHost.await("the comment gone from the server") { document.comments.takeIf { c -> c.map { it.text } == listOf("Bob was here") } }
    }

    @Test
    fun opensAnOlderVersionAndMakesItTheLatest() {
        val document = User.ownDocument("versioned.txt", "First draft\n")
        // Version 2 gets a different filename, so tapping "versioned.txt" in the versions tab
        // picks version 1.
        document.versions.add(Version(2, "versioned-v2.txt", "text/plain", "Second draft\n".toByteArray(), StandInSeed.ALICE_ACME, Date()))
        val details = User.openDetails(document)
        val activity = details.get()
        User.tap(activity, activity.getString(R.string.details_versions_tab_text))
        User.tap(activity, "versioned.txt")
        val preview = AppHost.await("the preview of version 1") { shadowOf(activity).nextStartedActivity }
        // The user allowed the app the storage before; the system starts the preview.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val shown = AppHost.startActivity(details, preview)
        val viewer = User.await("version 1 in the viewer") {
            // Polls until the viewer has a document loaded; its bytes are then read as a file.
            AppHost.views(shown.get().window.decorView).filterIsInstance<QPDFViewerView>().firstOrNull()?.document
        }
        // ISO-8859-1 maps each byte to one char, so decoding cannot fail and the plain-text draft
        // is found among the bytes.
        assertTrue(String(viewer.readBytes(), Charsets.ISO_8859_1).contains("First draft"))
        User.back(shown, details)
        // The promote button is used on the details screen again after back has resumed it.
        User.tap(activity, R.id.document_version_promote)
        User.answerDialog(activity.getString(R.string.promote_version_dialog_button_positive))
        // Promoting adds a version rather than reordering: two versions become three, the newest
        // holding version 1's bytes.
        AppHost.await("version 3, the first again, on the server") { document.takeIf { it.versions.size == 3 } }
        assertEquals("First draft\n", String(document.current.bytes))
        // The screen must also show the new version number once the server answers.
        User.awaitText(activity, "Version 3")
    }

    @Test
    fun uploadsANewVersionOfADocumentFromTheFilePicker() {
        val document = User.ownDocument("draft.txt", "Draft one\n")
        val details = User.openDetails(document)
        val activity = details.get()
        // The user allowed the app the camera and storage before.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        User.tap(activity, activity.getString(R.string.details_versions_tab_text))
        User.tap(activity, R.id.details_version_upload)
        User.answerDialog("Upload file")
        // The file picker's part: the user picks a file.
        val picked = File(activity.cacheDir, "draft-two.txt").apply { writeText("Draft two\n") }
        val pick = AppHost.await("the file picker") { shadowOf(activity).nextStartedActivityForResult }
        // receiveResult hands RESULT_OK and the file's URI to the activity for the request the
        // picker intent was started with.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        User.answerDialog(activity.getString(R.string.dialog_upload_action))
        // The upload adds version 2; the document's current version must then hold the picked
        // file's text.
        AppHost.await("the new version on the server") { document.takeIf { it.versions.size == 2 } }
        assertEquals("Draft two\n", String(document.current.bytes))
    }

    @Test
    fun sharesTheLinkThatTheLinkTabShows() {
        val document = User.ownDocument("shared-link.txt")
        val store = AppHost.server.store
        // The link is stored both in the store's links and on the document, so the link tab finds
        // it through the document.
        val link = PublicLink(store.newId(), StandInSeed.TENANT_ACME, StandInSeed.ALICE_ACME, document.id, null, null)
            .also { store.links[it.id] = it; document.link = it.id }
        val details = User.openDetails(document)
        User.tap(details.get(), details.get().getString(R.string.details_link_tab_text))
        // The tab shows the link as the server's base URL followed by the link id.
        User.awaitText(details.get(), "${AppHost.server.baseUrl}/${link.id}")
        User.tap(details.get(), R.id.details_public_link_share)
        val chooser = AppHost.await("the share chooser") { shadowOf(details.get()).nextStartedActivity }
        // The share button starts a chooser. The URL is the EXTRA_TEXT of the intent wrapped as
        // its EXTRA_INTENT.
        assertEquals("${AppHost.server.baseUrl}/${link.id}",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun copiesLinksAndCreatesEditsSharesAndDeletesAnother() {
        val document = User.ownDocument("linked.txt")
        // into puts the second document in the first one's collection, so both rows appear in one
        // box.
        val other = User.ownDocument("linked-before.txt", into = document)
        val store = AppHost.server.store
        val box = store.collections[document.collections.first()]!!
        PublicLink(store.newId(), StandInSeed.TENANT_ACME, StandInSeed.ALICE_ACME, other.id, null, null).also { store.links[it.id] = it; other.link = it.id }
        // One link belongs to the other document, one to the collection, so each copy action has a
        // link to copy.
        PublicLink(store.newId(), StandInSeed.TENANT_ACME, StandInSeed.ALICE_ACME, null, box.id, null).also { store.links[it.id] = it; box.link = it.id }
        // Reads the first item's text from the primary clip; the !! fails if nothing was copied.
        val clipboard = { activity: Activity -> activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text }

        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        // The collection row's options button opens a dialog whose copy-link entry writes the
        // collection's link URL to the clipboard.
        User.tapMenuOf(home.get(), box.name, R.id.collection_list_item_right_side_options_wrapper)
        User.tap(User.dialog(), R.id.collection_copy_link)
        assertEquals("${AppHost.server.baseUrl}/${box.link}", clipboard(home.get()))
        User.tap(home.get(), box.name)
        val collection = User.next(home)
        User.tapMenuOf(collection.get(), other.current.filename, R.id.document_menu_container)
        User.tap(User.dialog(), R.id.document_copy_link)
        assertEquals("${AppHost.server.baseUrl}/${other.link}", clipboard(collection.get()))

        User.tap(collection.get(), document.current.filename)
        val details = User.next(collection)
        User.tap(details.get(), details.get().getString(R.string.details_link_tab_text))
        User.tap(details.get(), R.id.details_link_create)
        val links = User.next(details).get()
        // The switch turns on the password field; "secret" is typed and then sent with the link
        // action.
        User.tap(links, R.id.public_link_pass_switch)
        links.findViewById<EditText>(R.id.public_link_pass_edit_text).setText("secret")
        User.tap(links, R.id.public_link_action)
        // The new link is found by documentId, since its id is only known once the server has made
        // it.
        val link = AppHost.await("the link on the server") { store.links.values.firstOrNull { it.documentId == document.id } }
        assertEquals("secret", link.password)
        User.awaitText(links, "${AppHost.server.baseUrl}/${link.id}")

        User.tap(links, R.id.public_link_edit)
        // After edit, the screen shows the saved password again, which proves the edit form was
        // filled from the server.
        User.awaitText(links, "secret")
        // Switching the password off and saving must clear it on the server's link.
        User.tap(links, R.id.public_link_pass_switch)
        User.tap(links, R.id.public_link_action)
        AppHost.await("the password gone") { link.takeIf { it.password == null } }
        User.awaitText(links, "${AppHost.server.baseUrl}/${link.id}")

        User.tap(links, R.id.public_link_share)
        val chooser = AppHost.await("the share chooser") { shadowOf(links).nextStartedActivity }
        assertEquals("${AppHost.server.baseUrl}/${link.id}",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        User.tap(links, R.id.public_link_delete)
        // Deleting clears the document's link and removes the link from the store; both are
        // checked together.
        AppHost.await("the link deleted") { document.takeIf { it.link == null && link.id !in store.links } }
    }

    @Test
    fun theCommentsMenuStillEditsWhenTheScreenWasRecreatedMeanwhile() {
        val document = User.ownDocument("turned.txt")
        document.comments.add(server.Comment("comment-j16-turned", StandInSeed.ALICE_ACME, "Old thought"))
        val details = User.openDetails(document)
        User.tap(details.get(), details.get().getString(R.string.details_comments_tab_text))
        User.longTap(details.get(), "Old thought")
        User.find(User.dialog(), "Edit")
        // recreate destroys and rebuilds the activity as a configuration change does, while the
        // long-press menu was open.
        details.recreate()
        // The sheet is shown again by the system; a message of the reload may show above it.
        val sheet = User.await("the menu again") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && User.shown(it.window!!.decorView, "Edit") != null } }
        User.tap(sheet.window!!.decorView, "Edit")
        User.answerDialog(details.get().getString(R.string.apply_label), "New thought")
        // singleOrNull requires exactly one comment with the new text, so a duplicate from the
        // rebuilt screen would fail the poll.
        AppHost.await("the edit on the server") { document.comments.singleOrNull { it.text == "New thought" } }
    }

    @Test
    fun aCommentEditTheServerRefusesKeepsTheOldText() {
        val document = User.ownDocument("comment-gone.txt")
        val comment = server.Comment("comment-j16-gone", StandInSeed.ALICE_ACME, "Old thought").also { document.comments.add(it) }
        val activity = User.openDetails(document).get()
        User.tap(activity, activity.getString(R.string.details_comments_tab_text))
        User.longTap(activity, "Old thought")
        // Meanwhile the comment was deleted on another device.
        document.comments.remove(comment)
        User.answerDialog("Edit")
        User.answerDialog(activity.getString(R.string.apply_label), "New thought")
        // A non-empty toast is the app's report of the refusal.
        User.await("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } }
        User.awaitText(activity, "Old thought")
        // The refused edit must not have put the comment back on the server.
        assertTrue(document.comments.isEmpty())
    }

    @Test
    fun blankCommentsAndTagNamesCanNotBeSent() {
        val document = User.ownDocument("blank.txt")
        val details = User.openDetails(document)
        val activity = details.get()
        User.tap(activity, activity.getString(R.string.details_comments_tab_text))
        activity.findViewById<EditText>(R.id.details_add_comment_edit_text).setText("   ")
        // Text of only spaces keeps the send button disabled.
        assertFalse(activity.findViewById<View>(R.id.details_send_comment_button).isEnabled)

        User.tap(User.manage(details, R.string.details_tag_tab_text, R.id.details_tags_manage).get(), R.id.add_new_tag_button)
        AppHost.views(User.dialog()).filterIsInstance<EditText>().first().setText("  ")
        // The add dialog's button is found by its label and must stay disabled for a blank tag
        // name.
        assertFalse(User.shown(User.dialog(), "Add")!!.isEnabled)
    }

    @Test
    fun aVersionIsNotRestoredOffline() {
        val document = User.ownDocument("offline.txt")
        document.versions.add(Version(2, "offline.txt", "text/plain", "Later\n".toByteArray(), StandInSeed.ALICE_ACME, Date()))
        val activity = User.openDetails(document).get()
        User.tap(activity, activity.getString(R.string.details_versions_tab_text))
        // A null active network makes the app see no connection before promote is tapped.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        User.tap(activity, R.id.document_version_promote)
        User.answerDialog(activity.getString(R.string.promote_version_dialog_button_positive))
        // The app's toast must mention "offline".
        User.await("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { "offline" in it } }
        // The document keeps exactly its two versions, so the failed promote added none.
        assertEquals(2, document.versions.size)
    }
}
