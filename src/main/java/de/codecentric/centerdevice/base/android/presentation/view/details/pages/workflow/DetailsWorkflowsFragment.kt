/*
 * Fragment that lists the workflows of one document and handles the actions on their rows. It
 * reads the document id from its arguments and gets a DetailsWorkflowsViewModel scoped to the
 * hosting activity. It reloads the list on every start by observing getWorkflows. Respond, delete
 * and see-responses clicks arrive through the adapter's callback. Approve and reject come back
 * from the dialogs through WorkflowResponseCallback and lead to a delayed reload, while a delete
 * removes the row locally.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsRequestsInfoBinding
import de.codecentric.centerdevice.base.android.presentation.manager.WorkflowResponseCallback
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.isReadConfirmation
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.WorkflowRecyclerViewActions
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity

class DetailsWorkflowsFragment : BaseFragment(), WorkflowResponseCallback,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>,
    WorkflowRecyclerViewActions<BaseRecyclerViewModel> {

    /**
     * Non-null only between onCreateView and onDestroyView, and binding throws if read outside
     * that window.
     */
    private var _binding: FragmentDetailsRequestsInfoBinding? = null
    private val binding get() = _binding!!

    private lateinit var detailsWorkflowViewModel: DetailsWorkflowsViewModel
    private lateinit var documentId: String

    private var itemsAdapter: DetailsWorkflowsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailsRequestsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // documentId is only assigned when arguments exist, and later reads of the lateinit
        // property throw if it was never set.
        arguments?.let { args ->
            documentId = args.getString(ARG_DOCUMENT_ID, "")
        }
        // The host must be a DocumentDetailsBaseActivity, or this cast throws. Scoping the
        // ViewModel to that activity lets it outlive the fragment's view.
        val baseActivity = activity as DocumentDetailsBaseActivity
        detailsWorkflowViewModel = ViewModelProviders
            .of(baseActivity, baseActivity.viewModelFactory)
            .get(DetailsWorkflowsViewModel::class.java)
        // The fragment itself is the row callback, so the row clicks below all land here.
        itemsAdapter = DetailsWorkflowsAdapter(this)

        binding.itemRecyclerView.recyclerView?.adapter = itemsAdapter
        binding.itemRecyclerView.setLayoutManager(false)
        // Opens the workflow screen for this document, passing the literal 1 as given.
        binding.workflowRequestActionConfirm.setOnClickListener {
            intentController.navigateToWorkflowActivity(
                requireActivity(),
                documentId,
                1
            )
        }
    }

    companion object {
        private const val ARG_DOCUMENT_ID = "arg_document_id"

        /**
         * The id travels in the arguments Bundle, which the framework restores when it recreates
         * the fragment, so it is read again in onViewCreated.
         */
        fun newInstance(documentModel: DocumentDetailsModel): DetailsWorkflowsFragment {
            val detailsWorkflowsFragment = DetailsWorkflowsFragment()
            val bundle = Bundle().apply {
                putString(ARG_DOCUMENT_ID, documentModel.documentId)
            }
            detailsWorkflowsFragment.arguments = bundle
            return detailsWorkflowsFragment
        }
    }

    /**
     * Rows passed here must be WorkflowDetailsModel, or the cast throws. The view model builds the
     * response list, which is sent on together with the workflow's currentUserId.
     */
    override fun onSeeResponsesClicked(viewModel: BaseRecyclerViewModel) {
        val workflow = viewModel as WorkflowDetailsModel
        val userResponses = detailsWorkflowViewModel.createUserResponsesList(workflow)
        val intentController =
            (activity as DocumentDetailsBaseActivity).intentController
        intentController.navigateToWorkflowResponsesActivity(
            requireActivity(),
            userResponses,
            workflow.currentUserId
        )
    }

    override fun onDeleteClicked(viewModel: BaseRecyclerViewModel) {
        val workflowToDelete = viewModel as WorkflowDetailsModel
        // The previous click's observer goes, so only this one reports. Success removes the item
        // locally instead of reloading, and an error shows the workflow id.
        detailsWorkflowViewModel.deleteWorkflowLiveData.removeObservers(this)
        // The returned LiveData is observed with the fragment as lifecycle owner, so results
        // arrive only while it is at least started.
        detailsWorkflowViewModel.deleteWorkflow(workflowToDelete)
            .observe(this) { deleteWorkflowState ->
                if (deleteWorkflowState is DeleteWorkflowSuccess) {
                    onWorkflowSuccessfullyDeleted(deleteWorkflowState.deletedWorkflow)
                    return@observe
                }
                if (deleteWorkflowState is DeleteWorkflowError) {
                    onWorkflowDeleteError(workflowToDelete.id)
                }
            }
    }

    /**
     * Read-confirmation workflows get the read dialog, and all others get the approval dialog.
     * Passing this as the listener routes the answer to onWorkflowResponseApprove or
     * onWorkflowResponseReject.
     */
    override fun onRespondClicked(viewModel: BaseRecyclerViewModel) {
        val workflowToAction = viewModel as WorkflowDetailsModel
        when {
            workflowToAction.isReadConfirmation() ->
                dialogManager.showReadWorklowDialog(
                    requireActivity(),
                    workflowToAction,
                    this
                )
            else ->
                dialogManager.showApprovalToWorklowDialog(
                    requireActivity(),
                    workflowToAction,
                    this
                )
        }
    }

    override fun onWorkflowResponseApprove(workflowDetailsModel: WorkflowDetailsModel) {
        // Success triggers a delayed reload and an error shows a toast. Reject below handles its
        // result the same way.
        detailsWorkflowViewModel.confirmWorkflow(workflowDetailsModel)
            .observe(this) { respondToWorkflowState ->
                when (respondToWorkflowState) {
                    is RespondToWorkflowSuccess -> updateWorkflowWithResponse()
                    is RespondToWorkflowError -> showWorkflowResponseError(
                        respondToWorkflowState
                    )
                }
            }
    }

    // Reloads the list shortly after a response so the server-side change is picked up.
    private fun updateWorkflowWithResponse() {
        // Posting on the recycler view delays the reload by 500 ms and runs it on the main thread.
        binding.itemRecyclerView.postDelayed({ loadWorkflows() }, 500L)
    }

    private fun showWorkflowResponseError(respondToWorkflowState: RespondToWorkflowError) {
        // Shows the error's integer message as the toast text.
        Toast.makeText(requireContext(), respondToWorkflowState.message, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onWorkflowResponseReject(workflowDetailsModel: WorkflowDetailsModel) {
        detailsWorkflowViewModel.rejectWorkflow(workflowDetailsModel)
            .observe(this) { respondToWorkflowState ->
                when (respondToWorkflowState) {
                    is RespondToWorkflowSuccess -> updateWorkflowWithResponse()
                    is RespondToWorkflowError -> showWorkflowResponseError(
                        respondToWorkflowState
                    )
                }
            }
    }

    private fun onWorkflowDeleteError(workflowId: String) {
        // The toast shows the workflow id, not the error's message.
        Toast.makeText(requireContext(), workflowId, Toast.LENGTH_SHORT).show()
    }

    private fun onWorkflowSuccessfullyDeleted(deletedWorkflow: WorkflowDetailsModel) {
        // The adapter is null only before onViewCreated, in which case the removal is skipped.
        itemsAdapter?.deleteWorkflow(deletedWorkflow)
    }

    override fun onStart() {
        super.onStart()
        // onStart comes after onViewCreated, so documentId and the view model are set by the time
        // this runs. Returning to the screen refetches the list.
        loadWorkflows()
    }

    /**
     * Plain clicks, long clicks, menu clicks and multi-select clicks have no effect on this page.
     */
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {}

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {}

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {}

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {}

    fun loadWorkflows() {
        // Each call adds another observer with the fragment as owner. Each result hides the
        // loading state, replaces the adapter's workflows and scrolls back to the top.
        detailsWorkflowViewModel.getWorkflows(documentId).observe(this) { workflowModels ->
            binding.itemRecyclerView.hideLoading()
            itemsAdapter?.updateWorkflows(workflowModels)
            binding.itemRecyclerView.scrollToTop()
        }
    }
}
