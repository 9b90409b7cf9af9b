package de.codecentric.centerdevice.base.android.presentation.view.documents

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.AllDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.MyDocumentsFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import server.Document
import server.StandInSeed
import server.Version

import java.time.Duration
import java.util.Date

/** Jobs 34-44: the document lists, a document's details and preview, offline copies and the document actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentJobsTest : AppTest() {

    private val store get() = AppHost.server.store

    /** A document of the given owner in the Projects collection, with a unique name. */
    private fun document(name: String, owner: String = StandInSeed.ALICE_ACME, mimeType: String = "text/plain",
                         bytes: ByteArray = "Text of $name\n".toByteArray()): Document =
        Document(store.newId(), StandInSeed.TENANT_ACME, owner, Date()).apply {
            versions.add(Version(1, "${System.nanoTime()}-$name", mimeType, bytes, owner, Date()))
            collections.add(StandInSeed.COLLECTION_PROJECTS)
            store.documents[id] = this
        }

    private fun home(): ActivityController<out Activity> = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)

    private fun shown(root: View, text: String): View? =
        AppHost.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    private fun await(activity: Activity, text: String) = AppHost.await("'$text' on the screen") { shown(activity.window.decorView, text) }

    /** Taps the view that shows the text, or the clickable view around it. */
    private fun tap(root: View, text: String) {
        val view = AppHost.await("'$text' on the screen") { shown(root, text) }
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppHost.await("the tap done") { true }
    }

    /** Opens the drawer from the toolbar, taps "Documents" and waits for the drawer to close. */
    private fun openDocuments(home: Activity) {
        val drawer = home.findViewById<DrawerLayout>(R.id.home_drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        home.findViewById<View>(R.id.option_drawer_documents).performClick()
        // the drawer slides shut frame by frame
        AppHost.await("the drawer closed") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
            (!drawer.isDrawerOpen(GravityCompat.START)).takeIf { it }
        }
    }

    /** The view of the home screen's page of fragment type F. */
    private inline fun <reified F : Fragment> page(home: Activity): View = AppHost.await("the page ${F::class.simpleName}") {
        (home as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is F }?.view
    }

    @Test
    fun job34BrowsesAllDocumentsAndMyDocuments() {
        val mine = document("mine.txt")
        val bobs = document("bobs.txt", StandInSeed.BOB_ACME)
        val home = home().get()
        openDocuments(home)
        val all = page<AllDocumentsFragment>(home)
        AppHost.await("both documents in All documents") { all.takeIf { shown(it, bobs.current.filename) != null && shown(it, mine.current.filename) != null } }
        tap(home.window.decorView, home.getString(R.string.my_documents_screen_name))
        val my = page<MyDocumentsFragment>(home)
        AppHost.await("my document in My documents") { shown(my, mine.current.filename) }
        assertEquals(null, shown(my, bobs.current.filename))
    }
}
