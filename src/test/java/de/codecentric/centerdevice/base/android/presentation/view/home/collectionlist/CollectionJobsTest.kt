package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthPrefProvider
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import server.DocumentCollection
import server.Folder
import server.StandInSeed

/** Jobs 19-33: collections, folders and favorites, from the home screen after sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionJobsTest : AppTest() {

    private val store get() = AppHost.server.store
    private fun unique(name: String) = "$name ${System.nanoTime()}"

    private fun collection(name: String, owner: String = StandInSeed.ALICE_ACME) =
        DocumentCollection(store.newId(), StandInSeed.TENANT_ACME, name, owner).also { store.collections[it.id] = it }

    private fun folder(name: String, collection: String, parent: String = "none", owner: String = StandInSeed.ALICE_ACME) =
        Folder(store.newId(), StandInSeed.TENANT_ACME, name, collection, parent, owner).also { store.folders[it.id] = it }

    /**
     * The home screen. The app keeps its session in objects that outlive a test of this JVM; with
     * one stored, the launcher goes home without the sign-in screen.
     */
    private fun home(): ActivityController<out Activity> {
        if (!AuthPrefProvider.isAuthTokenSaved()) return AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "de.centerdevice.android.androidx-startup")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return next(Robolectric.buildActivity(CheckInActivity::class.java, launch).setup())
    }

    private fun shows(activity: Activity, vararg texts: String): List<String> =
        AppHost.await("${texts.toList()} on the screen") { AppHost.screenTexts(activity).takeIf { it.containsAll(texts.toList()) } }

    /** The row (R.id.collection_list_item) that shows name. */
    private fun row(activity: Activity, name: String): View = AppHost.await("the row $name") {
        AppHost.views(activity.window.decorView).firstOrNull { v ->
            v.id == R.id.collection_list_item && AppHost.views(v).any { it is TextView && it.text.toString() == name }
        }
    }

    private fun dialog(): Dialog = AppHost.await("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** Taps the view of the given id in the dialog shown last. */
    private fun tapInDialog(id: Int) = dialog().findViewById<View>(id).performClick()

    /** Types text into the dialog's field and taps its positive button. */
    private fun fillDialog(text: String) {
        val d = dialog()
        AppHost.views(d.window!!.decorView).filterIsInstance<EditText>().first().setText(text)
        d.findViewById<View>(R.id.md_buttonDefaultPositive).performClick()
    }

    private fun next(from: ActivityController<out Activity>) =
        AppHost.startActivity(from, AppHost.await("the next activity") { shadowOf(from.get()).nextStartedActivity })

    @Test
    fun job19BrowseCollections() {
        val mine = collection(unique("Browse"))
        val home = home().get()
        shows(home, "Handbook", "Projects", mine.name)
    }

    @Test
    fun job20BrowseSharedRootFolders() {
        val bobs = collection(unique("Bob's"), StandInSeed.BOB_ACME)
        val shared = folder(unique("Shared"), bobs.id, owner = StandInSeed.BOB_ACME).apply { users.add(StandInSeed.ALICE_ACME) }
        val home = home().get()
        shows(home, shared.name)
        assertTrue(bobs.name !in AppHost.screenTexts(home))
    }

    @Test
    fun job24CreateCollection() {
        val name = unique("Created")
        val home = home()
        shows(home.get(), "Projects")
        home.get().findViewById<View>(R.id.home_fab).performClick()
        tapInDialog(R.id.action_create_new_collection_folder)
        fillDialog(name)
        AppHost.await("the new collection on the server") { store.collections.values.firstOrNull { it.name == name } }
        shows(home.get(), name)
    }
}
