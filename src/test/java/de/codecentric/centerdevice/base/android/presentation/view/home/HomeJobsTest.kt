/*
 * Drives the home screen through Robolectric the way a user would. Each test seeds a new tenant
 * with the named documents, signs its one user in and picks a drawer section. It then acts through
 * the toolbar menu, dialogs and list rows, and checks the toolbar title, the documents list or the
 * server's store. The private helpers wrap the UserSteps calls: home seeds and signs in, sortBy
 * opens the sort menu and taps an option in the latest dialog, and layoutAndOffer and awaitOrder
 * read back what the list shows. Lists load asynchronously, so tests wait with awaitTexts or
 * awaitOrder before asserting, and relaunch checks what survives a restart.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.presentation.view.UserSteps

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import server.Version

import java.util.Date

/**
 * Jobs 15-18: the drawer's sections, list and grid, sorting and multi-select on the documents list.
 * Each test signs in a user of a tenant of its own, so the lists hold only that user's documents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeJobsTest : UserSteps() {

    @Test
    fun job15_drawerOpensTheDocumentsAndTheChoiceIsKept() {
        val home = home("b-notes.txt")
        chooseInDrawer(home, R.id.option_drawer_documents)
        awaitTexts(home, "b-notes.txt")
        // The toolbar title, not the list alone, shows which drawer section is open.
        assertEquals(home.getString(R.string.home_title_documents), toolbar(home).title)

        // After the restart the documents section still opens with its title, so the drawer choice
        // must have been stored rather than kept only in the activity.
        val again = relaunch(home)
        awaitTexts(again, "b-notes.txt")
        assertEquals(home.getString(R.string.home_title_documents), toolbar(again).title)
    }

    @Test
    fun everySectionOfTheDrawerOpensUnderItsTitle() {
        val home = home("any.txt")
        // linkedMapOf keeps insertion order, so the titles collected from the keys line up one by
        // one with the expected titles taken from the values.
        val sections = linkedMapOf(R.id.option_drawer_timeline to R.string.home_title_timeline,
            R.id.option_drawer_to_do to R.string.home_title_todo, R.id.option_drawer_my_requests to R.string.home_title_my_requests,
            R.id.option_drawer_uploads to R.string.home_title_uploads, R.id.option_drawer_downloads to R.string.home_title_downloads,
            R.id.option_drawer_settings to R.string.home_title_settings, R.id.option_drawer_collections to R.string.home_title_collections)
        // Each option is chosen in turn and the title is read right after it, so every entry
        // records the section just opened.
        val titles = sections.keys.map { option -> chooseInDrawer(home, option); frame(home); toolbar(home).title.toString() }
        assertEquals(sections.values.map { home.getString(it) }, titles)
    }

    @Test
    fun job16_switchesTheDocumentsToAGridKeptForTheNextStartAndBack() {
        val home = home("grid.txt")
        chooseInDrawer(home, R.id.option_drawer_documents)
        awaitTexts(home, "grid.txt")
        menuAction(home, R.id.action_switch_view)
        // The pair is (grid layout?, offered title). After one switch the list is a grid and the
        // menu item offers to go back to a list.
        assertEquals(listOf(true, home.getString(R.string.switch_view_to_list)), layoutAndOffer(home))

        val again = relaunch(home)
        awaitTexts(again, "grid.txt")
        // The grid survives the restart, and one more switch turns it back into a list that offers
        // the grid.
        assertEquals(listOf(true, home.getString(R.string.switch_view_to_list)), layoutAndOffer(again))
        menuAction(again, R.id.action_switch_view)
        assertEquals(listOf(false, home.getString(R.string.switch_view_to_grid)), layoutAndOffer(again))
    }

    @Test
    fun job17_sortsByNameAndByDate() {
        // The names are passed out of alphabetical order, so the name sort has to reorder them.
        val home = home("beta.txt", "alpha.txt", "gamma.txt")
        chooseInDrawer(home, R.id.option_drawer_documents)
        awaitTexts(home, "gamma.txt")

        sortBy(home, R.id.sort_by_name_ascending_action)
        assertEquals(listOf("alpha.txt", "beta.txt", "gamma.txt"), awaitOrder(home, listOf("alpha.txt", "beta.txt", "gamma.txt")))
        sortBy(home, R.id.sort_by_date_older_first_action)
        // Oldest first is expected to give the order in which the names were passed to home.
        assertEquals(listOf("beta.txt", "alpha.txt", "gamma.txt"), awaitOrder(home, listOf("beta.txt", "alpha.txt", "gamma.txt")))
    }

    @Test
    fun inDocumentDateModeTheDateSortFollowsTheUploadDate() {
        newTenant(listOf("Hanna"), "first-upload.txt", "second-upload.txt")
        // Version 0 of the first document is replaced by one dated now, later than the second
        // document's. A sort by version date would therefore put it last, and the expected order
        // proves the upload date is used instead.
        documents["first-upload.txt"]!!.versions[0] = Version(1, "first-upload.txt", "text/plain", ByteArray(1), users["Hanna"]!!.id, Date())
        // The setting is written into the user's settings before sign-in, so the app finds it when
        // it starts.
        store.settingsOf(users["Hanna"]!!.id).addProperty("document-date-mode", true)
        val home = signIn("Hanna")
        chooseInDrawer(home, R.id.option_drawer_documents)
        awaitTexts(home, "first-upload.txt", "second-upload.txt")

        sortBy(home, R.id.sort_by_date_older_first_action)
        assertEquals(listOf("first-upload.txt", "second-upload.txt"), awaitOrder(home, listOf("first-upload.txt", "second-upload.txt")))
    }

    @Test
    fun job18_deletesTheSelectedDocumentsFromTheBottomSheet() {
        val home = home("keep.txt", "drop-1.txt", "drop-2.txt")
        chooseInDrawer(home, R.id.option_drawer_documents)
        awaitTexts(home, "drop-1.txt", "drop-2.txt")

        // The long click starts the selection with drop-1.txt, and the plain click then adds
        // drop-2.txt to it.
        documentRow(home, "drop-1.txt").performLongClick()
        idle()
        documentRow(home, "drop-2.txt").performClick()
        idle()
        // The selection bar's menu opens a bottom sheet. The taps that follow choose delete, then
        // deletion on the server, then the confirming button.
        home.findViewById<View>(R.id.multi_select_bar_menu).performClick()
        clickInLatestDialog(R.id.bottom_sheet_delete_selected)
        clickInLatestDialog(R.id.dialog_delete_document_delete_remotely_button)
        clickInLatestDialog(R.id.md_buttonDefaultPositive)

        AppHost.await("the documents gone from the list") {
            frame()
            visibleTexts(home).takeIf { "keep.txt" in it && "drop-1.txt" !in it && "drop-2.txt" !in it }
        }
        // Only this tenant's documents are counted, because the store holds every test's data.
        val left = store.documents.values.filter { it.tenantId == tenantId }.map { it.current.filename }
        assertEquals(listOf("keep.txt"), left)
    }

    @Test
    fun offlineTheAppStartsOnTheDocumentsLoadedBeforeAndSortsThem() {
        val home = home("beta.txt", "alpha.txt", "gamma.txt")
        chooseInDrawer(home, R.id.option_drawer_documents)
        awaitTexts(home, "alpha.txt", "beta.txt", "gamma.txt")

        // Clearing the active network makes the device look offline to the app.
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The documents are also removed from the server, so the relaunched app can only show what
        // it stored locally before.
        store.documents.values.removeIf { it.tenantId == tenantId }
        val again = relaunch(home)
        awaitTexts(again, "alpha.txt", "beta.txt", "gamma.txt")
        sortBy(again, R.id.sort_by_name_descending_action)
        assertEquals(listOf("gamma.txt", "beta.txt", "alpha.txt"), awaitOrder(again, listOf("gamma.txt", "beta.txt", "alpha.txt")))
    }

    /**
     * Seeds a tenant whose one user owns the given filenames, then signs that user in.
     */
    private fun home(vararg filenames: String): Activity {
        newTenant(listOf("Hanna"), *filenames)
        return signIn("Hanna")
    }

    /** Whether the documents show as a grid, and what the switch-view item offers. */
    private fun layoutAndOffer(home: Activity): List<Any> {
        idle()
        // The idle call lets a pending layout switch take effect first. Returning List<Any> lets
        // both facts be compared in one assertEquals.
        return listOf(documentsList(home).layoutManager is GridLayoutManager, toolbar(home).menu.findItem(R.id.action_switch_view).title.toString())
    }

    private fun sortBy(home: Activity, optionId: Int) {
        menuAction(home, R.id.action_sort_by)
        clickInLatestDialog(optionId)
    }

    /**
     * This is the first shown list with at least one item; a list without an adapter counts as
     * empty.
     */
    private fun documentsList(home: Activity): RecyclerView =
        AppHost.views(home.window.decorView).filterIsInstance<RecyclerView>()
            .first { it.isShown && it.adapter?.itemCount ?: 0 > 0 }

    private fun documentRow(home: Activity, filename: String) = itemAround(home, filename, R.id.document_item)

    private fun awaitOrder(activity: Activity, expected: List<String>) = shownOf(activity, expected, expected)
}
