package de.codecentric.centerdevice.base.android

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The phone's part that AppHost leaves out, for the job tests of notifications, deep links,
 * settings and permissions.
 */
object PhoneHost {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * WorkManager ends with the app's process, as on a phone: Robolectric gives each test a new
     * application but keeps WorkManager's instance and its constraint trackers, made with the last
     * one, and the start-up that makes it (AppTest.endProcess empties the app's own preference holders).
     */
    fun endWorkManager() {
        setStatic(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDelegatedInstance", null)
        setStatic(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDefaultInstance", null)
        setStatic(Class.forName("androidx.work.impl.constraints.trackers.Trackers"), "sInstance", null)
        setStatic(Class.forName("androidx.startup.AppInitializer"), "sInstance", null)
    }

    /**
     * The phone is online on a validated network (what WorkManager's network constraint asks), and
     * its app process has its default name, the package's (Robolectric leaves it null, and
     * WorkManager runs work only in the default process).
     */
    fun online() {
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun setStatic(type: Class<*>, name: String, value: Any?) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }
}
