/*
 * Exercises collections, folders, favorites, search and sharing from the home screen, against a
 * server store that every test shares and that the helpers write directly. collection, folder and
 * document put objects into that store under names made unique by unique, so each test finds its
 * own rows among those left by others. home signs in, and open taps a collection's row and starts
 * the activity that the tap asked for. row, menuOf, tapInDialog and fillDialog then act as a user
 * would. The blocks they pass to AppHost.await give null while their condition fails, and a value
 * once it holds. Outcomes are checked on the screen and in the store's maps or the user's
 * settings.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest

import org.junit.Assert.assertEquals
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
import server.Folder
import server.StandInSeed
import server.Version

import java.time.Duration
import java.util.Date

/** Jobs 19-33: collections, folders and favorites, from the home screen after sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionJobsTest : AppTest() {

    /**
     * A getter, so the store is fetched again from AppHost.server on every access.
     */
    private val store get() = AppHost.server.store
    /**
     * For example unique("Old") gives "Old 123456789…", so repeated runs on the shared server
     * never reuse a name.
     */
    private fun unique(name: String) = "$name ${System.nanoTime()}"

    /**
     * By default the collection belongs to the seeded signed-in account. It is put into the store
     * under a new id, so the app sees it on its next load.
     */
    private fun collection(name: String, owner: String = StandInSeed.ALICE_ACME) =
        DocumentCollection(store.newId(), StandInSeed.TENANT_ACME, name, owner).also { store.collections[it.id] = it }

    /**
     * Folders placed directly in a collection keep the default parent "none"; a subfolder gets its
     * parent folder's id instead.
     */
    private fun folder(name: String, collection: String, parent: String = "none", owner: String = StandInSeed.ALICE_ACME) =
        Folder(store.newId(), StandInSeed.TENANT_ACME, name, collection, parent, owner).also { store.folders[it.id] = it }

    private fun home(): ActivityController<out Activity> = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)

    /**
     * Returns every text on the screen once all the wanted ones are among them, so callers can
     * also check what is absent.
     */
    private fun shows(activity: Activity, vararg texts: String): List<String> =
        AppHost.await("${texts.toList()} on the screen") { AppHost.screenTexts(activity).takeIf { it.containsAll(texts.toList()) } }

    /**
     * The document gets one version, numbered 1, whose content is the filename's bytes and whose
     * date is the document's upload date. It is added to the folder only when one is given.
     */
    private fun document(filename: String, collection: String, folder: String? = null) =
        Document(store.newId(), StandInSeed.TENANT_ACME, StandInSeed.ALICE_ACME, Date()).apply {
            versions.add(Version(1, filename, "text/plain", filename.toByteArray(), owner, uploadDate))
            collections.add(collection)
            folder?.let { folders.add(it) }
            store.documents[id] = this
        }

    /**
     * The shown row (a view of id rowId: a list's collection or folder item) that shows name. The
     * server is shared by all tests, so lists grow long: while the row is not there, the user
     * scrolls the shown lists on, and back to the top at their end.
     */
    private fun row(activity: Activity, name: String, rowId: Int = R.id.collection_list_item): View = AppHost.await("the row $name") {
        // While the row is missing, each shown list is scrolled by half its height, or back to
        // position 0 once it cannot scroll down. The block then yields null so the wait tries
        // again, and rows above the start are reached on the next pass.
        shownRow(activity, name, rowId) ?: null.also {
            AppHost.views(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }
                .forEach { if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0) }
        }
    }

    /** The row on the screen (a view of id rowId) that shows name, or null. */
    private fun shownRow(activity: Activity, name: String, rowId: Int = R.id.collection_list_item): View? =
        AppHost.views(activity.window.decorView).firstOrNull { v ->
            v.id == rowId && v.isShown && v.getGlobalVisibleRect(Rect()) && AppHost.views(v).any { it is TextView && it.text.toString() == name }
        }

    /** Opens the row's menu (the "more" button right of it). */
    private fun menuOf(activity: Activity, name: String, rowId: Int = R.id.collection_list_item, menuId: Int = R.id.collection_list_item_right_side_options_wrapper) =
        AppHost.views(generateSequence(row(activity, name, rowId)) { it.parent as? View }.first { it.parent is RecyclerView })
            .first { it.id == menuId }.performClick()

    /** The collection's screen, opened from the home screen by tapping its row. */
    private fun open(name: String): ActivityController<out Activity> {
        val home = home()
        row(home.get(), name).performClick()
        // The row tap only records an intent; next starts the activity that it names.
        return next(home)
    }

    /** Waits until the dialog shown last shows texts; gives all it shows. */
    private fun dialogShows(vararg texts: String): List<String> = AppHost.await("${texts.toList()} in the dialog") {
        // Only shown TextViews count. All their texts are returned, not just the wanted ones.
        AppHost.views(dialog().window!!.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
            .takeIf { it.containsAll(texts.toList()) }
    }

    /**
     * A dialog that was already dismissed is skipped, so a step never acts on the previous dialog.
     */
    private fun dialog(): Dialog = AppHost.await("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** Taps the view of the given id in the dialog shown last. */
    private fun tapInDialog(id: Int) = dialog().findViewById<View>(id).performClick()

    /** Types text into the dialog's field; gives its positive button. */
    private fun typeInDialog(text: String): View = dialog().run {
        // The dialog's first EditText is the field. md_buttonDefaultPositive is the material
        // dialogs library's positive button.
        AppHost.views(window!!.decorView).filterIsInstance<EditText>().first().setText(text)
        findViewById(R.id.md_buttonDefaultPositive)
    }

    /** Types text into the dialog's field and taps its positive button. */
    private fun fillDialog(text: String) = typeInDialog(text).performClick()

    /**
     * Robolectric records started intents without launching them. This waits until one is recorded
     * and starts it through AppHost.
     */
    private fun next(from: ActivityController<out Activity>) =
        AppHost.startActivity(from, AppHost.await("the next activity") { shadowOf(from.get()).nextStartedActivity })

    @Test
    fun job19BrowseCollections() {
        val mine = collection(unique("Browse"))
        val home = home().get()
        row(home, mine.name)
        // A collection from the seed data, shown beside the one this test created.
        row(home, "Handbook")
    }

    @Test
    fun job20BrowseSharedRootFolders() {
        val bobs = collection(unique("Bob's"), StandInSeed.BOB_ACME)
        // The folder lies in another user's collection and is shared by adding the signed-in user
        // to its users. It is expected as its own row on the home screen.
        val shared = folder(unique("Shared"), bobs.id, owner = StandInSeed.BOB_ACME).apply { users.add(StandInSeed.ALICE_ACME) }
        val home = home().get()
        row(home, shared.name)
    }

    @Test
    fun job21OpenCollection() {
        val c = collection(unique("Open"))
        val f = folder(unique("Inner"), c.id)
        val d = document("${unique("open")}.txt", c.id)
        val screen = open(c.name).get()
        shows(screen, c.name, f.name, d.current.filename)
    }

    @Test
    fun aCollectionsDocumentsComeAPageOf50AtATime() {
        val c = collection(unique("Paged"))
        // The %02d keeps the numbers two digits wide, for example "page-07-…", across 55
        // documents, five more than one page of 50.
        val docs = (1..55).map { document("page-%02d-${System.nanoTime()}.txt".format(it), c.id) }
        val screen = open(c.name).get()
        // whichever the order, the first or the last of them is on the second page
        row(screen, docs.first().current.filename, R.id.document_item)
        row(screen, docs.last().current.filename, R.id.document_item)
    }

    @Test
    fun job22OpenFolder() {
        val c = collection(unique("Outer"))
        val f = folder(unique("Parent"), c.id)
        val sub = folder(unique("Sub"), c.id, f.id)
        val d = document("${unique("in-folder")}.txt", c.id, f.id)
        val screen = open(c.name).get()
        // A folder opens on the same screen, so the check reads the collection's screen rather
        // than a new activity.
        row(screen, f.name, R.id.folder_item).performClick()
        shows(screen, sub.name, d.current.filename)
    }

    @Test
    fun job23CollectionDetails() {
        // One user is added to the collection, and the details dialog is expected to report two
        // persons.
        val c = collection(unique("Details")).apply { users.add(StandInSeed.BOB_ACME) }
        val f = folder(unique("One"), c.id)
        repeat(2) { document("${unique("count")}.txt", c.id) }
        val screen = open(c.name)
        // Waiting for the folder ensures the screen has loaded before its menu is used. The counts
        // in the dialog match the two documents and one folder created here.
        shows(screen.get(), f.name)
        shadowOf(screen.get()).clickMenuItem(R.id.action_collection_details)
        dialogShows("Owner: Alice Archer", "Documents: 2, Folders: 1", "Shared with 2 persons and 0 groups")
    }

    @Test
    fun job24CreateCollection() {
        val name = unique("Created")
        val home = home()
        // Waiting for a seeded row ensures the home screen has loaded before the button is tapped.
        row(home.get(), "Projects")
        home.get().findViewById<View>(R.id.home_fab).performClick()
        tapInDialog(R.id.action_create_new_collection_folder)
        fillDialog(name)
        // The collection must reach the server store first, and then its row must show on the
        // screen.
        AppHost.await("the new collection on the server") { store.collections.values.firstOrNull { it.name == name } }
        row(home.get(), name)
    }

    @Test
    fun job25RenameCollection() {
        val c = collection(unique("Old"))
        val name = unique("Renamed")
        val home = home().get()
        menuOf(home, c.name)
        tapInDialog(R.id.collection_rename)
        fillDialog(name)
        row(home, name)
        // The rename must reach the server store as well as the row.
        assertEquals(name, store.collections[c.id]?.name)
    }

    /** Opens the delete dialog of the collection's row, picks the option and confirms. */
    private fun deleteCollection(home: Activity, name: String, option: Int) {
        menuOf(home, name)
        tapInDialog(R.id.collection_delete)
        tapInDialog(option)
        tapInDialog(R.id.md_buttonDefaultPositive)
    }

    @Test
    fun job26DeleteCollection() {
        val c = collection(unique("Doomed"))
        val d = document("${unique("kept")}.txt", c.id)
        val home = home().get()
        deleteCollection(home, c.name, R.id.dialog_delete_collection_delete_button)
        // The collection must leave the store and its row the screen, while its document stays in
        // the store.
        AppHost.await("the collection deleted") { (c.id !in store.collections).takeIf { it } }
        AppHost.await("the row gone") { (c.name !in AppHost.screenTexts(home)).takeIf { it } }
        assertTrue(d.id in store.documents)
    }

    /** Waits for the toast message. */
    private fun toast(message: String) = AppHost.await("the message \"$message\"") { ShadowToast.showedToast(message).takeIf { it } }

    @Test
    fun erasingACollectionDeletesOnlyTheUsersOwnDocumentsAndKeepsTheRest() {
        val c = collection(unique("Erased"))
        val mine = document("${unique("mine")}.txt", c.id)
        // The owner is changed after creation, so this document belongs to another user.
        val bobs = document("${unique("bobs")}.txt", c.id).apply { owner = StandInSeed.BOB_ACME }
        val home = home()
        deleteCollection(home.get(), c.name, R.id.dialog_delete_collection_erase_button)
        toast("The content you own was deleted. The collection stays with the content of others.")
        assertTrue(mine.id !in store.documents)
        // The collection survives, and the other user's document is still filed in it.
        assertTrue(c.id in store.collections && c.id in bobs.collections)
        // The collection stays on the screen, with what is left in it.
        row(home.get(), c.name).performClick()
        shows(next(home).get(), bobs.current.filename)
    }

    @Test
    fun job27CreateFolder() {
        val c = collection(unique("With folder"))
        val name = unique("New folder")
        val screen = open(c.name).get()
        shows(screen, c.name)
        // The collection's screen has its own floating button id.
        screen.findViewById<View>(R.id.collections_or_folder_fab).performClick()
        tapInDialog(R.id.action_create_new_collection_folder)
        fillDialog(name)
        shows(screen, name)
        // single also checks that exactly one folder has the new name.
        assertEquals(c.id, store.folders.values.single { it.name == name }.collection)
    }

    /** Opens the menu of the folder's row on the collection's screen and taps the item. */
    private fun folderMenu(screen: Activity, name: String, item: Int) {
        menuOf(screen, name, R.id.folder_item, R.id.folder_menu_container)
        tapInDialog(item)
    }

    /** Opens the delete dialog of the folder's row on the collection's screen, picks the option and confirms. */
    private fun deleteFolder(screen: Activity, name: String, option: Int) {
        folderMenu(screen, name, R.id.folder_delete)
        tapInDialog(option)
        tapInDialog(R.id.md_buttonDefaultPositive)
    }

    @Test
    fun job28RenameFolder() {
        val c = collection(unique("Folders"))
        val f = folder(unique("Before"), c.id)
        val name = unique("After")
        val screen = open(c.name).get()
        folderMenu(screen, f.name, R.id.folder_rename)
        fillDialog(name)
        shows(screen, name)
        assertEquals(name, store.folders[f.id]?.name)
    }

    @Test
    fun job29DeleteFolder() {
        val c = collection(unique("Folders"))
        val f = folder(unique("Gone"), c.id)
        val screen = open(c.name).get()
        deleteFolder(screen, f.name, R.id.dialog_delete_folder_delete_button)
        AppHost.await("the folder deleted") { (f.id !in store.folders).takeIf { it } }
        AppHost.await("the row gone") { (f.name !in AppHost.screenTexts(screen)).takeIf { it } }
    }

    @Test
    fun erasingAFolderKeepsItWithTheDocumentsOfOthersAndTheFoldersThatHoldThem() {
        val c = collection(unique("Mixed"))
        val f = folder(unique("Receipts"), c.id)
        // Both subfolders sit under f; only inner will hold a document.
        val (inner, empty) = folder(unique("Inner"), c.id, f.id) to folder(unique("Empty"), c.id, f.id)
        val mine = document("${unique("mine")}.txt", c.id, f.id)
        // The other user's document sits in inner, so f and inner hold it and must survive the
        // erase.
        val bobs = document("${unique("bobs")}.txt", c.id, inner.id).apply { owner = StandInSeed.BOB_ACME }
        val screen = open(c.name).get()
        deleteFolder(screen, f.name, R.id.dialog_delete_folder_erase_button)
        toast("The content you own was deleted. The folder stays with the content of others.")
        assertTrue(mine.id !in store.documents && bobs.id in store.documents)
        // Expected: f and inner are kept because they hold that document, and empty is deleted.
        assertEquals(listOf(true, true, false), listOf(f, inner, empty).map { it.id in store.folders })
        // The folder stays on the screen, with what is left in it.
        row(screen, f.name, R.id.folder_item).performClick()
        // shows returns every screen text, so the deleted subfolder's absence can be checked.
        assertTrue(empty.name !in shows(screen, inner.name))
    }

    /**
     * Reads the "favorites" object of the user's settings in the store; kind is "collections" or
     * "folders".
     */
    private fun favorites(kind: String) = store.settingsOf(StandInSeed.ALICE_ACME).getAsJsonObject("favorites").getAsJsonArray(kind).map { it.asString }

    /**
     * Writes ids straight into the stored settings. The tests call it before signing in, so the
     * app loads them at start.
     */
    private fun makeFavorites(collection: String? = null, folder: String? = null) =
        store.settingsOf(StandInSeed.ALICE_ACME).getAsJsonObject("favorites").run {
            collection?.let { getAsJsonArray("collections").add(it) }
            folder?.let { getAsJsonArray("folders").add(it) }
        }

    /** Taps the home screen's tab "Favorites"; the display then shows the pager's frames for a second as it scrolls. */
    private fun favoritesTab(home: Activity) {
        AppHost.await("the tab Favorites") {
            // The tab is matched by its label, ignoring case.
            AppHost.views(home.findViewById(R.id.home_tabs)).firstOrNull { it is TextView && it.text.toString().equals("Favorites", true) }
        }.performClick()
        // An off-screen bitmap the size of the window serves only as a drawing target.
        val frame = Canvas(Bitmap.createBitmap(home.window.decorView.width, home.window.decorView.height, Bitmap.Config.ARGB_8888))
        // Sixty steps of 16 ms, about 0.96 s of main-looper time, each followed by a draw so the
        // pager's scroll animation advances.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            home.window.decorView.draw(frame)
        }
    }

    @Test
    fun job30AddToAndRemoveFromFavorites() {
        val c = collection(unique("Liked"))
        val home = home().get()
        menuOf(home, c.name)
        // The menu offers to add because the collection is not yet a favorite.
        dialogShows("Add to favorites")
        tapInDialog(R.id.collection_add_remove_favorites)
        AppHost.await("the collection among the favorites") { (c.id in favorites("collections")).takeIf { it } }
        favoritesTab(home)
        // On the Favorites tab the same row's menu is expected to offer removal.
        menuOf(home, c.name)
        dialogShows("Remove from favorites")
        tapInDialog(R.id.collection_add_remove_favorites)
        AppHost.await("the collection no more a favorite") { (c.id !in favorites("collections")).takeIf { it } }
        // Unit.takeIf yields Unit only once the row is no longer shown, which ends the wait.
        AppHost.await("the row gone from the tab") { Unit.takeIf { shownRow(home, c.name) == null } }
    }

    @Test
    fun aFolderIsAddedToFavoritesFromItsCollection() {
        val c = collection(unique("Has liked folder"))
        val f = folder(unique("Liked folder"), c.id)
        val screen = open(c.name).get()
        folderMenu(screen, f.name, R.id.folder_add_remove_favorites)
        AppHost.await("the folder among the favorites") { (f.id in favorites("folders")).takeIf { it } }
        // Marking a folder does not mark its collection.
        assertTrue(c.id !in favorites("collections"))
    }

    @Test
    fun job31BrowseFavorites() {
        val c = collection(unique("Favorite"))
        // The folder lies in a different collection, so only the folder itself is a favorite.
        val f = folder(unique("Favorite folder"), collection(unique("Holder")).id)
        makeFavorites(c.id, f.id)
        val home = home().get()
        favoritesTab(home)
        row(home, c.name)
        row(home, f.name)
    }

    /** Types text into the search field of the search screen that the home screen's search item opens. */
    private fun search(home: ActivityController<out Activity>, text: String): Activity {
        shadowOf(home.get()).clickMenuItem(R.id.action_search)
        val screen = next(home).get()
        // Waits until the field exists and no dialog is showing.
        AppHost.await("the search field, loaded") { screen.findViewById<View>(R.id.search_edit_text_view)?.takeIf { ShadowDialog.getLatestDialog()?.isShowing != true } }
        // The view of that id is searched for its first EditText, which receives the text.
        AppHost.views(screen.findViewById(R.id.search_edit_text_view)).filterIsInstance<EditText>().first().setText(text)
        // the user stops typing: the search waits for a pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen
    }

    @Test
    fun job32SearchCollectionsAndFolders() {
        val token = unique("Needle")
        // Both names contain the token, so a single search should find both.
        val c = collection("$token collection")
        val f = folder("$token folder", c.id)
        val home = home()
        row(home.get(), c.name)
        shows(search(home, token), c.name, f.name)
    }

    @Test
    fun job32SearchFavorites() {
        val token = unique("Starred")
        val liked = collection("$token liked")
        // This collection matches the token but is not a favorite. A search started from the
        // Favorites tab is expected to leave it out.
        val other = collection("$token other")
        makeFavorites(liked.id)
        val home = home()
        favoritesTab(home.get())
        row(home.get(), liked.name)
        val texts = shows(search(home, token), liked.name)
        assertTrue(other.name !in texts)
    }

    /** Ticks the checkbox of the row that shows label on the share screen, and confirms. */
    private fun tickAndConfirm(share: Activity, label: String) {
        val row = AppHost.await("the row $label") {
            // The label is found by id, visibility and exact text; its checkbox is searched for
            // among the views under the label's parent.
            AppHost.views(share.window.decorView).firstOrNull { it.id == R.id.share_item_label && it.isShown && (it as TextView).text.toString() == label }
        }
        AppHost.views(row.parent as View).first { it.id == R.id.share_checkbox }.performClick()
        share.findViewById<View>(R.id.share_action_confirm).performClick()
    }

    @Test
    fun job33ShareAndUnshareCollection() {
        val c = collection(unique("To share"))
        val home = home()
        // Reopens the share screen from the collection's row menu, so it is called once for
        // sharing and once for unsharing.
        fun shareScreen(): Activity {
            menuOf(home.get(), c.name)
            tapInDialog(R.id.collection_details_share)
            return next(home).get()
        }
        val share = shareScreen()
        tickAndConfirm(share, "Bob Baker")
        // The share must reach the collection's users in the store.
        AppHost.await("the collection shared with Bob") { (StandInSeed.BOB_ACME in c.users).takeIf { it } }
        // back: the share screen finishes and the system brings the home screen back
        share.onBackPressed()
        // Robolectric does not resume the previous activity by itself, so the home screen is
        // restarted and resumed.
        home.restart().resume()
        // Ticking the same person again and confirming is expected to remove the share.
        tickAndConfirm(shareScreen(), "Bob Baker")
        AppHost.await("the collection unshared") { (StandInSeed.BOB_ACME !in c.users).takeIf { it } }
    }

    @Test
    fun aFolderIsSharedByItsOwnStrategy() {
        val c = collection(unique("Holds shared"))
        val f = folder(unique("Shared folder"), c.id)
        val screen = open(c.name)
        folderMenu(screen.get(), f.name, R.id.folder_details_share)
        tickAndConfirm(next(screen).get(), "Bob Baker")
        AppHost.await("the folder shared with Bob") { (StandInSeed.BOB_ACME in f.users).takeIf { it } }
        // Sharing the folder must leave the collection's users untouched.
        assertTrue(StandInSeed.BOB_ACME !in c.users)
    }

    @Test
    fun renamingAnotherUsersCollectionIsRefused() {
        // The collection belongs to another user but is shared with the signed-in one, so its row
        // shows on the home screen.
        val bobs = collection(unique("Bob owns"), StandInSeed.BOB_ACME).apply { users.add(StandInSeed.ALICE_ACME) }
        val home = home().get()
        menuOf(home, bobs.name)
        tapInDialog(R.id.collection_rename)
        fillDialog(unique("Taken over"))
        dialogShows("Only the owner can rename this collection.")
        // The name in the store keeps its original prefix, because the rename was refused.
        assertTrue(bobs.name.startsWith("Bob owns"))
    }

    @Test
    fun blankAndUnchangedNamesCanNotBeConfirmed() {
        val c = collection(unique("Kept"))
        val home = home().get()
        row(home, c.name)
        home.findViewById<View>(R.id.home_fab).performClick()
        tapInDialog(R.id.action_create_new_collection_folder)
        // A name of spaces only leaves the positive button disabled.
        assertTrue(!typeInDialog("   ").isEnabled)
        // The create dialog is dismissed so that the rename dialog becomes the latest.
        dialog().dismiss()
        menuOf(home, c.name)
        tapInDialog(R.id.collection_rename)
        // The current name padded with spaces also leaves the button disabled, so names are
        // compared after trimming.
        assertTrue(!typeInDialog(" ${c.name} ").isEnabled)
    }

    @Test
    fun deletingAFolderOfflineIsRefused() {
        val c = collection(unique("Offline"))
        val f = folder(unique("Stays"), c.id)
        val screen = open(c.name).get()
        folderMenu(screen, f.name, R.id.folder_delete)
        tapInDialog(R.id.dialog_delete_folder_delete_button)
        // the phone loses its network
        shadowOf(screen.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tapInDialog(R.id.md_buttonDefaultPositive)
        dialogShows("You are offline. Folders can only be deleted online.")
        // The folder must remain in the store after the refusal.
        assertTrue(f.id in store.folders)
    }
}
