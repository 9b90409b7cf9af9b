/*
 * Hosts the flow for creating a workflow request on a document. It reads the document id and
 * version from its intent into an activity-scoped view model, shows the main workflow fragment and
 * reacts to that fragment's callbacks. A persons tap opens the user/group search with the current
 * selection, and the returned selection is written back to the view model; a confirm tap swaps in
 * the request fragment. Back and the up button pop fragments before leaving the activity.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityWorkflowBinding
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.SelectedUsersOrGroups
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.WorkflowMainViewModel
import de.codecentric.centerdevice.base.android.presentation.view.workflow.search.toArraysOfIds

class WorkflowActivity : BaseActivity(),
    OnWorkflowMainFragmentListener {

    private lateinit var activityWorkflowBinding: ActivityWorkflowBinding
    private lateinit var workflowMainViewModel: WorkflowMainViewModel
    private var workflowMainFragment: WorkflowMainFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityWorkflowBinding = ActivityWorkflowBinding.inflate(layoutInflater)
        setContentView(activityWorkflowBinding.root)

        workflowMainFragment = WorkflowMainFragment.newInstance()
        replaceFragment(R.id.workflow_root, WorkflowMainFragment.newInstance())

        // Scoped to this activity, so the same instance survives configuration changes.
        workflowMainViewModel = ViewModelProviders.of(this, viewModelFactory).get(WorkflowMainViewModel::class.java)
        // Missing extras fall back to an empty id and version 0.
        workflowMainViewModel.documentId = intent.getStringExtra(WORKFLOW_DOCUMENT_ID) ?: ""
        workflowMainViewModel.documentVersion = intent.getIntExtra(WORKFLOW_DOCUMENT_VERSION, 0)

        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(activityWorkflowBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.workflow_create_request)
        }
    }

    /**
     * Registers as listener on attach, which also covers fragments the fragment manager recreates
     * by itself.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when(fragment) {
            is WorkflowMainFragment -> fragment.setOnWorkflowMainFragmentListener(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow acts like back, so it pops a stacked fragment first when there is one.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPersonsClicked() {
        intentController.navigateToSearchUsersOrGroupsActivity(this,
            workflowMainViewModel.selectedUsersOrGroups.toList().toArraysOfIds())
    }

    override fun onConfirmedClicked() {
        // This replacement passes true where the first one does not; onBackPressed pops the back
        // stack while it has entries.
        replaceFragment(R.id.workflow_root, WorkflowCreateRequestFragment.newInstance(), true)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStack()
        else
            super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, returnedData: Intent?) {
        super.onActivityResult(requestCode, resultCode, returnedData)
        // 11: result of the user/group search
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            val selectedUsersList = returnedData?.getParcelableArrayListExtra<SelectedUsersOrGroups>("selected_groups_or_users")
            // A null result intent or a missing extra becomes an empty list for the view model.
            showSelectedUsersAndGroups(selectedUsersList ?: arrayListOf())
        }
    }

    private fun showSelectedUsersAndGroups(selectedUsersList: ArrayList<SelectedUsersOrGroups>) {
        workflowMainViewModel.setSelectedItems(selectedUsersList)
    }

    override fun onConnectionChange(isOnline: Boolean) { }


    companion object {
        private const val WORKFLOW_DOCUMENT_ID = "workflow_document_id"
        private const val WORKFLOW_DOCUMENT_VERSION = "workflow_document_version"

        /**
         * The keys are private, so this is how callers set the extras that onCreate reads.
         */
        fun newIntent(activity: Activity, documentId: String, documentVersion: Int): Intent {
            val intent = Intent(activity, WorkflowActivity::class.java)
            intent.putExtra(WORKFLOW_DOCUMENT_ID, documentId)
            intent.putExtra(WORKFLOW_DOCUMENT_VERSION, documentVersion)
            return intent
        }
    }
}
