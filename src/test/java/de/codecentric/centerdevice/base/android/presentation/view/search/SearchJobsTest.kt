/*
 * Drives the app's search screen under Robolectric against the server store, checking result
 * counts, filter chips, narrowing by a tag, history suggestions and their removal, the empty
 * result message, and a search restored from saved state. Each test opens search from a document's
 * collection through its menu and types into the first EditText in the search toolbar. Documents
 * are made per test with User.ownDocument and removed after each test, so no test sees another's
 * files.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.EditText

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.details.User

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import server.Document
import server.StandInSeed

/** Job 51: searching documents by their text, narrowing by a tag, and the suggestions from the search history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchJobsTest : AppTest() {

    @After
    fun removeOwnDocuments() = User.removeOwnDocuments()

    @Test
    fun searchesTheTextFiltersByATagThenSuggestsAndForgetsTheTerm() {
        val red = User.ownDocument("alpha-j16.txt", "zephyr notes\n", listOf("j16-red"))
        // into = red places each later document with the first, so the search from red's
        // collection sees all four.
        User.ownDocument("beta-j16.txt", "zephyr draft\n", into = red)
        User.ownDocument("gamma-j16.txt", "other notes\n", into = red)
        User.ownDocument("delta-j16.csv", "a;b\n", listOf("j16-blue"), into = red)
        val (search, field) = openSearch(red)
        // Three .txt files and one .csv give the counts the chips below must show: txt (3), csv
        // (1).
        User.awaitText(search, "4 documents found")
        // Every chip of the filters is on the screen.
        listOf("txt (3)", "csv (1)", "j16-red (1)", "j16-blue (1)").forEach { chip ->
            assertTrue(chip, User.find(search.window.decorView, chip).getGlobalVisibleRect(Rect()))
        }
        field.setText("zephyr")
        // Only alpha and beta contain "zephyr" in their text, so the count drops to 2.
        User.awaitText(search, "2 documents found")
        // Of the two hits only alpha carries the j16-red tag, so the label that follows reads "1
        // document found".
        User.tap(search, "j16-red (1)")
        User.tap(search, "1 document found")
        User.await("only the tagged document in the results") {
            User.texts(search).takeIf { "alpha-j16.txt" in it && "beta-j16.txt" !in it && "gamma-j16.txt" !in it }
        }
        // Searching also records the term on the server, per user, which is what the suggestions
        // later draw on.
        AppHost.await("the term in the search history") {
            AppHost.server.store.searchHistory.firstOrNull { it.userId == StandInSeed.ALICE_ACME && it.term == "zephyr" }
        }

        search.onBackPressed()
        // Typing only the prefix "zep" brings up the stored "zephyr" as a suggestion.
        field.setText("zep")
        User.tap(search.findViewById<View>(R.id.searchSuggestionList), "zephyr")
        // trim lets the field hold surrounding whitespace after a suggestion is chosen.
        assertEquals("zephyr", field.text.toString().trim())
        field.setText("zep")
        User.tap(search, R.id.delete_search_suggestion_button)
        // takeIf turns false into null, so the wait goes on until no entry for the user and term
        // is left.
        AppHost.await("the term gone from the history") {
            AppHost.server.store.searchHistory.none { it.userId == StandInSeed.ALICE_ACME && it.term == "zephyr" }.takeIf { it }
        }
    }

    @Test
    fun aSearchWithoutHitsSaysSo() {
        val (search, field) = openSearch(User.ownDocument("lonely-j16.txt"))
        // No document holds this text, so the screen must show the no-hits message.
        field.setText("nothing-matches-j16")
        User.awaitText(search, "No documents found")
    }

    @Test
    fun aSearchComesBackWhenTheSystemStartsTheScreenAgainFromItsSavedState() {
        val collection = User.openCollection(User.ownDocument("kept-j16.txt", "zephyr notes\n"))
        shadowOf(collection.get()).clickMenuItem(R.id.action_search)
        val search = User.next(collection)
        AppHost.views(search.get().findViewById(R.id.searchToolbarIncluded)).filterIsInstance<EditText>().first().setText("zephyr")
        User.awaitText(search.get(), "1 document found")
        // The system keeps the screen's state as a parcel when it ends the app's process.
        val saved = Bundle().also { search.pause().stop().saveInstanceState(it) }
        // The Bundle goes through a real Parcel as the system would store it; setDataPosition(0)
        // rewinds so createFromParcel reads from the start.
        val parcel = Parcel.obtain().apply { saved.writeToParcel(this, 0); setDataPosition(0) }
        // Without the activity's class loader, classes inside the bundle could not be read back.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = search.get().classLoader }
        // A new instance with the same class and intent gets the restored Bundle as its saved
        // state.
        val again = Robolectric.buildActivity(search.get().javaClass, search.get().intent).setup(restored)
        // The hit appears again without retyping "zephyr", so the term came back from the saved
        // state.
        User.awaitText(again.get(), "kept-j16.txt")
    }

    /** Opens the search from the menu of the document's collection; gives the search screen and its text field. */
    private fun openSearch(document: Document): Pair<Activity, EditText> {
        val collection = User.openCollection(document)
        shadowOf(collection.get()).clickMenuItem(R.id.action_search)
        val search = User.next(collection).get()
        return search to AppHost.views(search.findViewById(R.id.searchToolbarIncluded)).filterIsInstance<EditText>().first()
    }
}
