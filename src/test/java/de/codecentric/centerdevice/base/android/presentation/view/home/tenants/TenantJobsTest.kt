/*
 * Covers choosing among a user's tenants through the Session helpers. Each test creates tenants
 * and accounts in the in-process server store and signs in. It then either works the home screen's
 * drawer (listing tenants, switching, checking loaded settings) or answers one of the tenant
 * dialogs shown when the signed-in tenant cannot be used: an expired test tenant, a tenant that
 * enforces two-factor sign-in, or a tenant named in a link that does not exist. pickInDialog is
 * shared by these dialog cases and confirms only after checking that OK is enabled. One test
 * blocks a tenant after sign-in and expects the next screen opened to lead to check-in.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.tenants

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.ExpiredTestTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.SelectTenantFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.manager.tenantDialog.TenantMFAEnforcedFragmentDialog
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity
import de.codecentric.centerdevice.base.android.presentation.view.checkin.Session
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

import com.google.gson.JsonParser

import server.Tenant

/** Jobs 8-14: the tenants drawer, switching tenant, the current tenant's settings, and leaving a tenant. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TenantJobsTest : AppTest() {

    /**
     * JUnit builds a new instance for each test, so every test gets freshly created tenants for
     * these two fields.
     */
    private val alpha = Session.tenant("Alpha")
    private val bravo = Session.tenant("Bravo")

    /**
     * Returns once the name is among the screen's texts.
     */
    private fun showsCollection(activity: android.app.Activity, name: String) =
        Session.await("'$name' on the screen") { AppHost.screenTexts(activity).takeIf { name in it } }

    /** Opens the drawer and taps its header, which swaps the options for the tenants list. */
    private fun openTenantsList(home: ActivityController<HomeActivity>) {
        Session.openDrawer(home.get())
        home.get().findViewById<View>(R.id.home_drawer_user_container).performClick()
    }

    /** The sign-in ends in dialog tag on the check-in screen; the user picks tenant there and confirms. */
    private fun pickInDialog(checkIn: ActivityController<out androidx.fragment.app.FragmentActivity>, tag: String, title: String, tenant: Tenant) {
        // The dialog is found by its fragment tag, and its window's decor view is searched for
        // texts.
        val dialog = Session.dialog(checkIn.get(), tag).window!!.decorView
        // The title tells which dialog is up before any tap.
        Session.find(dialog, title)
        // OK can be tapped only once a tenant is picked.
        assertFalse(Session.find(dialog, "OK").isEnabled)
        Session.tap(dialog, tenant.name)
        assertTrue(Session.find(dialog, "OK").isEnabled)
        // Confirming lets check-in or home continue with the picked tenant.
        Session.tap(dialog, "OK")
    }

    @Test
    fun job8_theTenantsDrawerListsTheUsersTenants() {
        val home = Session.home(Session.signIn(Session.account(alpha, bravo)))
        openTenantsList(home)
        // containsAll accepts the two names in any order.
        Session.await("both tenants in the drawer") { AppHost.screenTexts(home.get()).takeIf { it.containsAll(listOf("Alpha", "Bravo")) } }
    }

    @Test
    fun job8_tenantsTheUserCannotSwitchToAreLeftOut() {
        // Only "Kept" can be switched to: "Blocked" has status blocked, and "Closed" is expired
        // and cancelled.
        val home = Session.home(Session.signIn(Session.account(Session.tenant("Kept"), Session.tenant("Blocked", status = "blocked"),
            Session.tenant("Closed", expired = true).apply { cancelled = true })))
        // One tenant left: the header has no arrow and opens no list.
        Session.await("the arrow gone") { home.get().findViewById<View>(R.id.home_drawer_arrow).takeIf { it.visibility == View.GONE } }
        // Without a listener, tapping the header cannot open a tenants list.
        assertFalse(home.get().findViewById<View>(R.id.home_drawer_user_container).hasOnClickListeners())
    }

    /** The user of Alpha and Bravo, each with a collection, on the home screen, which shows Alpha's. */
    private fun homeOfAlphaAndBravo(): ActivityController<HomeActivity> {
        Session.collection(alpha, "Alpha files")
        Session.collection(bravo, "Bravo files")
        // The home screen is opened once the first tenant's collection is shown.
        return Session.home(Session.signIn(Session.account(alpha, bravo)), "Alpha files")
    }

    @Test
    fun job9_switchingTenantShowsTheOtherTenantsCollections() {
        val home = homeOfAlphaAndBravo()

        openTenantsList(home)
        Session.tap(home.get().window.decorView, "Bravo")
        showsCollection(home.get(), "Bravo files")
        Session.await("Bravo in the drawer's header") { home.get().findViewById<TextView>(R.id.home_drawer_tenant_name).takeIf { it.text.toString() == "Bravo" } }
        // After the switch, the app's database list holds a database named by the second tenant's
        // id.
        assertTrue(RuntimeEnvironment.getApplication().databaseList().contains(bravo.id))
    }

    @Test
    fun job10_theTenantAndTheUsersSettingsAreLoaded() {
        val tenant = Session.tenant("Plain")
        val login = Session.account(tenant)
        // The user's stored settings turn the document date mode on and set sort modes: full-text
        // results by score descending, filtered lists by filename ascending.
        AppHost.server.store.settingsOf(Session.userOf(tenant)).apply {
            addProperty("document-date-mode", true)
            add("documents-sort-mode", JsonParser.parseString(
                """{"fulltext":{"field":"score","order":"desc"},"filter":{"field":"filename","order":"asc"}}"""))
        }
        val home = Session.home(Session.signIn(login)).get()

        // The helper's display name for the account's user is shown in the drawer.
        assertEquals("Jo Tester", home.findViewById<TextView>(R.id.home_drawer_username).text.toString())
        // This tenant keeps workflows, unlike the next test's, so the to-do entry is visible.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.option_drawer_to_do).visibility)
        assertTrue(PresentationSharedPreferences.isDocumentDateModeEnabled)
        // The filter sort field is read from the stored JSON above.
        assertEquals("filename", PresentationSharedPreferences.documentSortSettings.documentSortMode.filter.field)
    }

    @Test
    fun job10_withoutWorkflowsTheDrawerOffersNoRequestsAndTheDateModeIsOff() {
        val tenant = Session.tenant("No workflows").apply { workflowsEnabled = false }
        val login = Session.account(tenant)
        AppHost.server.store.settingsOf(Session.userOf(tenant)).addProperty("document-date-mode", true)
        val home = Session.home(Session.signIn(login)).get()

        assertEquals(View.GONE, home.findViewById<View>(R.id.option_drawer_to_do).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.option_drawer_my_requests).visibility)
        // The date mode stays off although the stored setting is true, because this tenant has
        // workflows disabled.
        assertFalse(PresentationSharedPreferences.isDocumentDateModeEnabled)
    }

    @Test
    fun job11_anExpiredTestTenantIsLeftForAnotherTenant() {
        val other = Session.tenant("Other")
        Session.collection(other, "Other files")
        // The expired test tenant comes first, with a usable tenant beside it.
        val checkIn = Session.signIn(Session.account(Session.tenant("Trial", status = "test", expired = true), other))
        pickInDialog(checkIn, ExpiredTestTenantFragmentDialog.TAG,
            checkIn.get().getString(R.string.switchable_test_tenant_expired_dialog_title), other)
        // startNext follows check-in to the screen it opens next, which must show the other
        // tenant's collection.
        showsCollection(Session.startNext(checkIn).get(), "Other files")
    }

    @Test
    fun job11_withOnlyTheExpiredTenantTheUserCanOnlyLogOut() {
        val checkIn = Session.signIn(Session.account(Session.tenant("Trial", status = "test", expired = true)))
        val firstPage = Session.signInPage(checkIn)
        val dialog = Session.dialog(checkIn.get(), ExpiredTestTenantFragmentDialog.TAG).window!!.decorView
        val list = dialog.findViewById<RecyclerView>(R.id.tenantList)
        // Polls until the loading spinner is no longer visible, so the item count below is read
        // after loading.
        Session.await("the tenants loaded") { list.adapter!!.takeIf { dialog.findViewById<View>(R.id.tenantLoadingProgressbar).visibility != View.VISIBLE } }
        // The expired tenant is not offered, so the list is empty and logging out is the only way
        // on.
        assertEquals(0, list.adapter!!.itemCount)
        Session.tap(dialog, "Log out")
        // Compared by identity, so only a newly built sign-in page counts.
        Session.await("a new sign-in page") { Session.signInPage(checkIn).takeIf { it !== firstPage } }
    }

    @Test
    fun job12_aTenantThatEnforcesTwoFactorSignInIsLeftForAnotherTenant() {
        val other = Session.tenant("Other")
        Session.collection(other, "Other files")
        val strict = Session.tenant("Strict", mfaEnforced = true)
        val checkIn = Session.signIn(Session.account(strict, other))
        pickInDialog(checkIn, TenantMFAEnforcedFragmentDialog.TAG,
            checkIn.get().getString(R.string.mfa_enforced_but_not_enabled_message, "Strict"), other)
        showsCollection(Session.startNext(checkIn).get(), "Other files")
    }

    @Test
    fun job12_aUserWithTwoFactorSignInUsesTheEnforcingTenant() {
        val strict = Session.tenant("Strict", mfaEnforced = true)
        Session.collection(strict, "Strict files")
        val login = Session.account(strict)
        // With two-factor sign-in enabled on the account, the enforcing tenant is accepted and
        // home shows its collection.
        AppHost.server.store.accounts[login]!!.mfaEnabled = true
        showsCollection(Session.home(Session.signIn(login)).get(), "Strict files")
    }

    @Test
    fun job13_aBlockedTenantForcesLogout() {
        val tenant = Session.tenant("Soon blocked")
        Session.collection(tenant, "Blocked files")
        val home = Session.home(Session.signIn(Session.account(tenant)))
        showsCollection(home.get(), "Blocked files")

        // Blocked while the user is on the home screen; the user then opens the documents.
        tenant.status = "blocked"
        Session.openDrawer(home.get())
        home.get().findViewById<View>(R.id.option_drawer_documents).performClick()
        // A frame is drawn on each poll so the app can act on the click's result. The next started
        // activity is expected to be check-in.
        val checkIn = Session.await("check-in") { Session.drawFrame(home.get()); shadowOf(home.get()).nextStartedActivity }
        assertEquals(CheckInActivity::class.java.name, checkIn.component!!.className)
        // Signed out: check-in shows the sign-in page.
        Session.signInPage(AppHost.startActivity(home, checkIn))
    }

    @Test
    fun job14_anUnknownRequestedTenantLetsTheUserPickAnother() {
        homeOfAlphaAndBravo()

        // A link naming a tenant and collection id that are not in the store.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.docservice.example/tenant/tenant-gone/collection/collection-gone"))
        // The cast is needed because startNext returns a general controller.
        val home = Session.startNext(Session.launch(link)) as ActivityController<HomeActivity>
        pickInDialog(home, SelectTenantFragmentDialog.TAG, home.get().getString(R.string.dialog_selected_tenant_unavailable_label), bravo)
        showsCollection(home.get(), "Bravo files")
    }

    @Test
    fun job14_thePickStillSwitchesWhenTheScreenWasRecreatedMeanwhile() {
        homeOfAlphaAndBravo()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.docservice.example/tenant/tenant-gone/collection/collection-gone"))
        val home = Session.startNext(Session.launch(link)) as ActivityController<HomeActivity>
        // Waits for the dialog before recreate, so the pick is made in the dialog of the recreated
        // screen.
        Session.dialog(home.get(), SelectTenantFragmentDialog.TAG)
        home.recreate()
        pickInDialog(home, SelectTenantFragmentDialog.TAG, home.get().getString(R.string.dialog_selected_tenant_unavailable_label), bravo)
        showsCollection(home.get(), "Bravo files")
    }
}
