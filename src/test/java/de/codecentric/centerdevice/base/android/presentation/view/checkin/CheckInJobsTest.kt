package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.infrastructure.NotificationsService
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import server.Account
import server.DocumentCollection
import server.Tenant
import server.User

import java.time.Duration
import java.util.UUID

/** Jobs 1-7: start, routing a launch, sign-in, the stored session, token refresh, push token, logout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CheckInJobsTest : AppTest() {

    // Job 1 (the application's set-up) is CDApplicationTest's; every test here starts from it.

    @Test
    fun job2_aLaunchIsRoutedByItsIntent() {
        val tenant = Session.tenant("Routing")
        val collection = Session.collection(tenant, "Routed")
        Session.home(Session.signIn(Session.account(tenant)), "Routed")

        val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.docservice.example/tenant/${tenant.id}/collection/${collection.id}"))
        val home = Session.startNext(Session.launch(deepLink))
        assertEquals(HomeActivity::class.java.name, home.intent.component!!.className)
        assertEquals("CollectionOrFolderActivity", Session.next(home).component!!.shortClassName.substringAfterLast('.'))

        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://files/note.txt"))
        val upload = Session.next(Session.launch(share))
        assertEquals("UploadFilesActivity", upload.component!!.shortClassName.substringAfterLast('.'))
        assertEquals(Intent.ACTION_SEND, upload.action)
    }

    @Test
    fun job2_aLinkThatNamesNoDocumentFolderOrCollectionOpensTheBrowser() {
        val tenant = Session.tenant("Links").also { Session.collection(it, "Linked") }
        Session.home(Session.signIn(Session.account(tenant)), "Linked")
        val url = "https://app.docservice.example/settings/profile"
        val browser = Session.next(Session.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url))))
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
        assertNull(browser.component)
    }

    @Test
    fun job3_signInPageRefusedCodeAndErrorRedirectReloadTheSignIn() {
        Session.startPhone()
        val checkIn = Session.launch()
        val webView = Session.signInPage(checkIn)
        val pageUrl = shadowOf(webView).lastLoadedUrl

        // A link on the page opens in the web view; then the server sends the user back with an
        // error: the sign-in starts again at the sign-in page.
        val link = pageUrl.substringBefore("authorize") + "help"
        webView.webViewClient.shouldOverrideUrlLoading(webView, link)
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
        webView.webViewClient.shouldOverrideUrlLoading(webView, "https://www.docservice.example/?error=access_denied")
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)

        // A code the token endpoint refuses: the sign-in page is loaded afresh and nothing else starts.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "https://www.docservice.example/?code=not-a-code")
        Session.await("the sign-in page reloaded") { shadowOf(webView).reloadInvocations.takeIf { it > 0 } }
        assertNull(shadowOf(checkIn.get()).nextStartedActivity)

        // The user signs in on the reloaded page, and this time the sign-in goes on to home.
        val tenant = Session.tenant("Retry").also { Session.collection(it, "Retried") }
        val page = Uri.parse(pageUrl)
        val redirect = AppHost.server.signIn(Session.account(tenant), Session.PASSWORD,
            page.getQueryParameter("client_id")!!, page.getQueryParameter("redirect_uri")!!)!!
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        Session.home(checkIn, "Retried")
    }

    @Test
    fun job4_aStoredSessionGoesStraightToHome() {
        val tenant = Session.tenant("Resume").also { Session.collection(it, "Resumed") }
        Session.home(Session.signIn(Session.account(tenant)), "Resumed")
        val checkIn = Session.launch()
        assertEquals(HomeActivity::class.java.name, Session.next(checkIn).component!!.className)
        assertTrue(AppHost.views(checkIn.get().window.decorView).none { it is WebView })
    }

    @Test
    fun job5_anExpiredAccessTokenIsRefreshedOnTheWay() {
        val tenant = Session.tenant("Refresh").also { Session.collection(it, "Refreshed") }
        Session.home(Session.signIn(Session.account(tenant)), "Refreshed")
        AppHost.server.revokeAccessTokens()
        Session.collection(tenant, "Made while signed out")

        val home = Session.startNext(Session.launch())
        Session.await("the collection made meanwhile") { AppHost.screenTexts(home.get()).takeIf { "Made while signed out" in it } }
    }

    @Test
    fun job6_signInRegistersThePhonesPushToken() {
        val tenant = Session.tenant("Push")
        Session.home(Session.signIn(Session.account(tenant)))
        val registered = AppHost.server.store.pushTokens[Session.PUSH_TOKEN]!!
        assertEquals(Session.userOf(tenant), registered.userId)
        assertEquals("fcm", registered.deviceType)
    }

    @Test
    fun job7_logoutUnregistersTheTokenWipesTheDataAndReturnsToCheckIn() {
        val tenant = Session.tenant("Logout").also { Session.collection(it, "Left") }
        val home = Session.home(Session.signIn(Session.account(tenant)), "Left")
        assertTrue(RuntimeEnvironment.getApplication().databaseList().contains(tenant.id))

        Session.openDrawer(home.get())
        home.get().findViewById<View>(R.id.option_drawer_logout).performClick()
        val dialog = Session.await("the logout dialog") { Session.drawFrame(home.get()); ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.md_buttonDefaultPositive).performClick()

        val checkIn = Session.next(home)
        assertEquals(CheckInActivity::class.java.name, checkIn.component!!.className)
        assertTrue(checkIn.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(AppHost.server.store.pushTokens[Session.PUSH_TOKEN]?.userId == Session.userOf(tenant))
        assertFalse(RuntimeEnvironment.getApplication().databaseList().contains(tenant.id))
        // Back at check-in, the sign-in page is shown again.
        Session.signInPage(AppHost.startActivity(home, checkIn))
    }
}

/**
 * What the check-in and tenant job tests share: a person of their own on the stand-in server
 * (so the seeded users stay as they are), the phone's part of a launch, the user's part of the
 * sign-in page (the page's form answer is the server's signIn), and waiting with the clock
 * running, for the app's delayed steps.
 */
object Session {
    const val PASSWORD = "j12-password"
    const val PUSH_TOKEN = "push-token-of-this-phone"

    private fun unique() = UUID.randomUUID().toString().take(8)

    fun tenant(name: String, status: String = "active", expired: Boolean = false, mfaEnforced: Boolean = false) =
        Tenant("tenant-$name-${unique()}".lowercase(), name, status, expired, mfaEnforced = mfaEnforced)

    fun userOf(tenant: Tenant) = "user-${tenant.id}"

    /** A new person with one user in each tenant given, the first being the one the sign-in picks. */
    fun account(vararg tenants: Tenant): String = synchronized(AppHost.server.store) {
        val store = AppHost.server.store
        val login = "j12-${unique()}@example.com"
        store.accounts[login] = Account(login, PASSWORD)
        tenants.forEach {
            store.tenants[it.id] = it
            store.users[userOf(it)] = User(userOf(it), it.id, login, "Jo", "Tester", login)
        }
        login
    }

    fun collection(tenant: Tenant, name: String): DocumentCollection = synchronized(AppHost.server.store) {
        DocumentCollection("collection-${unique()}", tenant.id, name, userOf(tenant))
            .also { AppHost.server.store.collections[it.id] = it }
    }

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<CheckInActivity> =
        Robolectric.buildActivity(CheckInActivity::class.java, intent).setup()

    fun signInPage(checkIn: ActivityController<out Activity>): WebView = await("the sign-in page") {
        AppHost.views(checkIn.get().window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null }
    }

    /** The phone's part before a sign-in: it starts WorkManager and hands the app its push token. */
    fun startPhone() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "de.centerdevice.android.androidx-startup")
        Robolectric.buildService(NotificationsService::class.java).create().get().onNewToken(PUSH_TOKEN)
    }

    /** The phone starts the app, the user signs in on the page; returns the check-in screen. */
    fun signIn(login: String): ActivityController<CheckInActivity> {
        startPhone()
        val checkIn = launch()
        val webView = signInPage(checkIn)
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        val redirect = AppHost.server.signIn(login, PASSWORD, page.getQueryParameter("client_id")!!, page.getQueryParameter("redirect_uri")!!)!!
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        return checkIn
    }

    fun next(from: ActivityController<out Activity>): Intent = await("the next activity") { shadowOf(from.get()).nextStartedActivity }

    fun startNext(from: ActivityController<out Activity>) = AppHost.startActivity(from, next(from))

    /**
     * The home screen the sign-in leads to, once it shows its tenant's name and these of its
     * collections (its first load done, as a user waits for it before a launch or a logout).
     */
    @Suppress("UNCHECKED_CAST")
    fun home(checkIn: ActivityController<out Activity>, vararg collections: String): ActivityController<HomeActivity> {
        val home = startNext(checkIn) as ActivityController<HomeActivity>
        await("the tenant on the home screen") { home.get().findViewById<TextView>(R.id.home_drawer_tenant_name).text.takeIf { it.isNotEmpty() } }
        await("the collections ${collections.toList()}") { AppHost.screenTexts(home.get()).takeIf { it.containsAll(collections.toList()) } }
        return home
    }

    fun <T> await(what: String, value: () -> T?): T = AppHost.await(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        value()
    }

    /** The shown text view under root whose text is text. */
    fun find(root: View, text: String) = await("'$text'") {
        AppHost.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
    }

    fun tap(root: View, text: String) = find(root, text).performClick()

    /** The phone draws the window once, which moves on its animations (the drawer's slide). */
    fun drawFrame(activity: Activity) = activity.window.decorView.let {
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
    }

    /** The user opens the drawer with the toolbar's button. */
    fun openDrawer(activity: Activity) {
        AppHost.views(activity.window.decorView).first { it.contentDescription == activity.getString(R.string.drawer_open) }.performClick()
        val drawer = AppHost.views(activity.window.decorView).filterIsInstance<DrawerLayout>().first()
        await("the open drawer") { drawFrame(activity); drawer.isDrawerOpen(GravityCompat.START).takeIf { it } }
    }

    fun dialog(activity: FragmentActivity, tag: String): Dialog = await("the dialog $tag") {
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }
    }
}
