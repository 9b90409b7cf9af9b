/*
 * Shows the users and groups picked for a workflow and passes the choose-persons and confirm taps
 * on to a listener. The hosting activity must be a WorkflowActivity, because the
 * WorkflowMainViewModel is fetched with that activity as its owner. That lets the fragment read
 * selections made elsewhere against the same activity. Each emission of the selection LiveData
 * rebuilds the whole list and toggles the confirm button. setOnWorkflowMainFragmentListener must
 * run before the user taps anything, since both click handlers use the lateinit callback.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.WorkflowMainFragmentBinding
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SelectedUsersOrGroups
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowMainViewModel

class WorkflowMainFragment : BaseFragment() {

    private var _binding: WorkflowMainFragmentBinding? = null
    /**
     * Throws IllegalStateException if read while _binding is null, i.e. before onCreateView has
     * run.
     */
    private val binding: WorkflowMainFragmentBinding get() = checkNotNull(_binding)

    private lateinit var workflowViewModel: WorkflowMainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without the container, so it is not attached here; the fragment
        // framework attaches the returned root view.
        _binding = WorkflowMainFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the click
     * handlers depend on setOnWorkflowMainFragmentListener having been called.
     */
    lateinit var callback: OnWorkflowMainFragmentListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val workflowActivity = activity as WorkflowActivity
        workflowViewModel = ViewModelProviders.of(
            workflowActivity,
            workflowActivity.viewModelFactory
        ).get(WorkflowMainViewModel::class.java)

        binding.worfklowClickableViewTop.setOnClickListener {
            onChoosePersonsClicked()
        }

        // The fragment itself is the lifecycle owner, so updates arrive only while it is active,
        // and each one redraws the list from scratch.
        workflowViewModel.selectedUsersOrGroupsLiveData.observe(this) { selectedUsersAndGroups ->
            showSelectedUsersAndGroups(selectedUsersAndGroups)
        }

        binding.timelineFilterConfirm.setOnClickListener { onConfirmClicked() }
    }

    private fun onConfirmClicked() {
        callback.onConfirmedClicked()
    }

    /**
     * The assignment compiles only because WorkflowActivity implements
     * OnWorkflowMainFragmentListener.
     */
    fun setOnWorkflowMainFragmentListener(activity: WorkflowActivity) {
        callback = activity
    }

    private fun onChoosePersonsClicked() {
        callback.onPersonsClicked()
    }

    /**
     * Clears the holder first so repeated emissions don't stack rows. It then splits the input by
     * isGroup, sorts each part by name and adds a header only for a non-empty part. For example,
     * users Bob and Ann plus group Dev give a persons header, Ann, Bob, then a groups header and
     * Dev.
     */
    private fun showSelectedUsersAndGroups(selectedUsersOrGroups: List<SelectedUsersOrGroups>) {
        binding.workflowSelectedItemsHolder.removeAllViews()
        val selectedPersons = selectedUsersOrGroups
            .filterNot { it.isGroup }
            .sortedBy { it.name }
        val selectedGroups = selectedUsersOrGroups
            .filter { it.isGroup }
            .sortedBy { it.name }

        if(selectedPersons.isNotEmpty()){
            // create header
            val headerItem = CustomWorkflowHeaderItem(requireContext())
            headerItem.setText(headerItem.context.getString(R.string.workflow_main_fragment_item_persons))
            headerItem.setBackgroundColor(headerItem.resources.getColor(R.color.users_comment_color))
            binding.workflowSelectedItemsHolder.addView(headerItem)

            selectedPersons.forEach { item ->
                val itemView = CustomWorkflowSelectedItem(requireContext())
                itemView.setText(item.name)
                binding.workflowSelectedItemsHolder.addView(itemView)
            }
        }
        if(selectedGroups.isNotEmpty()){
            // create header
            val headerItem = CustomWorkflowHeaderItem(requireContext())
            headerItem.setText(headerItem.context.getString(R.string.workflow_main_fragment_item_groups))
            headerItem.setBackgroundColor(headerItem.resources.getColor(R.color.users_comment_color))
            binding.workflowSelectedItemsHolder.addView(headerItem)

            selectedGroups.forEach { item ->
                val itemView = CustomWorkflowSelectedItem(requireContext())
                itemView.setText(item.name)
                binding.workflowSelectedItemsHolder.addView(itemView)
            }
        }
        // Confirm stays enabled while at least one person or group is selected; an empty list
        // disables it.
        binding.timelineFilterConfirm.isEnabled = !(selectedPersons.isEmpty() && selectedGroups.isEmpty())
    }

    companion object {
        fun newInstance() = WorkflowMainFragment()
    }

}
