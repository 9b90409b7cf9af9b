/*
 * Collects the settings for a new workflow request and submits them through a
 * WorkflowMainViewModel shared with the hosting WorkflowActivity. When the view is created, the
 * fragment registers itself as the listener for its three spinners. It then asks the view model
 * for saved settings to seed defaults, fills the spinners from string arrays and hooks up the
 * create button. Spinner picks and loaded settings are written into view model fields as they
 * happen. On submit, those fields are read back together with the switch and comment text, and the
 * activity finishes on success or shows a toast on error.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.WorkflowCreateRequestFragmentBinding
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestConfirmation
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestType
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestVisibility
import de.codecentric.centerdevice.base.android.domain.model.workflow.workflowRequestConfirmations
import de.codecentric.centerdevice.base.android.domain.model.workflow.workflowRequestVisibilities
import de.codecentric.centerdevice.base.android.domain.model.workflow.workflowTypes
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.ErrorWorkflowCreate
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.ErrorWorkflowLoadSettings
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SuccessfulWorkflowCreateState
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SuccessfulWorkflowLoadSettings
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowLoadState
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowMainViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.toArraysOfIds

class WorkflowCreateRequestFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    private var _binding: WorkflowCreateRequestFragmentBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var workflowMainViewModel: WorkflowMainViewModel

    /**
     * Holds the values in workflowRequestConfirmations order, so indexOf turns a saved mode into a
     * spinner position. This only works if R.array.workflow_confirmation_mode_array lists its
     * labels in the same order.
     */
    private val workflowConfirmationsList = workflowRequestConfirmations.map { it.requestConfirmation }
    private val workflowVisibilityList = workflowRequestVisibilities.map { it.visibility }

    companion object {
        fun newInstance(): WorkflowCreateRequestFragment {
            return WorkflowCreateRequestFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without the parent container; the framework attaches the returned root itself.
        _binding = WorkflowCreateRequestFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so every fragment of the same WorkflowActivity gets this one
        // instance and sees the same form state. The cast fails if the host is another activity.
        workflowMainViewModel = ViewModelProviders.of(activity as WorkflowActivity, (activity as WorkflowActivity).viewModelFactory).get(
            WorkflowMainViewModel::class.java)

        // Listeners are attached before the adapters, so any selection callbacks the spinners fire
        // for their first entries are not missed.
        setupUIElements()
        setupInitialValues()
        loadSpinners()

        binding.workflowActionCreateRequest.setOnClickListener {
            createWorkflowRequest()
        }
    }

    /**
     * The request spinner is filled from R.array.workflow_confirmation_array, but its positions
     * are used as indexes into workflowTypes in setWorkflowViewType. The two must therefore have
     * matching order and length.
     */
    fun loadSpinners() {
        val workflowRequestSpinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.settings_spinner_item,
            resources.getStringArray(R.array.workflow_confirmation_array)
        )
        workflowRequestSpinnerAdapter.setDropDownViewResource(R.layout.settings_spinner_item)

        val workflowConfirmationSpinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.settings_spinner_item,
            resources.getStringArray(R.array.workflow_confirmation_mode_array)
        )
        workflowConfirmationSpinnerAdapter.setDropDownViewResource(R.layout.settings_spinner_item)

        val workflowVisibilitySpinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.settings_spinner_item,
            resources.getStringArray(R.array.workflow_visibility)
        )
        workflowVisibilitySpinnerAdapter.setDropDownViewResource(R.layout.settings_spinner_item)

        binding.workflowRequestSpinner.adapter = workflowRequestSpinnerAdapter
        binding.workflowRequestConfirmationSpinner.adapter = workflowConfirmationSpinnerAdapter
        binding.workflowRequestVisibilitySpinner.adapter = workflowVisibilitySpinnerAdapter
    }

    private fun createWorkflowRequest() {
        // Type, confirmation mode and visibility come from view model fields set by the spinners
        // or the settings load. The sharing flag and comment are read from the views at click
        // time.
        workflowMainViewModel.createWorkflowRequest(
            workflowType = workflowMainViewModel.workflowType,
            documentId = workflowMainViewModel.documentId,
            documentVersion = workflowMainViewModel.documentVersion,
            userIds = workflowMainViewModel.users.toArraysOfIds().takeIf {
                // An empty id array becomes null, so no users are passed instead of an empty list.
                it.isNotEmpty()
            },
            groupIds = workflowMainViewModel.groups.toArraysOfIds().takeIf {
                it.isNotEmpty()
            },
            workflowCreateRequest = workflowMainViewModel.workflowRequestConfirmationType,
            automaticSharing = binding.workflowShareIfNeededSwitch.isChecked,
            comment = binding.workflowRequestComment.text.toString(),
            workflowVisibility = workflowMainViewModel.workflowVisibility
        ).observe(this, { result ->
            when (result) {
                is ErrorWorkflowCreate -> showError(result.message)
                is SuccessfulWorkflowCreateState -> finishActivity()
            }
        })
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * message is a string resource id, which is resolved by the Toast.makeText overload that takes
     * an Int.
     */
    private fun showError(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun setupInitialValues() {
        workflowMainViewModel.loadSettingsConfiguration().observe(this, {
            // Null emissions are skipped, leaving the view model fields as they were.
            if (it != null) {
                setupUiElements(it)
            }
        })
    }

    private fun setupUiElements(state: WorkflowLoadState) {
        if (state is SuccessfulWorkflowLoadSettings) {
            // The view model is seeded before setSelection, because a selection change can call
            // onItemSelected, which writes the matching value back.
            setWorkflowValues(state.settings.confirmationMode, state.settings.visibility, state.settings.shareWithOthers)

            // For example, if the saved mode equals the second entry's requestConfirmation,
            // indexOf gives 1 and the second label is shown.
            binding.workflowRequestConfirmationSpinner.setSelection(workflowConfirmationsList.indexOf(state.settings.confirmationMode))
            binding.workflowRequestVisibilitySpinner.setSelection(workflowVisibilityList.indexOf(state.settings.visibility))

            binding.workflowShareIfNeededSwitch.isChecked = state.settings.shareWithOthers

        } else if (state is ErrorWorkflowLoadSettings) {
            // If loading fails, ONE_PERSON, PARTICIPANT and no sharing become the defaults, while
            // the spinners and the switch keep their current state.
            setWorkflowValues(
                WorkflowRequestConfirmation.ONE_PERSON.requestConfirmation,
                WorkflowRequestVisibility.PARTICIPANT.visibility,
                false
            )
        }
    }

    private fun setWorkflowValues(confirmationType: String, visibility: String, shareAutomatically: Boolean) {
        // The type is reset to APPROVAL every time settings arrive, even if the request spinner
        // chose another type earlier.
        workflowMainViewModel.workflowType = WorkflowRequestType.APPROVAL.type
        workflowMainViewModel.workflowRequestConfirmationType = confirmationType
        workflowMainViewModel.workflowVisibility = visibility
        workflowMainViewModel.setAutomaticSharing(shareAutomatically)
    }

    /**
     * All three spinners share this listener, so the spinner's view id decides which view model
     * field the position updates.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent?.id) {
            R.id.workflow_request_spinner -> setWorkflowViewType(position)
            R.id.workflow_request_confirmation_spinner -> workflowMainViewModel.workflowRequestConfirmationType =
                workflowRequestConfirmations[position].requestConfirmation
            R.id.workflow_request_visibility_spinner -> workflowMainViewModel.workflowVisibility =
                workflowRequestVisibilities[position].visibility
        }
    }

    private fun setWorkflowViewType(position: Int) {
        val requestType = workflowTypes[position].type
        workflowMainViewModel.workflowType = requestType
    }

    /**
     * Nothing is cleared here, so the view model keeps the last selected values.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    private fun setupUIElements() {
        binding.run {
            workflowRequestSpinner.onItemSelectedListener = this@WorkflowCreateRequestFragment
            workflowRequestConfirmationSpinner.onItemSelectedListener = this@WorkflowCreateRequestFragment
            workflowRequestVisibilitySpinner.onItemSelectedListener = this@WorkflowCreateRequestFragment
        }
    }

}
