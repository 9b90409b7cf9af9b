package de.codecentric.centerdevice.base.android.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import server.Account
import server.Document
import server.Group
import server.Tenant
import server.User
import server.Version

import java.time.Duration
import java.util.Date
import java.util.UUID

/**
 * What the job tests of the home screen, workflows and timeline share: a tenant of its own for
 * each test (so that lists hold only its documents), and the user's taps on the screens.
 */
abstract class UserSteps : AppTest() {

    protected val store get() = AppHost.server.store
    protected lateinit var tenantId: String
    protected lateinit var crewId: String
    /** The users of the tenant, by first name, and their sign-ins (login to password "password"). */
    protected val users = linkedMapOf<String, User>()
    protected val documents = linkedMapOf<String, Document>()

    /**
     * A tenant of its own with these users (the first owns the documents, uploaded one minute
     * apart in the order given), and a group "Crew" of all but the first.
     */
    protected fun newTenant(people: List<String>, vararg filenames: String) {
        val key = UUID.randomUUID().toString().take(8)
        tenantId = "tenant-$key"
        store.tenants[tenantId] = Tenant(tenantId, "Tenant $key")
        people.forEach { name ->
            val login = "${name.lowercase()}-$key@example.com"
            store.accounts[login] = Account(login, "password")
            users[name] = User("user-${name.lowercase()}-$key", tenantId, login, name, "Tester", login).also { store.users[it.id] = it }
        }
        crewId = "group-$key"
        store.groups[crewId] = Group(crewId, tenantId, "Crew", 3, users.values.drop(1).map { it.id }.toMutableSet())
        val owner = users.values.first().id
        val start = System.currentTimeMillis() - 3_600_000
        filenames.forEachIndexed { i, name ->
            val date = Date(start + i * 60_000L)
            documents[name] = Document("document-$key-$i", tenantId, owner, date).apply {
                versions.add(Version(1, name, "text/plain", name.toByteArray(), owner, date))
                users.addAll(this@UserSteps.users.values.map { it.id })
                store.documents[id] = this
            }
        }
    }

    protected fun signIn(name: String): Activity = AppHost.signIn(users[name]!!.login, "password").get()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One frame of the screen: its time passes, it lays out what changed, and its drawing moves
     * on what scrolls or slides (drawers, pages).
     */
    protected fun frame(activity: Activity? = null) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        activity?.let { AppHost.views(it.window.decorView).forEach { view -> view.computeScroll() } }
    }

    /** Opens the drawer, taps the option and lets the drawer slide shut, frame by frame. */
    protected fun chooseInDrawer(home: Activity, optionId: Int) {
        val drawer = home.findViewById<DrawerLayout>(R.id.home_drawer_layout)
        val option = AppHost.await("the option in the drawer") { home.findViewById<View>(optionId) }
        drawer.openDrawer(GravityCompat.START, false)
        idle()
        option.performClick()
        AppHost.await("the drawer to close") {
            frame(home)
            true.takeIf { !drawer.isDrawerOpen(GravityCompat.START) }
        }
        idle()
    }

    /** The app started again from the launcher, signed in already. */
    protected fun relaunch(previous: Activity): Activity {
        previous.finish()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, launch).setup()
        val next = AppHost.await("the home screen") { shadowOf(checkIn.get()).nextStartedActivity }
        return AppHost.startActivity(checkIn, next).get()
    }

    /** The activity the app asked the system to start from this one, started. */
    protected fun next(from: Activity): Activity {
        val intent = AppHost.await("the next screen") { shadowOf(from).nextStartedActivityForResult?.intent }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The system hands the result of a finished activity back to the one that started it. */
    protected fun returnResult(finished: Activity, to: Activity) {
        AppHost.await("the result") { finished.isFinishing.takeIf { it } }
        shadowOf(to).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        idle()
    }

    protected fun toolbar(activity: Activity): Toolbar =
        AppHost.views(activity.window.decorView).filterIsInstance<Toolbar>().first { it.isShown }

    /** Taps an item of the toolbar's menu, as its overflow does. */
    protected fun menuAction(activity: Activity, itemId: Int) {
        AppHost.await("the menu item") { toolbar(activity).menu.findItem(itemId) }
        toolbar(activity).menu.performIdentifierAction(itemId, 0)
        idle()
    }

    protected fun clickInLatestDialog(viewId: Int) {
        val view = AppHost.await("a dialog with the option") {
            (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.findViewById<View>(viewId)
        }
        view.performClick()
        idle()
    }

    /** The texts on the screen, top to bottom, without those of the pages beside it. */
    protected fun visibleTexts(activity: Activity): List<String> =
        AppHost.views(activity.window.decorView).filter { it is TextView && onScreen(it) && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    /** The view on the screen that holds this text. */
    protected fun textView(activity: Activity, text: String): View = try {
        AppHost.await("\"$text\" on the screen", 10_000) {
            frame(activity)
            AppHost.views(activity.window.decorView).firstOrNull { it is TextView && onScreen(it) && it.text.toString() == text }
        }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; it shows ${visibleTexts(activity)}")
    }

    /** The view with this id around the text, the item a user taps. */
    protected fun itemAround(activity: Activity, text: String, itemId: Int): View {
        var view = textView(activity, text)
        while (view.id != itemId) view = view.parent as View
        return view
    }

    protected fun awaitTexts(activity: Activity, vararg texts: String): List<String> = try {
        AppHost.await("${texts.toList()} on the screen", 15_000) { frame(activity); visibleTexts(activity).takeIf { it.containsAll(texts.toList()) } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; it shows ${visibleTexts(activity)}")
    }

    /**
     * Which of the names the screen shows, in its order, once that is the expected list (or after
     * ten seconds, for the assertion to tell).
     */
    protected fun shownOf(activity: Activity, names: Collection<String>, expected: List<String>): List<String> {
        fun shown() = visibleTexts(activity).filter { it in names }
        runCatching { AppHost.await("$expected", 10_000) { frame(activity); shown().takeIf { it == expected } } }
        return shown()
    }
}
