package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.app.Activity
import android.widget.EditText

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.presentation.view.UserSteps

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import server.Workflow

/**
 * Jobs 52-54: workflow requests on a document, answered by the people asked, and the To-Do and
 * My-requests lists. Wanda owns the documents; Rick and Gus form the group "Crew".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WorkflowJobsTest : UserSteps() {

    @Test
    fun job52_startsAnApprovalRequestForAPersonAndAGroup() {
        newTenant(listOf("Wanda", "Rick", "Gus"), "plan.txt")
        val home = signIn("Wanda")
        chooseInDrawer(home, R.id.option_drawer_documents)
        itemAround(home, "plan.txt", R.id.document_item).findViewById<android.view.View>(R.id.document_menu_container).performClick()
        clickInLatestDialog(R.id.document_workflow)

        val workflow = next(home)
        workflow.findViewById<android.view.View>(R.id.worfklow_clickable_view_top).performClick()
        val picker = next(workflow)
        textView(picker, "Rick Tester").performClick()
        textView(picker, "Crew").performClick()
        picker.findViewById<android.view.View>(R.id.timeline_filter_confirm).performClick()
        returnResult(picker, workflow)
        awaitTexts(workflow, "Rick Tester", "Crew")

        workflow.findViewById<android.view.View>(R.id.timeline_filter_confirm).performClick()
        AppHost.await("the request form") { workflow.findViewById<EditText>(R.id.workflow_request_comment) }.setText("Please approve")
        workflow.findViewById<android.view.View>(R.id.workflow_action_create_request).performClick()

        val created = AppHost.await("the request on the server") { store.workflows.values.firstOrNull { it.documentId == documents["plan.txt"]!!.id } }
        assertEquals(listOf("approval", users["Rick"]!!.id, "group-${tenantId.removePrefix("tenant-")}", "Please approve"),
            listOf(created.type, created.users.single(), created.groups.single(), created.comment))
        AppHost.await("the request screen to close") { workflow.isFinishing.takeIf { it } }
    }
}
