package de.codecentric.centerdevice.base.android

import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import server.StandInSeed

/**
 * The start (README: `mvn -B test -Dtest=AppStart`): the app starts from the launcher against the
 * stand-in server, a seeded user signs in on the sign-in screen and lands on the home screen with
 * the collections of their tenant. Prints what the screen shows and writes
 * target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun signsInAndShowsTheTenantsCollections() {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD).get()
        assertEquals(HomeActivity::class.java, home.javaClass)

        val collections = AppHost.server.store.collections.values
            .filter { it.tenantId == StandInSeed.TENANT_ACME }.map { it.name }
        val texts = AppHost.awaitCollections(home, collections)

        println("The screen shows:")
        texts.forEach { println("  $it") }
        println("Screenshot: ${AppHost.screenshot(home, "home").absolutePath}")
        assertTrue(texts.containsAll(collections))
    }
}
