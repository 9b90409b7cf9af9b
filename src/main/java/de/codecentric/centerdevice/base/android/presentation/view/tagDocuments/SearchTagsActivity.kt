/*
 * Shows a searchable tag list backed by SearchTagsAdapter, started in one of two modes: tagging
 * documents or picking tags to hand back. The companion intents select the mode by action string.
 * onCreate inflates the binding and then sets up the toolbar, search field and list; the list
 * setup is where the adapter field is created, so every later adapter call depends on onCreate
 * having finished. Loaded tags arrive through renderTagsLoadingViewState, which fills the adapter
 * and only then unlocks search, while typed text flows through afterTextChanged into adapter
 * filtering. enableActionsMenu and disableActionsMenu toggle the confirm button around a tagging
 * request.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivitySearchTagsLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.TagComponent
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.LoadTagsComplete
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.LoadTagsError
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.LoadingTags
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagData
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagDocumentViewState
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagDocumentsError
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagDocumentsSuccessfull
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagViewState
import de.codecentric.centerdevice.base.android.presentation.util.animateViewHeightTo
import de.codecentric.centerdevice.base.android.presentation.util.color
import de.codecentric.centerdevice.base.android.presentation.util.getActionBarSize
import de.codecentric.centerdevice.base.android.presentation.util.setVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.custom.SearchEditText
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder

/**
 * Acts as the adapter's actionsDelegate through TagAdapterCallback and receives search text
 * through TextChangedListener.
 */
class SearchTagsActivity :
    BaseTagActivity(),
    HasComponent<TagComponent>,
    TextChangedListener,
    TagAdapterCallback {

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var activitySearchTagsBinding: ActivitySearchTagsLayoutBinding

    /**
     * Assigned only inside the list setup extension, so it exists once onCreate has run.
     */
    private lateinit var searchTagsAdapter: SearchTagsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitySearchTagsBinding = ActivitySearchTagsLayoutBinding.inflate(layoutInflater)
        setContentView(activitySearchTagsBinding.root)
        activitySearchTagsBinding.searchToolbarInclude.searchToolbar.setup()
        activitySearchTagsBinding.searchToolbarInclude.searchEditTextView.setup()
        activitySearchTagsBinding.tagsRecyclerView.setup()

        activitySearchTagsBinding.addNewTagButton.setOnClickListener { showCreateNewTagDialog() }
        activitySearchTagsBinding.addNewTagButton.setOnClickListener { showCreateNewTagDialog() }

        activitySearchTagsBinding.tagsActionReset.setOnClickListener { doOnResetScreenState() }
        activitySearchTagsBinding.tagsActionConfirm.setOnClickListener { executeTagAction() }
    }

    /**
     * Creates the adapter with this activity as its delegate before attaching it, so adapter
     * callbacks can reach the activity from the first bind.
     */
    private fun CustomListViewWithPlaceholder.setup() {

        searchTagsAdapter = SearchTagsAdapter(actionsDelegate = this@SearchTagsActivity)
        setAdapter(searchTagsAdapter)
        setLayoutManager(false)

        setLoadingBarText(getString(R.string.tags_activity_progress_bar_label))
    }

    /**
     * The field starts disabled, and doOnTagLoadingComplete enables it only when at least one tag
     * loaded, so an empty load leaves search unusable.
     */
    private fun SearchEditText.setup() {
        initViews(
            this@SearchTagsActivity,
            getString(R.string.search_tags_input_filed_hint),
            false
        )

        isEnabled = false
        setBackgroundColor(this@SearchTagsActivity.color(android.R.color.transparent))
        setTextColor(this@SearchTagsActivity.color(android.R.color.black))

        setHint(context.getString(R.string.search_tags_input_filed_hint))
    }

    fun doOnResetScreenState() {
        searchTagsAdapter.onResetScreenState()
    }

    /**
     * Hides the keyboard and disables confirm before sending, so confirm cannot be pressed again
     * while the request runs; the error branch of onDocumentTagFinished re-enables it.
     */
    override fun finishDocumentTagging() {
        activitySearchTagsBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
        disableActionsMenu()

        val (tagIds, tagNames) = searchTagsAdapter.getPendingTags()

        tagDocuments(tagIds, tagNames)
    }

    /**
     * Reads the adapter's selected tags, passes them to the inherited result setter and closes the
     * screen.
     */
    override fun finishTagSelection() {
        val selectedTags = searchTagsAdapter.getDocumentSelectedTags()

        setSelectTagsActivityResult(selectedTags)

        finish()
    }

    /**
     * On success the message goes through applicationContext, the adapter is told tagging ended,
     * and confirm stays disabled; on error confirm is re-enabled, which also makes the list
     * visible again.
     */
    override fun onDocumentTagFinished(tagDocumentViewState: TagDocumentViewState) {
        when (tagDocumentViewState) {
            is TagDocumentsSuccessfull -> {
                applicationContext.showMessage(
                    getString(
                        R.string
                            .document_tags_updated_successfully_label
                    )
                )

                searchTagsAdapter.onTagDocumentsFinished()
            }
            is TagDocumentsError -> {
                showMessage(tagDocumentViewState.errorMessage)

                enableActionsMenu()
            }
        }
    }

    override fun addNewTag(tag: TagData) {
        searchTagsAdapter.addNewTag(tag)
    }

    /**
     * Also shows the tag list, so calling this after an empty load makes the hidden list visible.
     */
    override fun enableActionsMenu() {
        showTagList()

        activitySearchTagsBinding.tagsActionConfirm.isEnabled = true
        activitySearchTagsBinding.tagsActionConfirm.setTextColor(color(android.R.color.white))
    }

    override fun disableActionsMenu() {
        activitySearchTagsBinding.tagsActionConfirm.isEnabled = false
        activitySearchTagsBinding.tagsActionConfirm.setTextColor(
            color(
                R.color.tag_default_grey
            )
        )
    }

    /**
     * LoadingTags only shows the loading bar, and both end states hide it first. On error the
     * screen sets the refresh result and leaves, the same path as a back press.
     */
    override fun renderTagsLoadingViewState(viewState: TagViewState) {
        when (viewState) {
            is LoadTagsComplete -> {
                hideLoading()

                doOnTagLoadingComplete(viewState.tags)
            }
            is LoadTagsError -> {
                hideLoading()

                applicationContext.showMessage(viewState.errorMessage)

                setRefreshPreviousScreenActivityResult()

                goBack()
            }
            is LoadingTags -> showLoading()
        }
    }

    /**
     * An empty string resets the filter instead of filtering by it; for example, clearing "fin" to
     * "" restores the full list.
     */
    override fun afterTextChanged(searchText: String) {
        if (searchText.isNotEmpty()) {
            searchTagsAdapter.filterBy(searchText)
        } else {
            searchTagsAdapter.resetFilter()
        }
    }

    private fun showLoading() =
        activitySearchTagsBinding.tagsRecyclerView.showLoading()

    private fun hideLoading() =
        activitySearchTagsBinding.tagsRecyclerView.hideLoading()

    /**
     * With three tags, the adapter gets a mutable copy, the list is shown, the action container is
     * revealed and animated to action-bar height, and search is enabled with the keyboard raised.
     * With zero tags, the list is hidden but the container still appears.
     */
    private fun doOnTagLoadingComplete(list: List<TagData>) {
        if (list.isNotEmpty()) {
            searchTagsAdapter.add(list.toMutableList())
            showTagList()
        } else {
            hideTagList()
        }

        activitySearchTagsBinding.addTagsActionContainer.setVisible(true)
        activitySearchTagsBinding.addTagsActionContainer
            .animateViewHeightTo(this.getActionBarSize())

        if (list.isNotEmpty()) {
            activitySearchTagsBinding.searchToolbarInclude.searchEditTextView.isEnabled = true
            activitySearchTagsBinding.searchToolbarInclude.searchEditTextView.showKeyboard()
        }
    }

    private fun hideTagList() =
        activitySearchTagsBinding.tagsRecyclerView.setVisible(false)

    private fun showTagList() =
        activitySearchTagsBinding.tagsRecyclerView.setVisible(true)

    /**
     * Routes the navigation icon to onBackPressed, so toolbar back and system back share one
     * result-setting path.
     */
    private fun ToolbarCustom.setup() {
        setSupportActionBar(this)

        setNavigationOnClickListener { onBackPressed() }

        setNavigationIcon(R.drawable.ic_back_black)
    }

    /**
     * Sets the refresh result before goBack so it is in place when this screen closes.
     */
    override fun onBackPressed() {
        activitySearchTagsBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()

        setRefreshPreviousScreenActivityResult()
        goBack()
    }

    override fun onDestroy() {
        super.onDestroy()

        activitySearchTagsBinding.searchToolbarInclude.searchEditTextView.hideKeyboard()
    }

    // **********************************************************************************************
    // Companion
    // **********************************************************************************************

    companion object {

        /**
         * Starts tagging mode: action "tag_documents_action" with the document ids under
         * "documents_key".
         */
        fun newIntent(activity: Activity, documentIds: ArrayList<String>): Intent =
            Intent(activity, SearchTagsActivity::class.java).apply {
                action = "tag_documents_action"
                putStringArrayListExtra("documents_key", documentIds)
            }

        /**
         * Starts selection mode; the list is copied into an ArrayList because
         * putStringArrayListExtra only accepts that type.
         */
        fun newSelectTagsIntent(activity: Activity, preselectedTags: List<String>): Intent =
            Intent(activity, SearchTagsActivity::class.java).apply {
                action = "select_tags_action"
                putStringArrayListExtra("preselected_tags_key", ArrayList(preselectedTags))
            }
    }
}
