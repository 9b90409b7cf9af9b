/*
 * Lets the user pick users, or users and groups, from a list and hands the picks back to the
 * caller as an activity result. getCallingIntent packs the ids to preselect and a users-only flag.
 * onCreate reads them, builds the search field, list and buttons, and shows a loading bar. onStart
 * picks one of two view model loads and observes it; each state fills the adapter, reapplies the
 * preselection and hides the bar. Confirm copies the adapter's selection into the view model,
 * whose getSelected list becomes the result.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityWorkflowSearchPersonsOrGroupsBinding
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.util.getPx
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity

class SearchUsersOrGroupsActivity : BaseActivity(), TextChangedListener {

    private lateinit var activitySearchUsersOrGroupsBinding: ActivityWorkflowSearchPersonsOrGroupsBinding

    private lateinit var searchUsersOrGroupsAdapter: SearchUsersOrGroupsAdapter

    /**
     * Ids from the caller. They are reapplied to the adapter after every successful load, so fresh
     * items come back already selected.
     */
    private lateinit var selectedItemsIds: List<String>
    /**
     * False means both users and groups are loaded; this is also the value when the intent lacks
     * the extra.
     */
    private var shouldOnlyLoadUsers: Boolean = false

    private lateinit var searchUsersOrGroupsViewModel: SearchUsersOrGroupsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activitySearchUsersOrGroupsBinding = ActivityWorkflowSearchPersonsOrGroupsBinding.inflate(layoutInflater)
        setContentView(activitySearchUsersOrGroupsBinding.root)

        // A missing extra becomes an empty list, so nothing is preselected.
        selectedItemsIds = intent.getStringArrayListExtra(EXTRA_INITIAL_SELECTED_ITEMS) ?: listOf()
        shouldOnlyLoadUsers = intent.getBooleanExtra(EXTRA_SHOULD_ONLY_LOAD_USERS, false)

        val hint: String = if (shouldOnlyLoadUsers) {
            getString(R.string.timeline_search_for_users_hint)
        } else {
            getString(R.string.share_related_search_activity_inputfiled_hint)
        }

        activitySearchUsersOrGroupsBinding.searchToolbarInclude.searchEditTextView.apply {
            // setHint below runs after initViews, so the mode-specific hint is the last hint set
            // on the field.
            initViews(this@SearchUsersOrGroupsActivity, getString(R.string.search_hint), false)
            setBackgroundColor(color(this@SearchUsersOrGroupsActivity, android.R.color.transparent))
            setTextColor(color(this@SearchUsersOrGroupsActivity, android.R.color.black))
            setHint(hint)
        }

        activitySearchUsersOrGroupsBinding.searchUsersOrGroupsRecyclerView.apply {
            setLayoutManager(false)
            searchUsersOrGroupsAdapter = SearchUsersOrGroupsAdapter().also { setAdapter(it) }
            setLoadingBarText(getString(R.string.share_activity_progress_bar_label))
        }

        activitySearchUsersOrGroupsBinding.timelineFilterConfirm.setOnClickListener {
            activitySearchUsersOrGroupsBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
            // This must run before setResultAndFinish, which reads getSelected from the view model
            // rather than from the adapter.
            searchUsersOrGroupsViewModel.setSelectedItems(searchUsersOrGroupsAdapter.selectedItems)
            setResultAndFinish()
        }

        activitySearchUsersOrGroupsBinding.timelineFilterReset.setOnClickListener {
            // Only clears the adapter's selection. Nothing reaches the caller until confirm is
            // pressed.
            searchUsersOrGroupsAdapter.deselectAll()
        }

        // The click listeners above use this lateinit field, but they only run on a later click,
        // so it is set by then.
        searchUsersOrGroupsViewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchUsersOrGroupsViewModel::class.java)
        setup(activitySearchUsersOrGroupsBinding.searchToolbarInclude.searchToolbar)
        // Stays visible until the first state arrives; both state branches hide it.
        activitySearchUsersOrGroupsBinding.searchUsersOrGroupsRecyclerView.showLoading()
    }

    private fun setResultAndFinish() {
        val intent = Intent()
        // putParcelableArrayListExtra needs an ArrayList, so the selection is copied into one.
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_GROUPS_OR_USERS, ArrayList(searchUsersOrGroupsViewModel.getSelected()))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes started, so the load and its observation
        // start again when the user returns to the screen.
        if (shouldOnlyLoadUsers) {
            loadUsers()
        } else {
            loadGroupsAndUsers()
        }
    }

    private fun loadUsers() {
        searchUsersOrGroupsViewModel.getAllUsers().observe(this, { state ->
            when (state) {
                is UsersOrGroupsStateSuccess -> {
                    // Only the first half of the result pair is shown, and groups are passed as
                    // empty.
                    searchUsersOrGroupsAdapter.setItems(state.searchResult.first, emptyList())
                    searchUsersOrGroupsAdapter.selectItems(selectedItemsIds)
                    searchUsersOrGroupsAdapter.showItems()
                    // getPx turns 46 into pixels for the current screen density. The error branch
                    // animates the same container to 0, collapsing it when nothing could be
                    // loaded.
                    ViewUtils.animateViewHeightTo(activitySearchUsersOrGroupsBinding.searchUsersOrGroupsActionsContainer, getPx(46))
                }
                is UsersOrGroupsStateError -> {
                    searchUsersOrGroupsAdapter.setItems(emptyList(), emptyList())
                    searchUsersOrGroupsAdapter.showItems()
                    ViewUtils.animateViewHeightTo(activitySearchUsersOrGroupsBinding.searchUsersOrGroupsActionsContainer, getPx(0))
                }
            }

            activitySearchUsersOrGroupsBinding.searchUsersOrGroupsRecyclerView.hideLoading()
        })
    }

    private fun loadGroupsAndUsers() {
        searchUsersOrGroupsViewModel.getAllUsersAndGroups().observe(this, { state ->
            when (state) {
                is UsersOrGroupsStateSuccess -> {
                    // Both halves of the result pair go to the adapter here, unlike the users-only
                    // load.
                    searchUsersOrGroupsAdapter.setItems(state.searchResult.first, state.searchResult.second)
                    searchUsersOrGroupsAdapter.selectItems(selectedItemsIds)
                    searchUsersOrGroupsAdapter.showItems()
                    ViewUtils.animateViewHeightTo(activitySearchUsersOrGroupsBinding.searchUsersOrGroupsActionsContainer, getPx(46))
                }
                is UsersOrGroupsStateError -> {
                    searchUsersOrGroupsAdapter.setItems(emptyList(), emptyList())
                    searchUsersOrGroupsAdapter.showItems()
                    ViewUtils.animateViewHeightTo(activitySearchUsersOrGroupsBinding.searchUsersOrGroupsActionsContainer, getPx(0))
                }
            }

            activitySearchUsersOrGroupsBinding.searchUsersOrGroupsRecyclerView.hideLoading()
        })
    }

    private fun setup(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        // Back navigation sets no result, so the caller receives Activity.RESULT_CANCELED with no
        // data.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
    }

    override fun afterTextChanged(searchText: String) {
        // Clearing the text, for example from "an" to "", resets the filter and shows the full
        // loaded list again.
        if (searchText.isNotEmpty()) {
            searchUsersOrGroupsAdapter.filterBy(searchText)
        } else {
            searchUsersOrGroupsAdapter.resetFilter()
        }
    }

    companion object {
        private const val EXTRA_INITIAL_SELECTED_ITEMS = "initial_selected_groups_or_users"
        private const val EXTRA_SELECTED_GROUPS_OR_USERS = "selected_groups_or_users"
        private const val EXTRA_SHOULD_ONLY_LOAD_USERS = "should_only_load_users"

        /**
         * The extra keys are private, so callers must build the intent here. The ids are copied
         * into an ArrayList because putStringArrayListExtra requires one.
         */
        fun getCallingIntent(activity: Activity, selectedIds: List<String>, shouldOnlyLoadUsers: Boolean): Intent {
            return Intent(activity, SearchUsersOrGroupsActivity::class.java)
                    .putStringArrayListExtra(EXTRA_INITIAL_SELECTED_ITEMS, ArrayList(selectedIds))
                    .putExtra(EXTRA_SHOULD_ONLY_LOAD_USERS, shouldOnlyLoadUsers)
        }
    }

    /**
     * Connection changes trigger nothing on this screen.
     */
    override fun onConnectionChange(isConnected: Boolean) {
        //this is not needed here
    }

}
