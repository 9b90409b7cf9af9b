/*
 * Drives the app's workflow screens against the server's in-memory store. Each test seeds a tenant
 * with newTenant, then makes its requests in one of two ways: request puts them straight into
 * store.workflows, and requestFor taps through the document menu, the people picker and the
 * request form. Then a user signs in and moves through the drawer, the lists, the detail screen
 * and the dialogs. Outcomes are mostly polled with AppHost.await, because the app's server calls
 * finish later than the taps that start them. Each outcome is read back either from the store or
 * from the latest toast.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.presentation.view.UserSteps

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import server.DocumentCollection
import server.Workflow
import server.WorkflowResponse

import java.util.Date

/**
 * Jobs 52-54: workflow requests on a document, answered by the people asked, and the To-Do and
 * My-requests lists. Wanda owns the documents; Rick and Gus form the group "Crew".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WorkflowJobsTest : UserSteps() {

    /**
     * Asks one person and the group "Crew" through the UI. The single stored workflow must carry
     * the type, Rick's id, the group id and the comment that requestFor types.
     */
    @Test
    fun job52_startsAnApprovalRequestForAPersonAndAGroup() {
        newTenant(listOf("Wanda", "Rick", "Gus"), "plan.txt")
        val workflow = requestFor(signIn("Wanda"), "plan.txt", "Rick Tester", "Crew")
        // The record is found by its document id, because requestFor returns the screen and not
        // the server's record.
        val created = AppHost.await("the request on the server") { store.workflows.values.firstOrNull { it.documentId == documents["plan.txt"]!!.id } }
        assertEquals(listOf("approval", users["Rick"]!!.id, crewId, "Please approve"),
            listOf(created.type, created.users.single(), created.groups.single(), created.comment))
        // takeIf { it } turns false into null, so await keeps polling until the screen finishes.
        AppHost.await("the request screen to close") { workflow.isFinishing.takeIf { it } }
    }

    /**
     * Rick receives two requests and sends two. The open ones show on the default tab of To-Do and
     * My requests. The completed ones show only after the "completed" tab is chosen.
     */
    @Test
    fun job54_listsTheToDosAndMyRequestsStartedAndCompleted() {
        newTenant(listOf("Wanda", "Rick", "Gus"), "plan.txt", "done.txt", "memo.txt", "closed.txt")
        request("Wanda", "Rick", "plan.txt")
        // request stores this same instance in the store, so changing status and result here
        // changes the server's copy. The two completed requests cover both results, "confirmed"
        // and "rejected".
        request("Wanda", "Rick", "done.txt").apply { status = "completed"; result = "confirmed" }
        request("Rick", "Gus", "memo.txt")
        request("Rick", "Gus", "closed.txt").apply { status = "completed"; result = "rejected" }
        val home = signIn("Rick")

        chooseInDrawer(home, R.id.option_drawer_to_do)
        assertEquals(listOf("plan.txt"), awaitFilenames(home, "plan.txt"))
        textView(home, home.getString(R.string.workflow_completed)).performClick()
        assertEquals(listOf("done.txt"), awaitFilenames(home, "done.txt"))

        chooseInDrawer(home, R.id.option_drawer_my_requests)
        assertEquals(listOf("memo.txt"), awaitFilenames(home, "memo.txt"))
        textView(home, home.getString(R.string.workflow_completed)).performClick()
        assertEquals(listOf("closed.txt"), awaitFilenames(home, "closed.txt"))
    }

    /**
     * Rick answers with a comment and the positive button. The server must then hold his response
     * as "confirmed", and the request must be "completed".
     */
    @Test
    fun job53_theOneAskedApprovesARequestFromItsDocument() {
        newTenant(listOf("Wanda", "Rick"), "plan.txt")
        val asked = request("Wanda", "Rick", "plan.txt")
        val home = signIn("Rick")
        chooseInDrawer(home, R.id.option_drawer_to_do)
        (textView(home, "plan.txt").parent as View).performClick()

        val details = next(home)
        textView(details, "Respond").performClick()
        // The dialog appears only after the click is handled. Until then getLatestDialog or the
        // field lookup yields null, and await retries.
        AppHost.await("the answer's field") { (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<EditText>(R.id.multiline_clearable_edit) }
            .setText("Fine with me")
        clickInLatestDialog(R.id.md_buttonDefaultPositive)

        // read as the server leaves it after the call (it answers a call holding the store's lock)
        val (response, status) = AppHost.await("the answer on the server") {
            // The response and the status are paired inside one lock, so both come from the same
            // server state.
            synchronized(AppHost.server.store) { asked.responses.firstOrNull()?.let { it to asked.status } }
        }
        assertEquals(listOf(users["Rick"]!!.id, "confirmed", "Fine with me", "completed"),
            listOf(response.userId, response.result, response.comment, status))
    }

    /**
     * Two answers are put in before Wanda looks: Rick's with a comment and Gus's with an empty
     * one. Only Rick's entry should be followed by a quoted comment.
     */
    @Test
    fun job53_theCreatorReadsTheResponsesAndDeletesTheRequest() {
        newTenant(listOf("Wanda", "Rick", "Gus"), "plan.txt")
        val asked = request("Wanda", "Rick", "plan.txt", also = listOf("Gus"))
        asked.responses.add(WorkflowResponse(users["Rick"]!!.id, 1, "confirmed", "Looks good", Date()))
        asked.responses.add(WorkflowResponse(users["Gus"]!!.id, 1, "confirmed", "", Date()))
        val home = signIn("Wanda")
        chooseInDrawer(home, R.id.option_drawer_my_requests)
        (textView(home, "plan.txt").parent as View).performClick()

        val details = next(home)
        textView(details, "Responses").performClick()
        // Each responder by name, a comment under the one who made it.
        val texts = awaitTexts(next(details), "\"Looks good\"")
        // The quoted comment must be the text right after Rick's line. If no line starts that way,
        // indexOfFirst gives -1 and the first text is compared.
        assertEquals("\"Looks good\"", texts[texts.indexOfFirst { it.startsWith("Rick Tester approved") } + 1])
        // texts.toString() is the failure message, so all shown texts appear when Gus's line is
        // missing.
        assertTrue(texts.toString(), texts.any { it.startsWith("Gus Tester approved") })
        textView(details, "Delete").performClick()
        // Polls until the workflow's id is no longer a key of store.workflows.
        AppHost.await("the request gone from the server") { (asked.id !in store.workflows).takeIf { it } }
    }

    /**
     * On an approval the negative button records "rejected". On a "read" request the positive
     * button records "confirmed".
     */
    @Test
    fun theOneAskedRejectsAnApprovalAndConfirmsAReading() {
        newTenant(listOf("Wanda", "Rick"), "plan.txt", "memo.txt")
        val approval = request("Wanda", "Rick", "plan.txt")
        val reading = request("Wanda", "Rick", "memo.txt", "read")
        val home = signIn("Rick")
        chooseInDrawer(home, R.id.option_drawer_to_do)

        (textView(home, "plan.txt").parent as View).performClick()
        // The row click opens the detail screen, and next(home) returns it.
        textView(next(home), "Respond").performClick()
        clickInLatestDialog(R.id.md_buttonDefaultNegative)
        AppHost.await("the rejection") { approval.responses.firstOrNull()?.takeIf { it.result == "rejected" } }

        (textView(home, "memo.txt").parent as View).performClick()
        textView(next(home), "Respond").performClick()
        clickInLatestDialog(R.id.md_buttonDefaultPositive)
        AppHost.await("the reading confirmed") { reading.responses.firstOrNull()?.takeIf { it.result == "confirmed" } }
    }

    /**
     * The document joins a public collection. A request to Rick alone is then refused with a
     * specific error toast, no workflow of this tenant is stored, and the form stays open.
     */
    @Test
    fun aRequestThatLeavesADocumentOfAPublicCollectionHiddenIsRefused() {
        newTenant(listOf("Wanda", "Rick"), "public.txt")
        // The collection's id is derived from tenantId. Adding that id to the document's
        // collections is what places the document in it.
        val everyone = DocumentCollection("collection-${tenantId}", tenantId, "Everyone", users["Wanda"]!!.id, isPublic = true)
        store.collections[everyone.id] = everyone
        documents["public.txt"]!!.collections.add(everyone.id)
        val workflow = requestFor(signIn("Wanda"), "public.txt", "Rick Tester")

        // This first waits for any non-empty toast and then compares its exact text. A wrong
        // message therefore fails the assertion instead of timing out.
        AppHost.await("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } }
        assertEquals(workflow.getString(R.string.error_document_can_not_be_seen_by_everyone), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Workflow>(), store.workflows.values.filter { it.tenantId == tenantId })
        assertFalse(workflow.isFinishing)
    }

    @Test
    fun aRequestTheServerRefusesForAnotherReasonSaysSo() {
        newTenant(listOf("Wanda", "Rick"), "plan.txt")
        // Rick leaves the tenant while Wanda writes the request.
        val workflow = requestFor(signIn("Wanda"), "plan.txt", "Rick Tester") { store.users.remove(users["Rick"]!!.id) }

        val refusal = workflow.getString(R.string.exception_message_unknown_generic)
        // showedToast(refusal).takeIf { it } keeps await polling until the generic error has been
        // shown.
        AppHost.await("the refusal") { ShadowToast.showedToast(refusal).takeIf { it } }
        assertFalse(workflow.isFinishing)
    }

    /**
     * Two identical requests exist. The first Delete removes one of them. The other is then
     * removed behind the app's back, so the second Delete fails, and its toast must name that
     * request's id.
     */
    @Test
    fun aDeletionThatFailsAfterAnotherNamesItsOwnRequest() {
        newTenant(listOf("Wanda", "Rick"), "plan.txt")
        val ids = listOf(request("Wanda", "Rick", "plan.txt"), request("Wanda", "Rick", "plan.txt")).map { it.id }
        val home = signIn("Wanda")
        chooseInDrawer(home, R.id.option_drawer_my_requests)
        (textView(home, "plan.txt").parent as View).performClick()

        val details = next(home)
        textView(details, "Delete").performClick()
        // singleOrNull gives null while two (or none) remain, so this holds until exactly one is
        // left. The one left is the one removed at 206.
        val left = AppHost.await("one request gone from the server") { store.workflows.values.singleOrNull { it.tenantId == tenantId } }
        // Waits until the detail screen shows exactly one visible "Delete" label, meaning the
        // deleted request has left the screen.
        AppHost.await("one request left on the screen") {
            frame(details)
            AppHost.views(details.window.decorView).filter { it is TextView && it.isShown && it.text.toString() == "Delete" }.singleOrNull()
        }
        // Meanwhile the other one was deleted on another device.
        store.workflows.remove(left.id)
        textView(details, "Delete").performClick()
        // firstOrNull finds which of the two ids a toast showed. It must be left.id and not the id
        // deleted first.
        assertEquals(left.id, AppHost.await("the refusal") { ids.firstOrNull { ShadowToast.showedToast(it) } })
    }

    /**
     * With workflows off for the tenant, both drawer entries are GONE, and so is the workflow
     * entry of a document's menu.
     */
    @Test
    fun workflowsOffForTheTenantHideTheirEntries() {
        newTenant(listOf("Wanda", "Rick"), "plan.txt")
        store.tenants[tenantId]!!.workflowsEnabled = false
        val home = signIn("Wanda")
        chooseInDrawer(home, R.id.option_drawer_documents)
        // The visibilities are read after the documents list is chosen, so the drawer has been
        // built.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.option_drawer_to_do, R.id.option_drawer_my_requests).map { home.findViewById<View>(it).visibility })
        itemAround(home, "plan.txt", R.id.document_item).findViewById<View>(R.id.document_menu_container).performClick()
        val menu = AppHost.await("the document's menu") { (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<View>(R.id.document_workflow) }
        assertEquals(View.GONE, menu.visibility)
    }

    /**
     * From the documents list: the document's menu, "workflow", the people chosen in the picker,
     * a comment, beforeCreate, "create"; returns the request screen.
     */
    private fun requestFor(home: Activity, filename: String, vararg people: String, beforeCreate: () -> Unit = {}): Activity {
        chooseInDrawer(home, R.id.option_drawer_documents)
        itemAround(home, filename, R.id.document_item).findViewById<View>(R.id.document_menu_container).performClick()
        clickInLatestDialog(R.id.document_workflow)

        val workflow = next(home)
        // Opens the people picker for the request's addressees.
        workflow.findViewById<View>(R.id.worfklow_clickable_view_top).performClick()
        val picker = next(workflow)
        people.forEach { textView(picker, it).performClick() }
        picker.findViewById<View>(R.id.timeline_filter_confirm).performClick()
        // Hands the picker's result back to the request screen, as the system would on return.
        returnResult(picker, workflow)
        // Waits until each chosen name shows on the request screen before the form is opened.
        awaitTexts(workflow, *people)

        // The same view id on the request screen moves on to the form with its comment field.
        workflow.findViewById<View>(R.id.timeline_filter_confirm).performClick()
        // The form appears only after that click is handled, so its field is awaited before
        // typing.
        AppHost.await("the request form") { workflow.findViewById<EditText>(R.id.workflow_request_comment) }.setText("Please approve")
        beforeCreate()
        // The screen is returned without waiting. Callers check the server, the toasts or
        // isFinishing themselves.
        workflow.findViewById<View>(R.id.workflow_action_create_request).performClick()
        return workflow
    }

    /** A request of the creator to the responder (and those also asked) on one of the tenant's documents, put on the server. */
    private fun request(creator: String, responder: String, filename: String, type: String = "approval", also: List<String> = emptyList()): Workflow =
        Workflow(store.newId(), tenantId, type, documents[filename]!!.id, 1, users[creator]!!.id, (listOf(responder) + also).map { users[it]!!.id },
            emptyList(), "all-persons", "Please look", "participant").also { store.workflows[it.id] = it }

    /** The documents' names on the screen, once only the one expected shows. */
    private fun awaitFilenames(activity: Activity, expected: String) = shownOf(activity, documents.keys, listOf(expected))
}
