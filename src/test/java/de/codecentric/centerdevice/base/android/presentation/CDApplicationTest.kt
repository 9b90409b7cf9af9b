package de.codecentric.centerdevice.base.android.presentation

import android.app.NotificationManager
import android.content.Context
import android.os.Looper

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.net.serverUrl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import timber.log.Timber

/**
 * Robolectric starts CDApplication, the manifest's application: its onCreate builds the Dagger
 * graph, injects the application and runs the core set-up on the job executor; the result comes
 * back on the main thread, where the upload and download controllers are started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CDApplication::class)
class CDApplicationTest {

    @Test
    fun startBuildsTheGraphRunsTheCoreSetUpAndStartsTheControllers() {
        val logs = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logs) { logs.add(message) }
            }
        })
        val application = RuntimeEnvironment.getApplication() as CDApplication

        // The set-up reports back through the main looper once the job executor has run it.
        val deadline = System.currentTimeMillis() + 10_000
        while (synchronized(logs) { "isSetupSuccess: true" !in logs } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The controllers' first queue steps run on the executor and report back on the main
        // looper too.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(synchronized(logs) { "isSetupSuccess: true" in logs })
        assertEquals(serverUrl("https://api.docvault.example:443/v2/"), DataPrefProvider.getRestServerUrl())
        assertEquals(serverUrl("https://auth.docvault.example:443/"), DataPrefProvider.getAuthServerUrl())
        assertTrue(application.databaseList().contains("General"))

        // The notifications controller that the upload and download controllers share made its
        // channels.
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(notificationManager.getNotificationChannel(application.getString(R.string.notification_channel_id)))
    }
}
