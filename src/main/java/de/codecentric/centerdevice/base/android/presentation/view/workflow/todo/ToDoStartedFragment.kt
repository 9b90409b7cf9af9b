/*
 * Shows the results of the view model's started to-do search in a recycler list with
 * pull-to-refresh, and opens a document's details when a row is tapped. The binding lives from
 * onCreateView to onDestroyView. onViewCreated wires the refresh layout and adapter, and
 * onActivityCreated then gets the view model, starts the search and observes its LiveData. A
 * success state replaces the list's items and hides its loading bar, and an error state opens an
 * information dialog. A refresh resets the scroll listener and reruns the search, whose result
 * returns through the same observer.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.todo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentRequestStartedBinding
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview.MyRequestAdapter
import de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview.MyWorkflowStateError
import de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview.MyWorkflowStateSuccess
import de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview.WorkflowRequestViewModel

class ToDoStartedFragment :
    HomeBaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    RecyclerViewActionsCallback<BaseRecyclerViewModel>
{

    /**
     * Non-null only while the fragment's view exists.
     */
    private var _binding: FragmentRequestStartedBinding? = null
    /**
     * Throws whenever _binding is null, for example after onDestroyView.
     */
    private val binding: FragmentRequestStartedBinding get() = _binding!!

    companion object {

        fun newInstance(): ToDoStartedFragment {
            return ToDoStartedFragment()
        }
    }

    private lateinit var itemsAdapter: MyRequestAdapter
    private lateinit var workflowWorkflowRequestViewModel: WorkflowRequestViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Required so that the system calls onCreateOptionsMenu below.
        setHasOptionsMenu(true)
        _binding = FragmentRequestStartedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is no longer referenced.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skipped when the base class has no helper. Otherwise it tags the saved state with this
        // fragment's name.
        restorationHelper?.apply {
            tag = "ToDoStartedFragment"
            setOnStartRotation()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every item so that no options appear on this screen.
        menu.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the view model is scoped to this fragment, it survives rotation.
        workflowWorkflowRequestViewModel = ViewModelProviders.of(this, viewModelFactory).get(WorkflowRequestViewModel::class.java)

        workflowWorkflowRequestViewModel.searchToDoStartedWorkflows()

        // Registered after onViewCreated has created itemsAdapter. Since it uses
        // viewLifecycleOwner, the callbacks stop when the view goes away.
        workflowWorkflowRequestViewModel.myWorkflowRequestsLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is MyWorkflowStateSuccess -> {
                    updateAdapter(it.searchResult.toMutableList())
                }
                is MyWorkflowStateError -> showError(it.message)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner cycles through the four colours, starting and ending on primary.
        with(binding.listSwipeRefresh) {
            setOnRefreshListener(this@ToDoStartedFragment)

            setColorSchemeResources(
                primaryColor,
                secondary,
                accent,
                primaryColor
            )
        }

        with(binding.requestStartedRecyclerView) {
            itemsAdapter = MyRequestAdapter(this@ToDoStartedFragment)
            recyclerView?.adapter = itemsAdapter

            setLoadingBarText(getString(R.string.loading_all_documents))
            setLayoutManager(PresentationSharedPreferences.isGrid)
        }

        homeCallback?.updateToolbarText(getString(R.string.home_title_todo))
    }

    override fun onRefresh() {
        // Hides the spinner immediately, so progress is shown only by the list's loading bar.
        binding.listSwipeRefresh.isRefreshing = false

        binding.requestStartedRecyclerView.scrollListener?.resetState()

        workflowWorkflowRequestViewModel.searchToDoStartedWorkflows()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val adapter = itemsAdapter
        val currentBinding = _binding
        // Writes the list position and item count only while the view exists.
        if (currentBinding != null && currentBinding.requestStartedRecyclerView != null) {
            restorationHelper?.apply {
                saveState(outState, currentBinding.requestStartedRecyclerView.listPosition, adapter.itemCount)
            }
        }
    }

    /**
     * Updates the items first and then hides the list's loading bar. Unlike a refresh, this does
     * not touch the swipe spinner.
     */
    private fun updateAdapter(workflowSearchModel: MutableList<WorkflowSearchModel>) {
        itemsAdapter.updateDocuments(workflowSearchModel)
        binding.requestStartedRecyclerView.hideLoading()
    }

    private fun showError(message: String) {
        dialogManager.showInformationDialogWith(
            message,
            requireActivity()
        )
    }

    override fun onItemClick(baseRecyclerViewModel: BaseRecyclerViewModel) {
        // Each item must be a WorkflowSearchModel, or the cast throws.
        val workflowSearchModel = baseRecyclerViewModel as WorkflowSearchModel
        intentController.navigateToDetailsActivityFromWorkflowRequests(this, workflowSearchModel.documentId, workflowSearchModel.version)
    }

    /**
     * Long press, multi-select and the item menu do nothing on this screen.
     */
    override fun onItemLongClick(baseRecyclerViewModel: BaseRecyclerViewModel) {
    }

    override fun onMultiSelectClick(baseRecyclerViewModel: BaseRecyclerViewModel) {
    }

    override fun onItemMenuClick(baseRecyclerViewModel: BaseRecyclerViewModel, anchorView: View) {
    }
}
