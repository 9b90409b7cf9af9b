package de.codecentric.centerdevice.base.android.presentation.view.webBrowser

import android.webkit.WebView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import server.StandInSeed

/**
 * Job 70: a web page shown inside the app. Nothing in the app starts WebBrowserActivity (links
 * open in the phone's browser), so the system starts it here with the intent it makes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebBrowserJobsTest : AppTest() {

    @Test
    fun showsTheWebPageItIsGiven() {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        val page = "${AppHost.server.baseUrl}/authorize"
        val browser = AppHost.startActivity(home, WebBrowserActivity.newIntent(home.get(), page)).get()

        assertEquals(page, shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
