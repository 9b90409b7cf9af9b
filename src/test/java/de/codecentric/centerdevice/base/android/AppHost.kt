package de.codecentric.centerdevice.base.android

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView

import androidx.core.content.FileProvider

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.cache.prefCache.FCMTokenStorage
import de.codecentric.centerdevice.base.android.presentation.infrastructure.NotificationsService
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity

import org.junit.After
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import server.StandInServer

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The host's part for tests that run the app against the stand-in server: the server (a new one
 * for each test), the launcher that starts the app's first screen, the web view's page loads on the
 * sign-in screen, and the system starting the activity the app asks for. Everything else is the
 * app's own code. A test class that extends AppTest has the app pointed at the server before
 * Robolectric creates CDApplication.
 */
object AppHost {

    /** The stand-in server of the running test: each test gets its own, freshly seeded. */
    lateinit var server: StandInServer
        private set

    /** Starts a stand-in server and points the app's REST, auth and web URLs at it (read by serverUrl). */
    fun pointAppAtServer() {
        server = StandInServer.start()
        System.setProperty("centerdevice.server", server.baseUrl)
        if (timber.log.Timber.treeCount() == 0) timber.log.Timber.plant(object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("LOG $message ${t?.let { android.util.Log.getStackTraceString(it) } ?: ""}")
            }
        })
    }

    /**
     * Taps the launcher icon, signs in on the sign-in screen as a user would and starts the
     * activity the app then asks for (HomeActivity); returns it once it is resumed.
     */
    fun signIn(login: String, password: String): ActivityController<out Activity> {
        // The phone starts the app's content providers with its process (WorkManager's start-up).
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "de.centerdevice.android.androidx-startup")
        // Play services' part: the phone's push service hands the app its token before sign-in.
        Robolectric.buildService(NotificationsService::class.java).create().get().onNewToken("push-token-of-this-phone")
        shadowOf(Looper.getMainLooper()).idle()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, launch).setup()
        val webView = await("the sign-in page") {
            views(checkIn.get().window.decorView).filterIsInstance<WebView>()
                .firstOrNull { shadowOf(it).lastLoadedUrl != null }
        }
        val client = webView.webViewClient
        val pageUrl = shadowOf(webView).lastLoadedUrl
        client.onPageStarted(webView, pageUrl, null)
        val page = fetch(pageUrl, shadowOf(webView).lastAdditionalHttpHeaders.orEmpty())
        client.onPageFinished(webView, pageUrl)

        val redirect = submitForm(pageUrl, page, login, password)
        // A real web view asks its client about a server redirect before following it.
        client.shouldOverrideUrlLoading(webView, redirectRequest(redirect))

        val next = await("the activity after sign-in") { shadowOf(checkIn.get()).nextStartedActivity }
        return startActivity(checkIn, next)
    }

    /**
     * Waits until the home screen shows these collections, as a user waits for the screen before
     * acting on it: its first load writes them to the tenant's database, which a link, a
     * notification or a new launch may close and open again. Gives the texts the screen shows.
     */
    fun awaitCollections(home: Activity, names: Collection<String>): List<String> =
        await("the collections $names on the home screen") { screenTexts(home).takeIf { it.containsAll(names) } }

    /** What the system does when an activity starts another: pauses it, starts the new one, stops it. */
    fun startActivity(from: ActivityController<out Activity>, intent: Intent): ActivityController<out Activity> {
        from.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val started = Robolectric.buildActivity(type, intent).setup()
        from.stop()
        return started
    }

    /**
     * Runs the main looper (where the app's background work reports back) until value gives
     * non-null, at most timeoutMillis.
     */
    fun <T> await(what: String, timeoutMillis: Long = 60_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Every view under root, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }
            ?: emptyList())

    /** The texts the screen shows: every shown TextView's text, top to bottom as laid out. */
    fun screenTexts(activity: Activity): List<String> =
        views(activity.window.decorView)
            .filter { it is TextView && it.isShown && it.text.isNotBlank() }
            .map { (it as TextView).text.toString() }

    /** Draws the activity's window into target/screenshots/<name>.png. */
    fun screenshot(activity: Activity, name: String): File {
        val decorView = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun fetch(url: String, headers: Map<String, String>): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /** Fills the page's form (login and password fields, hidden fields as they are), sends it, returns the redirect. */
    private fun submitForm(pageUrl: String, page: String, login: String, password: String): String {
        val action = Regex("<form[^>]*action=\"([^\"]*)\"").find(page)!!.groupValues[1]
        val fields = Regex("<input([^>]*)>").findAll(page).map { it.groupValues[1] }.mapNotNull { input ->
            val name = Regex("name=\"([^\"]*)\"").find(input)?.groupValues?.get(1) ?: return@mapNotNull null
            val type = Regex("type=\"([^\"]*)\"").find(input)?.groupValues?.get(1)
            val value = Regex("value=\"([^\"]*)\"").find(input)?.groupValues?.get(1)
                ?.replace("&quot;", "\"")?.replace("&lt;", "<")?.replace("&amp;", "&")
            name to when (type) {
                "email" -> login
                "password" -> password
                else -> value ?: ""
            }
        }
        val body = fields.joinToString("&") { (name, value) -> "$name=${URLEncoder.encode(value, "UTF-8")}" }
        val connection = URL(URL(pageUrl), action).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        if (connection.responseCode != 302) throw AssertionError("The sign-in form was answered with ${connection.responseCode}")
        return connection.getHeaderField("Location")
    }

    private fun redirectRequest(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}

/** Base of the tests that run the app against the stand-in server. */
abstract class AppTest {

    /**
     * A phone runs each test's app in a new process; in one test JVM the app's preference holders
     * and the libraries' singletons would hand the next test this test's session and application,
     * so they are emptied after it.
     */
    @After
    fun endProcess() {
        listOf(DataPrefProvider, AuthPrefProvider, FCMTokenStorage, PresentationSharedPreferences).forEach { holder ->
            holder.javaClass.declaredFields.filter {
                SharedPreferences::class.java.isAssignableFrom(it.type) || SharedPreferences.Editor::class.java.isAssignableFrom(it.type)
            }.forEach { it.isAccessible = true; it.set(holder, null) }
        }
        PresentationSharedPreferences.javaClass.getDeclaredField("homeScreensList").apply { isAccessible = true }.set(null, "")
        // WorkManager, its start-up and FileProvider's roots were made with this test's application.
        setStatic("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance")
        setStatic("androidx.work.impl.WorkManagerImpl", "sDefaultInstance")
        setStatic("androidx.work.impl.constraints.trackers.Trackers", "sInstance")
        setStatic("androidx.startup.AppInitializer", "sInstance")
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The next test's app talks to a server of its own, as seeded.
        AppHost.server.stop()
        AppHost.pointAppAtServer()
    }

    private fun setStatic(type: String, name: String) =
        Class.forName(type).getDeclaredField(name).apply { isAccessible = true }.set(null, null)

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAppAtServer() = AppHost.pointAppAtServer()
    }
}
