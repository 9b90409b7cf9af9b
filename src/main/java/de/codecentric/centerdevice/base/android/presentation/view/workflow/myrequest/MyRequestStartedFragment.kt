/*
 * Lists the user's started workflow requests, with swipe-to-refresh, and opens document details
 * when an entry is tapped. It follows the same lifecycle path as the completed-requests screen,
 * but searches with searchStartedWorkflows and also sets the home toolbar title. onViewCreated
 * builds the adapter before onActivityCreated starts the search and subscribes to
 * myWorkflowRequestsLiveData. Success results replace the list, and errors open a dialog. The
 * binding exists only between onCreateView and onDestroyView, so state saving reads it through the
 * nullable field.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.myrequest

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

/**
 * Acts as its own swipe-refresh listener and as the row-click callback passed to MyRequestAdapter.
 */
class MyRequestStartedFragment : HomeBaseFragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerViewActionsCallback<BaseRecyclerViewModel> {
  private lateinit var itemsAdapter: MyRequestAdapter
  private lateinit var workflowWorkflowRequestViewModel: WorkflowRequestViewModel
  private var _binding: FragmentRequestStartedBinding? = null
  // This property is only valid between onCreateView and
  // onDestroyView.
  private val binding get() = _binding!!

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Local copy allows the null check; with no helper, tag and rotation setup are skipped.
    val restorationHelper = restorationHelper
    restorationHelper?.apply {
      setTag("MyRequestStartedFragment")
      setOnStartRotation()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Needed for onCreateOptionsMenu to be called, where the menu is emptied.
    setHasOptionsMenu(true)
    _binding = FragmentRequestStartedBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the view tree; binding throws if read after this.
    _binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Fragment-scoped model built by the inherited factory, kept across configuration changes.
    workflowWorkflowRequestViewModel = ViewModelProviders.of(this, viewModelFactory)
                                         .get(WorkflowRequestViewModel::class.java)
    workflowWorkflowRequestViewModel.searchStartedWorkflows()
    // Bound to the view lifecycle so results stop arriving once the view is destroyed; unhandled
    // state types fall through the when silently.
    workflowWorkflowRequestViewModel.myWorkflowRequestsLiveData
      .observe(viewLifecycleOwner, Observer { workflowRequests ->
        when (workflowRequests) {
          is MyWorkflowStateSuccess -> updateAdapter(workflowRequests.searchResult)
          is MyWorkflowStateError   -> showError(workflowRequests.message)
        }
      })
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Removes every item already in the shared menu, leaving this screen without options.
    menu.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding.listSwipeRefresh) {
      setOnRefreshListener(this@MyRequestStartedFragment)
      // Spinner colours come from inherited resources and cycle from primaryColor back to it.
      setColorSchemeResources(
        primaryColor,
        secondary, accent, primaryColor
      )
    }

    with(binding.requestStartedRecyclerView) {
      itemsAdapter = MyRequestAdapter(this@MyRequestStartedFragment)
      // With no inner recyclerView, the adapter stays unattached but is still assigned for later
      // updates.
      recyclerView?.adapter = itemsAdapter
      setLoadingBarText(getString(R.string.loading_all_documents))
      setLayoutManager(PresentationSharedPreferences.isGrid)
    }
    // Skipped when homeCallback is null; otherwise the host's toolbar shows the my-requests title.
    homeCallback?.updateToolbarText(getString(R.string.home_title_my_requests))
  }

  fun hideLoading() {
    // Called after each successful result to stop both loading indicators.
    binding.requestStartedRecyclerView.hideLoading()
    binding.listSwipeRefresh.isRefreshing = false
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // State saving may happen after the view is destroyed; then nothing is stored.
    val binding = _binding ?: return
    val itemsAdapter = itemsAdapter
    val restorationHelper = restorationHelper
    // Saves the list position and item count for later restoration.
    restorationHelper?.saveState(
      outState,
      binding.requestStartedRecyclerView.listPosition, itemsAdapter.getItemCount())
  }

  override fun onRefresh() {
    // Hides the spinner immediately and clears the scroll listener's state, if one is set, before
    // searching again.
    binding.listSwipeRefresh.isRefreshing = false
    binding.requestStartedRecyclerView.scrollListener?.resetState()
    workflowWorkflowRequestViewModel.searchStartedWorkflows()
  }

  private fun showError(message: String) {
    // requireActivity throws if the fragment is detached; observation is limited to the view
    // lifecycle.
    dialogManager.showInformationDialogWith(message, requireActivity())
  }

  private fun updateAdapter(list: List<WorkflowSearchModel>) {
    hideLoading()
    // The new result replaces the list contents.
    itemsAdapter.updateDocuments(list)
  }

  /**
   * A row whose model is not a WorkflowSearchModel throws ClassCastException; its document id and
   * version open the details screen.
   */
  override fun onItemClick(viewModel: BaseRecyclerViewModel) {
    (viewModel as WorkflowSearchModel).let {
      intentController.navigateToDetailsActivityFromWorkflowRequests(
        this,
        it.documentId,
        it.version
      )
    }
  }

  /**
   * Long-click, menu and multi-select callbacks do nothing here.
   */
  override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {
  }

  override fun onItemMenuClick(
    viewModel: BaseRecyclerViewModel,
    anchorView: View,
  ) {
  }

  override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {
  }

  companion object {
    /**
     * No arguments are passed; this class always loads started requests.
     */
    fun newInstance(): MyRequestStartedFragment = MyRequestStartedFragment()
  }
}
