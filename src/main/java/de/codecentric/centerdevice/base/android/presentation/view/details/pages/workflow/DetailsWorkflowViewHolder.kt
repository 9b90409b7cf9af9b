/*
 * Renders one workflow request, either a read confirmation or an approval, into a RecyclerView
 * item, using an outgoing layout for requests the current user created and an incoming layout
 * otherwise. bind picks the branch, looks up that branch's views by id on every call and points
 * their click listeners at the shared callback. It then hands off to a fill helper that builds the
 * text from string resources and chooses the item background. Every path through those helpers
 * sets one of three background drawables, so a recycled holder never keeps the previous item's
 * color.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.isCompleted
import de.codecentric.centerdevice.base.android.presentation.model.isReadConfirmation
import de.codecentric.centerdevice.base.android.presentation.model.isUserCreatedWorkflow
import de.codecentric.centerdevice.base.android.presentation.util.formatDateFromDateString
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.WorkflowRecyclerViewActions

class DetailsWorkflowViewHolder(private val view: View, callback: WorkflowRecyclerViewActions<in WorkflowDetailsModel>) : BaseRecyclerViewHolder<WorkflowDetailsModel>(view) {

    /**
     * Both icons are loaded once per holder and reused on every bind; ContextCompat may return
     * null, and a null drawable is passed on to setImageDrawable unchanged.
     */
    private var readRequestDrawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.ic_read_confirmation_icon)
    private var approvalRequestDrawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.ic_approval_confirmation_icon)

    /**
     * Narrows the constructor's contravariant callback to the invariant type used below; because
     * of generic erasure the cast is not checked at runtime.
     */
    val callback: WorkflowRecyclerViewActions<WorkflowDetailsModel> = callback as WorkflowRecyclerViewActions<WorkflowDetailsModel>

    /**
     * Each bind fills only the views of one branch, chosen from the model, and rewrites every
     * listener, visibility and text in that branch so nothing is left over from an earlier item.
     */
    override fun bind(request: WorkflowDetailsModel) {
        if (request.isUserCreatedWorkflow()) {
            val deleteButton = view.findViewById<TextView>(R.id.workflows_details_outgoing_delete_request)
            val seeResponsesButton = view.findViewById<TextView>(R.id.workflows_details_outgoing_see_responses)
            val myResponseView = view.findViewById<TextView>(R.id.workflows_details_outgoing_my_response)
            val outgoingTextView = view.findViewById<TextView>(R.id.workflows_details_outgoing_text_view)
            val outgoingIcon = view.findViewById<AppCompatImageView>(R.id.workflows_details_outgoing_icon)
            val commentView = view.findViewById<TextView>(R.id.workflow_details_comment_text)
            // Total number of addressed users, those who answered plus those who have not; for
            // example 2 responses and 3 pending give 5, shown later as "2 of 5".
            val responsesCount = request.usersNotResponded.size + request.responses.size

            // users must be non-null for a user-created workflow, since the !! throws otherwise;
            // the own-response button shows only when the creator is also a recipient and has not
            // answered yet.
            if (request.users!!.contains(request.currentUserId)) {
                if (!request.responses.map { response -> response.userId }.contains(request.currentUserId)) {
                    myResponseView.makeVisible()
                } else {
                    myResponseView.makeGone()
                }
            } else {
                myResponseView.makeGone()
            }

            // Listeners are set again on every bind because each lambda captures the current
            // request; keeping old ones would report clicks for the wrong item.
            seeResponsesButton.setOnClickListener { callback.onSeeResponsesClicked(request) }
            deleteButton.setOnClickListener { callback.onDeleteClicked(request) }
            myResponseView.setOnClickListener { callback.onRespondClicked(request) }

            // The request type picks the icon, and completion picks between the final-result text
            // and the running "x of y" progress text.
            if (request.isReadConfirmation()) {
                outgoingIcon.setImageDrawable(readRequestDrawable)

                if (request.isCompleted()) fillOutgoingCompletedReadRequestDetails(request, outgoingTextView)
                else fillOutgoingStartedReadRequestDetails(outgoingTextView, request, responsesCount)
            } else {
                outgoingIcon.setImageDrawable(approvalRequestDrawable)

                if (request.isCompleted()) fillOutgoingCompletedApprovalRequest(outgoingTextView, request)
                else fillOutgoingStartedApprovalRequestDetails(outgoingTextView, request, responsesCount)
            }

            // A non-blank comment is shown wrapped in double quotes; a null or blank one hides the
            // view.
            if (!request.comment.isNullOrBlank()) {
                commentView.makeVisible()
                commentView.text = String.format("\"%s\"", request.comment)
            } else commentView.makeGone()

            // This must run after the check above: a completed request hides the own-response
            // button even when that check made it visible.
            if (!request.isCompleted()) deleteButton.makeVisible()
            else {
                deleteButton.makeGone()
                myResponseView.makeGone()
            }
        } else {
            // Incoming requests come from another user, so only a respond action is offered here,
            // with no delete or see-responses action.
            val incomingTextView = view.findViewById<TextView>(R.id.workflows_details_incoming_text_view)
            val respondButton = view.findViewById<TextView>(R.id.workflows_details_incoming_respond_to_request)
            val incomingIcon = view.findViewById<AppCompatImageView>(R.id.workflows_details_incoming_icon)
            val confirmationTextView = view.findViewById<TextView>(R.id.workflow_incoming_request_confirmation_text_view)
            val incomingCommentView = view.findViewById<TextView>(R.id.workflow_incoming_details_comment_text)

            respondButton.setOnClickListener { callback.onRespondClicked(request) }

            if (request.isReadConfirmation()) {
                fillIncomingReadRequestDetails(incomingIcon, incomingTextView, request, confirmationTextView, respondButton)
            } else {
                fillIncomingApprovalRequestDetails(incomingIcon, incomingTextView, request, confirmationTextView, respondButton)
            }

            if (!request.comment.isNullOrBlank()) {
                incomingCommentView.makeVisible()
                incomingCommentView.text = String.format("\"%s\"", request.comment)
            } else incomingCommentView.makeGone()
        }
    }

    /**
     * Header text is creator name, the fixed read-confirmation wording and the creation date,
     * turned from an ISO-style timestamp into day.month.year; a null name or date is passed to the
     * format as null.
     */
    private fun fillIncomingReadRequestDetails(icon: AppCompatImageView, textView: TextView, request: WorkflowDetailsModel,
                                               confirmationTextView: TextView, respondButton: TextView) {
        icon.setImageDrawable(readRequestDrawable)

        textView.text = String.format(view.context.getString(R.string.workflow_details_incoming_text),
                request.creatorUser?.fullName,
                view.context.getString(R.string.workflow_incoming_read_confirmation_text),
                request.creationDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"))

        // Three outcomes: completed with an answer shows the answer and its color, completed with
        // no answer shows the completion date, and open shows the respond button.
        when {
            request.isCompleted() -> {
                if (!request.response?.result.isNullOrBlank()) {
                    val text = getTextWithQuotes(request.response?.comment)

                    // Any non-blank result other than CONFIRMED is displayed and colored as
                    // rejected.
                    if (request.response?.result == WorkflowResult.CONFIRMED.result()
                    ) {
                        confirmationTextView.text = String.format(
                                view.context.getString(R.string.workflow_details_incoming_confirmed_text),
                                view.context.getString(R.string.workflow_confirmed_text),
                                request.response?.responseDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                                text)
                        setColorConfirmed(view)
                    } else {
                        confirmationTextView.text = String.format(
                                view.context.getString(R.string.workflow_details_incoming_confirmed_text),
                                view.context.getString(R.string.workflow_rejected_text),
                                request.response?.responseDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                                text)
                        setColorRejected(view)
                    }

                    confirmationTextView.makeVisible()
                    respondButton.makeGone()
                } else {
                    // A completed request with no result from this user shows only the completion
                    // date with the default background.
                    confirmationTextView.text = String.format(
                            view.context.getString(R.string.workflow_details_request_completed_text),
                            request.completionDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy")
                    )

                    setColorDefault(view)
                    confirmationTextView.makeVisible()
                    respondButton.makeGone()
                }
            }
            else -> {
                // Still open, so the status line is hidden and the user can still respond.
                confirmationTextView.makeGone()
                respondButton.makeVisible()

                setColorDefault(view)
            }
        }
    }

    /**
     * Unlike the read variant, an approval that is still open can already show this user's answer,
     * as handled in the second branch below.
     */
    private fun fillIncomingApprovalRequestDetails(icon: AppCompatImageView, textView: TextView,
                                                   request: WorkflowDetailsModel, confirmationTextView: TextView,
                                                   respondButton: TextView) {
        icon.setImageDrawable(approvalRequestDrawable)

        textView.text = String.format(
                view.context.getString(R.string.workflow_details_incoming_text),
                request.creatorUser?.fullName,
                view.context.getString(R.string.workflow_an_approval_text),
                request.creationDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy")
        )

        when {
            request.isCompleted() -> {
                // The answer word comes from the request's overall result, not from this user's
                // response.
                if (!request.response?.result.isNullOrBlank()) {
                    val text = getTextWithQuotes(request.response?.comment)

                    // No color is set on this path; the check after the if/else sets it for both
                    // sub-branches.
                    confirmationTextView.makeVisible()
                    confirmationTextView.text = String.format(
                            view.context.getString(R.string.workflow_details_incoming_confirmed_text),
                            view.context.getRequestResult(request),
                            request.response?.responseDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                            text)
                    respondButton.makeGone()
                } else {
                    confirmationTextView.text = String.format(view.context.getString(
                            R.string.workflow_details_request_completed_text),
                            request.completionDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"))

                    setColorDefault(view)
                    confirmationTextView.makeVisible()
                    respondButton.makeGone()
                }

                // The background follows this user's response rather than the overall result; a
                // null or unknown response ends in the default background, which overrides the
                // default already set in the sub-branch above.
                val result = request.response?.result

                if (result == WorkflowResult.CONFIRMED.result()) setColorConfirmed(view)
                else if (result == WorkflowResult.REJECTED.result()) setColorRejected(view)
                else setColorDefault(view)
            }
            // A response rejected while the request is still open is shown like a confirmed one,
            // with the rejected background.
            request.response?.result == WorkflowResult.CONFIRMED.result() ||
                    request.response?.result == WorkflowResult.REJECTED.result() -> {
                // Here the answer word comes from the user's own response, because the request has
                // no final result yet.
                val text = getTextWithQuotes(request.response?.comment)
                confirmationTextView.text = String.format(
                        view.context.getString(R.string.workflow_details_incoming_confirmed_text),
                        view.context.getRequestResponseResult(request),
                        request.response?.responseDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                        text)
                respondButton.makeGone()
                confirmationTextView.makeVisible()
                if (request.response?.result == WorkflowResult.CONFIRMED.result()) setColorConfirmed(view)
                else setColorRejected(view)
            }
            else -> {
                respondButton.makeVisible()
                confirmationTextView.makeGone()

                setColorDefault(view)
            }
        }
    }

    /**
     * The progress part is built by joining strings, responded count, the "of" word and the total;
     * for example 2 and 5 give "2" + of-text + "5".
     */
    private fun fillOutgoingStartedApprovalRequestDetails(outgoingTextView: TextView, request: WorkflowDetailsModel, responsesCount: Int) {
        val textToDisplay = String.format(view.context.getString(R.string.workflow_details_outgoing_text),
                view.context.getString(R.string.workflow_approval_text),
                request.creationDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                request.responses.size.toString() + view.context.getString(R.string.workflow_of_text) + responsesCount.toString(),
                view.context.getString(R.string.workflow_details_responses))

        outgoingTextView.text = textToDisplay

        setColorDefault(view)
    }

    /**
     * The result word uses the alternative approved or rejected strings and is based on the
     * overall request result.
     */
    private fun fillOutgoingCompletedApprovalRequest(outgoingTextView: TextView, request: WorkflowDetailsModel) {
        val requestResult = outgoingTextView.context.getRequestOutgoingCompletedResult(request)
        val completedResponses = view.context.getCompletedResponsesWord(request.responses.size)

        outgoingTextView.text = String.format(
                view.context.getString(R.string.workflow_details_approval_outgoing_completed_text),
                view.context.getString(R.string.workflow_approval_text),
                request.creationDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                requestResult, completedResponses)

        // Anything other than CONFIRMED, including a null result, gets the rejected background.
        if (request.result == WorkflowResult.CONFIRMED.result()) setColorConfirmed(view) else setColorRejected(view)
    }

    /**
     * Same layout as the started approval text, but with the read wording; the background stays
     * default while the request is open.
     */
    private fun fillOutgoingStartedReadRequestDetails(outgoingTextView: TextView, request: WorkflowDetailsModel, responsesCount: Int) {
        outgoingTextView.text = String.format(view.context.getString(R.string.workflow_details_outgoing_text),
                view.context.getString(R.string.workflow_read_text),
                request.creationDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"),
                request.responses.size.toString() + view.context.getString(R.string.workflow_of_text) + responsesCount.toString(),
                view.context.getString(R.string.workflow_details_responses))

        setColorDefault(view)
    }

    /**
     * Completed read requests show only the type, creation date and the number of responses, with
     * no result word.
     */
    private fun fillOutgoingCompletedReadRequestDetails(request: WorkflowDetailsModel, outgoingTextView: TextView) {
        val completedResponses = view.context.getCompletedResponsesWord(request.responses.size)

        val textToDisplay = String.format(view.context.getString(R.string.workflow_details_read_outgoing_completed_text),
                view.context.getString(R.string.workflow_read_text),
                request.creationDate?.formatDateFromDateString("yyyy-MM-dd'T'HH:mm:ss", "dd.MM.yyyy"), completedResponses)

        outgoingTextView.text = textToDisplay

        // As with approvals, a result other than CONFIRMED, null included, gives the rejected
        // background.
        if (request.result == WorkflowResult.CONFIRMED.result()) setColorConfirmed(view) else setColorRejected(view)
    }

    /**
     * More than one response uses the plural string filled with the count, for example 3 gives the
     * multiple-responses text with 3; zero and one both use the single-response string.
     */
    private fun Context.getCompletedResponsesWord(responses: Int): String {
        return if (responses > 1) String.format(this.getString(R.string.workflow_multiple_responses), responses)
        else String.format(getString(R.string.workflow_single_response))
    }

    private fun Context.getRequestResult(request: WorkflowDetailsModel): String {
        // The elvis binds tighter than ==, so this compares (result ?: "") with CONFIRMED; a null
        // result becomes "" and therefore picks the rejected text.
        return if (request.result ?: "" == WorkflowResult.CONFIRMED.result()) {
            getString(R.string.workflow_approved_text)
        } else getString(R.string.workflow_rejected_text)
    }

    /**
     * Same decision as getRequestResult, but with the alternative wording used only for the
     * creator's completed view.
     */
    private fun Context.getRequestOutgoingCompletedResult(request: WorkflowDetailsModel): String {
        return if (request.result ?: "" == WorkflowResult.CONFIRMED.result()) {
            getString(R.string.workflow_approved_alt)
        } else getString(R.string.workflow_rejected_alt)
    }

    /**
     * Decides on this user's response result instead of the request result; a null response or
     * result also falls to rejected.
     */
    private fun Context.getRequestResponseResult(request: WorkflowDetailsModel): String {
        return if (request.response?.result ?: "" == WorkflowResult.CONFIRMED.result()) {
            getString(R.string.workflow_approved_text)
        } else getString(R.string.workflow_rejected_text)
    }

    /**
     * The two leading line breaks keep a quoted comment apart from the status sentence it is
     * appended to; a null or blank comment adds nothing, so no empty gap appears.
     */
    private fun getTextWithQuotes(text: String?): String {
        return if (text.isNullOrBlank()) "" else String.format("\n\n\"%s\"", text)
    }

    /**
     * The drawable is loaded through the holder's own context, while the background goes on the
     * view passed in, which every caller gives as the item root.
     */
    private fun setColorDefault(view: View) {
        view.background = ContextCompat.getDrawable(this.view.context, R.drawable.workflow_default_background_color)
    }

    private fun setColorRejected(view: View) {
        view.background = ContextCompat.getDrawable(this.view.context, R.drawable.workflow_rejected_background_color)
    }

    private fun setColorConfirmed(view: View) {
        view.background = ContextCompat.getDrawable(this.view.context, R.drawable.workflow_approved_background_color)
    }
}
