/*
 * Shows who has confirmed, rejected or not yet answered a workflow request, with each response's
 * date and optional comment. A caller builds the launch intent through getCallingIntent, passing a
 * parcelable WorkflowUserRespondedModel and the current user's id. onCreate reads both extras
 * back, falling back to an empty model and an empty id when they are absent. onStart rebuilds the
 * row list every time the activity starts. Confirmed rows come first, then rejected ones, then
 * everyone who has not responded, each group under its own header. The current user's own response
 * is phrased differently from other people's.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityWorkflowRequestCommentResponsesBinding
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowUserRespondedModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowUserResponseModel
import de.codecentric.centerdevice.base.android.presentation.util.formatDateFromDateString

class WorkflowRequestCommentResponsesActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CURRENT_USER_ID = "current_user_id"
        private const val EXTRA_COMMENT_RESPONSES = "comment_responses"

        /**
         * A null currentUserId is allowed and is read back as an empty string in onCreate.
         */
        fun getCallingIntent(
            activity: Activity,
            userResponses: WorkflowUserRespondedModel,
            currentUserId: String?
        ): Intent {
            val callingIntent = Intent(activity, WorkflowRequestCommentResponsesActivity::class.java)
            callingIntent.putExtra(EXTRA_COMMENT_RESPONSES, userResponses)
            callingIntent.putExtra(EXTRA_CURRENT_USER_ID, currentUserId)
            return callingIntent
        }
    }

    private lateinit var activityRequestCommentResponsesBinding: ActivityWorkflowRequestCommentResponsesBinding
    private lateinit var workflowResponses: WorkflowUserRespondedModel
    private lateinit var currentUserId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRequestCommentResponsesBinding =
            ActivityWorkflowRequestCommentResponsesBinding.inflate(layoutInflater)
        setContentView(activityRequestCommentResponsesBinding.root)
        setupToolbar()
        intent?.let {
            // A missing extra becomes a model with two empty lists, so the screen then shows no
            // rows.
            workflowResponses = it.getParcelableExtra(EXTRA_COMMENT_RESPONSES) ?: WorkflowUserRespondedModel(
                emptyList(),
                emptyList()
            )
            currentUserId = it.getStringExtra(EXTRA_CURRENT_USER_ID).orEmpty()
        }
    }

    override fun onStart() {
        super.onStart()
        // showSelectedUsersAndGroups clears the holder first, so restarting the activity does not
        // duplicate rows.
        showSelectedUsersAndGroups(workflowResponses.responded, workflowResponses.notResponded)

    }

    private fun setupToolbar() {
        setSupportActionBar(activityRequestCommentResponsesBinding.workflowRequestToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        activityRequestCommentResponsesBinding.workflowRequestToolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.title = getString(R.string.workflow_details_responses_title)
    }

    private fun showSelectedUsersAndGroups(
        selectedUsersOrGroups: List<WorkflowUserResponseModel>,
        notRespondedUsersList: List<WorkflowUserResponseModel>
    ) {

        activityRequestCommentResponsesBinding.workflowUsersItemsHolder.removeAllViews()

        if (selectedUsersOrGroups.isNotEmpty()) {
            // Responded entries whose result matches neither CONFIRMED nor REJECTED fall into
            // neither list and are not shown.
            val confirmedList = selectedUsersOrGroups.filter { it.result == WorkflowResult.CONFIRMED.result() }
            val rejectedList = selectedUsersOrGroups.filter { it.result == WorkflowResult.REJECTED.result() }

            // addResponses skips both the header and the rows for an empty list, so an empty
            // section leaves no stray header.
            addResponses(confirmedList, R.string.workflow_details_confirmed_text)
            addResponses(rejectedList, R.string.workflow_details_rejected_text)
        }
        if (notRespondedUsersList.isNotEmpty()) {
            addNotResponded(notRespondedUsersList)
        }
    }

    private fun addNotResponded(notRespondedUsersList: List<WorkflowUserResponseModel>) {
        // create header
        activityRequestCommentResponsesBinding.workflowUsersItemsHolder.addView(
            createHeader(
                R.string.workflow_details_not_responded_text
            )
        )
        // Rows for users who have not responded carry only the user name, with no result, date or
        // comment.
        notRespondedUsersList.forEach { item ->
            val customItem = CustomWorkflowDetailsItem(this)
            customItem.setText(item.userName)
            customItem.setAvatarVisibility(true)
            activityRequestCommentResponsesBinding.workflowUsersItemsHolder.addView(customItem)
        }
    }

    private fun addResponses(responses: List<WorkflowUserResponseModel>, header: Int) {
        if (responses.isNotEmpty()) {
            activityRequestCommentResponsesBinding.workflowUsersItemsHolder.addView(
                createHeader(
                    header
                )
            )
            responses.forEach { item ->
                activityRequestCommentResponsesBinding.workflowUsersItemsHolder.addView(createItem(item))
            }
        }
    }

    /**
     * Builds the row text from three parts: who answered, the result wording from getResult, and
     * the response date converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "dd.MM.yyyy".
     */
    private fun createItem(item: WorkflowUserResponseModel): CustomWorkflowDetailsItem {
        val resultWithDate = getResult(item.result)
        // If the response belongs to the current user, the first-person phrase is used; otherwise
        // the user's name is inserted into the others' phrase.
        val userResponseText = if (item.userId == currentUserId) {
            getString(R.string.workflow_response_my_response_first_part)
        } else {
            getString(
                R.string.workflow_response_others_response_first_part,
                item.userName
            )
        }

        val responseText =
            getString(
                R.string.workflow_response_my_response,
                userResponseText,
                resultWithDate,
                item.responseDate.formatDateFromDateString(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd.MM.yyyy"
                )
            )
        val customItem = CustomWorkflowDetailsItem(this)
        customItem.setText(responseText)
        customItem.setAvatarVisibility(true)
        // A comment that is empty or only whitespace hides the comment area instead of showing a
        // blank one.
        if (item.userComment.isNotBlank()) {
            customItem.setCommentVisibility(true)
            customItem.setComment(item.userComment)
        } else {
            customItem.setCommentVisibility(false)
        }
        return customItem
    }

    private fun createHeader(title: Int): CustomWorkflowHeaderItem {
        val headerItem = CustomWorkflowHeaderItem(this)
        headerItem.setText(getString(title))
        headerItem.setBackgroundColor(headerItem.resources.getColor(R.color.users_comment_color))
        return headerItem
    }

    /**
     * Any result other than CONFIRMED is shown with the rejected wording.
     */
    private fun getResult(result: String): String =
        if (result == WorkflowResult.CONFIRMED.result()) getString(R.string.workflow_approved_text)
        else getString(R.string.workflow_rejected_text)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // The toolbar's navigation button also routes here, so both ways of going back close the
        // activity and play the reverse transition.
        finish()
        overridePendingTransition(
            R.anim.activity_back_in_animation,
            R.anim.activity_back_out_animation
        )
    }

}
