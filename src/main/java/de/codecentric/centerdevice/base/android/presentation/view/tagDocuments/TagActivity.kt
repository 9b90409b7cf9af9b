/*
 * Shows a list of tags in a RecyclerView, used either to tag documents or to pick tags and hand
 * them back to the screen that launched it. onCreate inflates the view binding, sets up the
 * toolbar and creates the TagsAdapter, passing this activity as the adapter's actions delegate.
 * Tag loading states arrive through renderTagsLoadingViewState and tagging results through
 * onDocumentTagFinished. Both switch the progress bar, choose between the list and the empty
 * placeholder, and enable or disable the confirm button. The tagAction value is kept across
 * recreation as its action string, and the companion builds the two intents that start this
 * screen.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityTagLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.TagComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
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
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom

class TagActivity : BaseTagActivity(), HasComponent<TagComponent>, TagAdapterCallback {

    /**
     * Both lateinit fields are set during onCreate, and every listener and callback here reads
     * them, so touching them before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var activityTagBinding: ActivityTagLayoutBinding
    private lateinit var tagsAdapter: TagsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before the setup calls below, because both read views from it,
        // and setup(RecyclerView) creates the tagsAdapter that the click handlers use later.
        activityTagBinding = ActivityTagLayoutBinding.inflate(layoutInflater)
        setContentView(activityTagBinding.root)

        setup(activityTagBinding.toolbar)
        setup(activityTagBinding.tagsRecyclerView)

        with(activityTagBinding) {
            addNewTagButton.setOnClickListener { showCreateNewTagDialog() }
            addTagPlusSign.setOnClickListener { showCreateNewTagDialog() }
            tagsActionReset.setOnClickListener { doOnResetScreenState() }
            tagsActionConfirm.setOnClickListener { executeTagAction() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and so are request codes other than 108 and
        // REQUEST_CODE_SELECT_TAGS.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            108 -> {
                setRefreshPreviousScreenActivityResult()
                goBack()
            }
            IntentController.REQUEST_CODE_SELECT_TAGS -> {
                // A missing result Intent or a missing extra becomes an empty list, so
                // setSelectTagsActivityResult always receives a list and never null.
                val selectedTags = data?.getStringArrayListExtra("selected_tags_result") ?: ArrayList()
                setSelectTagsActivityResult(selectedTags)
                goBack()
            }
        }
    }

    fun doOnResetScreenState() {
        tagsAdapter.onResetScreenState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    override fun onOptionsItemSelected(menutItem: MenuItem): Boolean {
        when (menutItem.itemId) {
            R.id.action_search -> {
                onOptionsItemSearchSelected()
                return true
            }
        }
        return super.onOptionsItemSelected(menutItem)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the action string is saved, and onRestoreInstanceState rebuilds it through
        // TagAction.from, falling back to UnknownTagAction when the key is missing.
        outState.putString("tag_action", tagAction.action)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        tagAction = savedInstanceState.getString("tag_action")?.let { TagAction.from(it) }
            ?: TagAction.UnknownTagAction
    }

    /**
     * The confirm button is disabled before the request is sent, so it cannot be tapped again
     * while tagging runs, and onDocumentTagFinished turns it back on only for TagDocumentsError.
     */
    override fun finishDocumentTagging() {
        disableActionsMenu()
        val pendingTags = tagsAdapter.getPendingTags()
        // getPendingTags returns a Pair, and its first and second values go to tagDocuments in
        // that order.
        tagDocuments(pendingTags.first, pendingTags.second)
    }

    override fun finishTagSelection() {
        setSelectTagsActivityResult(tagsAdapter.getDocumentSelectedTags())
        finish()
    }

    override fun onDocumentTagFinished(viewState: TagDocumentViewState) {
        when (viewState) {
            is TagDocumentsSuccessfull -> {
                showMessage(applicationContext, getString(R.string.document_tags_updated_successfully_label))
                // On success the adapter is told that tagging finished; the confirm button is not
                // re-enabled on this path.
                tagsAdapter.onTagDocumentsFinished()
            }
            is TagDocumentsError -> {
                showMessage(this@TagActivity, viewState.errorMessage)
                enableActionsMenu()
            }
        }
    }

    override fun addNewTag(tag: TagData) {
        tagsAdapter.addNewTag(tag)
    }

    /**
     * Besides turning the confirm button back on with white text, this also makes the tag list
     * visible and hides the empty placeholder.
     */
    override fun enableActionsMenu() {
        activityTagBinding.tagsActionConfirm.apply {
            isEnabled = true
            setTextColor(color(this@TagActivity, android.R.color.white))
        }
        showTagList()
    }

    override fun disableActionsMenu() {
        activityTagBinding.tagsActionConfirm.apply {
            isEnabled = false
            setTextColor(color(this@TagActivity, R.color.tag_default_grey))
        }
    }

    /**
     * All three states are handled. LoadingTags shows the progress bar, LoadTagsComplete fills the
     * list, and LoadTagsError shows the message, sets the refresh result and leaves the screen.
     */
    override fun renderTagsLoadingViewState(viewState: TagViewState) {
        when (viewState) {
            is LoadTagsComplete -> {
                hideLoading()
                doOnTagLoadingComplete(viewState.tags)
            }
            is LoadTagsError -> {
                hideLoading()
                showMessage(applicationContext, viewState.errorMessage)
                setRefreshPreviousScreenActivityResult()
                goBack()
            }
            is LoadingTags -> showLoading()
        }
    }

    private fun showLoading() {
        activityTagBinding.progressBar.apply {
            setVisible(true)
            show()
        }
    }

    private fun hideLoading() {
        activityTagBinding.progressBar.apply {
            setVisible(false)
            hide()
        }
    }

    private fun showTagList() {
        activityTagBinding.tagsRecyclerView.setVisible(true)
        activityTagBinding.noTagsPlaceholderContainer.setVisible(false)
    }

    private fun hideTagList() {
        activityTagBinding.tagsRecyclerView.setVisible(false)
        activityTagBinding.noTagsPlaceholderContainer.setVisible(true)
    }

    /**
     * Both branches show the add-tag button and animate the action container up to the action bar
     * height. They differ only in the list: with three tags, the adapter receives them and the
     * list is shown, while with zero tags the list is hidden and the placeholder appears.
     */
    private fun doOnTagLoadingComplete(tags: List<TagData>) {
        if (tags.isNotEmpty()) {
            tagsAdapter.add(tags)
            showTagList()
            activityTagBinding.addNewTagButtonContainer.setVisible(true)
            activityTagBinding.addTagsActionContainer.animateViewHeightTo(getActionBarSize())
        } else {
            hideTagList()
            activityTagBinding.addNewTagButtonContainer.setVisible(true)
            activityTagBinding.addTagsActionContainer.animateViewHeightTo(getActionBarSize())
        }
    }

    /**
     * There are two setup overloads, and the compiler picks between them by argument type, either
     * ToolbarCustom or RecyclerView.
     */
    private fun setup(toolbar: ToolbarCustom) {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = getString(R.string.tag_activity_toolbar_title)
        }
        // The navigation icon goes through onBackPressed, so it produces the same refresh result
        // as the system back action.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setup(tagsRecyclerView: RecyclerView) {
        tagsAdapter = TagsAdapter(actionsDelegate = this@TagActivity)
        tagsRecyclerView.adapter = tagsAdapter
        val layoutManager = LinearLayoutManager(this)
        tagsRecyclerView.layoutManager = layoutManager
    }

    /**
     * Every back exit sets the refresh result before goBack, which means the calling screen gets
     * it even when the user confirmed nothing.
     */
    override fun onBackPressed() {
        setRefreshPreviousScreenActivityResult()
        goBack()
    }

    companion object {

        /**
         * Starts the document-tagging flow, with the action "tag_documents_action" and the
         * document ids stored under "documents_key".
         */
        fun newIntent(activity: Activity, documentIds: ArrayList<String>): Intent {
            val intent = Intent(activity, TagActivity::class.java)
            intent.action = "tag_documents_action"
            intent.putStringArrayListExtra("documents_key", documentIds)
            return intent
        }

        fun newSelectTagsIntent(activity: Activity, preselectedTags: List<String>): Intent {
            val intent = Intent(activity, TagActivity::class.java)
            intent.action = "select_tags_action"
            // putStringArrayListExtra needs an ArrayList, so the List passed in is copied into a
            // new one.
            intent.putStringArrayListExtra("preselected_tags_key", ArrayList(preselectedTags))
            return intent
        }
    }
}
