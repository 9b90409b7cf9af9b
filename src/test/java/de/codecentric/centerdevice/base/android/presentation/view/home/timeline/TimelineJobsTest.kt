/*
 * Tests the timeline screen through the UserSteps helpers. timeline() seeds a tenant with two
 * users and two documents, records three events at fixed offsets from now, signs in and opens the
 * timeline from the drawer. Tests read the shown event labels via shownOf, open an entry and
 * follow it to its document or collection, or go through the filter screens and check which events
 * remain. Each filter sub-screen is confirmed and its result handed back with returnResult, child
 * before parent.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.presentation.view.UserSteps

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import server.DocumentCollection
import server.TimelineEvent

import java.util.Calendar
import java.util.Date

/**
 * Jobs 55-56: the timeline of the tenant's events, an entry opened, and the timeline filtered.
 * Wanda uploaded the documents; Rick renamed one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimelineJobsTest : UserSteps() {

    @Test
    fun job55_showsTheEventsNewestFirstAndOpensOne() {
        val home = timeline()
        awaitTexts(home, "notes.txt")
        // Newest first: the rename a day ago, then the two uploads of three days ago.
        assertEquals(listOf("Document renamed", "Document uploaded", "Document uploaded"), shownOf(home, labels, listOf("Document renamed", "Document uploaded", "Document uploaded")))

        (textView(home, "notes.txt").parent as View).performClick()
        val entry = next(home)
        // The event's size detail of 2048 bytes shows as 2048 / 1024 = "2.00 Kb".
        awaitTexts(entry, "Document uploaded", "by Wanda Tester", "notes.txt", "2.00 Kb")
        textView(entry, "notes.txt").performClick()
        awaitTexts(next(entry), "notes.txt")
    }

    @Test
    fun aCollectionsEntryOpensTheCollection() {
        newTenant(listOf("Wanda", "Rick"), "notes.txt")
        // The collection id is derived from the tenant id. It is owned by the first user, and the
        // second user is added so the signed-in user is a member.
        val plans = DocumentCollection("collection-$tenantId", tenantId, "Plans", users["Wanda"]!!.id)
        plans.users.add(users["Rick"]!!.id)
        store.collections[plans.id] = plans
        // Putting the document into the collection gives the opened collection a file to show.
        documents["notes.txt"]!!.collections.add(plans.id)
        // The event's details carry the collection id and name, which the entry uses to open the
        // collection.
        store.timeline.add(TimelineEvent(store.newId(), tenantId, "collection-created", users["Wanda"]!!.id, mapOf("collection" to plans.id, "name" to "Plans")))
        val home = signIn("Rick")
        chooseInDrawer(home, R.id.option_drawer_timeline)

        (textView(home, home.getString(R.string.timeline_collection_created)).parent as View).performClick()
        val entry = next(home)
        textView(entry, "Plans").performClick()
        awaitTexts(next(entry), "notes.txt")
    }

    @Test
    fun job56_filtersTheTimelineByAPerson() {
        val home = timeline()
        awaitTexts(home, "notes.txt")
        menuAction(home, R.id.action_search)
        val filter = next(home)
        filter.findViewById<View>(R.id.filterTimelinePersonLabel).performClick()
        val people = next(filter)
        textView(people, "Rick Tester").performClick()
        people.findViewById<View>(R.id.timeline_filter_confirm).performClick()
        // The person pick is passed back to the filter screen before the filter is confirmed and
        // passed back to home.
        returnResult(people, filter)
        filter.findViewById<View>(R.id.timeline_filter_confirm).performClick()
        returnResult(filter, home)

        // Only the event by the chosen person remains, the rename.
        assertEquals(listOf("Document renamed"), shownOf(home, labels, listOf("Document renamed")))
    }

    @Test
    fun filtersByEventTypeAndTheBannerClearsTheFilter() {
        val home = timeline()
        awaitTexts(home, "notes.txt")
        menuAction(home, R.id.action_search)
        val filter = next(home)
        filter.findViewById<View>(R.id.filterTimelineEventLabel).performClick()
        val events = next(filter)
        textView(events, "Document uploaded").performClick()
        events.findViewById<View>(R.id.timeline_action_confirm).performClick()
        returnResult(events, filter)
        filter.findViewById<View>(R.id.timeline_filter_confirm).performClick()
        returnResult(filter, home)
        // Only the two upload events remain.
        assertEquals(listOf("Document uploaded", "Document uploaded"), shownOf(home, labels, listOf("Document uploaded", "Document uploaded")))

        // Tapping the active-filter banner clears the filter, and all three events return.
        home.findViewById<View>(R.id.timeline_filter_active_view).performClick()
        assertEquals(listOf("Document renamed", "Document uploaded", "Document uploaded"),
            shownOf(home, labels, listOf("Document renamed", "Document uploaded", "Document uploaded")))
    }

    @Test
    fun filtersByADateRange() {
        val home = timeline()
        awaitTexts(home, "notes.txt")
        menuAction(home, R.id.action_search)
        val filter = next(home)
        filter.findViewById<View>(R.id.filterTimelineTimeLabel).performClick()
        val time = next(filter)
        // Tapping the "from" field's clearable text opens the date picker.
        time.findViewById<View>(R.id.search_date_from).findViewById<View>(R.id.clearable_text).performClick()
        // Two days ago lies between the uploads (three days ago) and the rename (one day ago), so
        // only the rename should pass.
        val twoDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }
        val picker = AppHost.await("the date picker") { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // Calendar.MONTH is zero-based, as DatePicker expects.
        picker.datePicker.updateDate(twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH), twoDaysAgo.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the picked date be applied to the time screen before it is confirmed.
        idle()
        time.findViewById<View>(R.id.timeline_filter_time_confirm).performClick()
        returnResult(time, filter)
        filter.findViewById<View>(R.id.timeline_filter_confirm).performClick()
        returnResult(filter, home)

        assertEquals(listOf("Document renamed"), shownOf(home, labels, listOf("Document renamed")))
    }

    /** A window tall enough for every event type of the filter's list. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp-xhdpi")
    fun theEventFilterOffersTheDocumentAndTheFolderLinkEdits() {
        val home = timeline()
        menuAction(home, R.id.action_search)
        val filter = next(home)
        filter.findViewById<View>(R.id.filterTimelineEventLabel).performClick()
        awaitTexts(next(filter), "Document link edited", "Link edited")
    }

    /**
     * The event labels that shownOf reads from the screen.
     */
    private val labels = listOf("Document renamed", "Document uploaded")

    /** The tenant's events: Wanda uploads both documents, Rick renames one a day later. */
    private fun timeline(): Activity {
        newTenant(listOf("Wanda", "Rick"), "notes.txt", "draft.txt")
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000.
        val day = 24 * 3_600_000L
        event("document-uploaded", "Wanda", "notes.txt", Date(System.currentTimeMillis() - 3 * day), "size" to "2048")
        // One minute after the first upload, so the two uploads have a fixed order between them.
        event("document-uploaded", "Wanda", "draft.txt", Date(System.currentTimeMillis() - 3 * day + 60_000), "size" to "4096")
        // The rename is the newest event and carries the filename before the rename.
        event("document-renamed", "Rick", "draft.txt", Date(System.currentTimeMillis() - day), "previous-filename" to "old-draft.txt")
        val home = signIn("Rick")
        chooseInDrawer(home, R.id.option_drawer_timeline)
        return home
    }

    private fun event(type: String, creator: String, filename: String, date: Date, vararg details: Pair<String, String>) {
        // Every event carries the document id, filename and version "1", followed by the extra
        // details. In Map.plus, an extra pair with an existing key replaces that key's value.
        store.timeline.add(TimelineEvent(store.newId(), tenantId, type, users[creator]!!.id,
            mapOf("document-id" to documents[filename]!!.id, "filename" to filename, "version" to "1") + details, date))
    }
}
