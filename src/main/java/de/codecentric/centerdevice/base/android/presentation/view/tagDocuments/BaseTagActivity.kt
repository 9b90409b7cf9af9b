/*
 * onCreate reads the action and its string list from the intent and gets both view models. It
 * passes the documents to the tagging view model only for a tagging action, then starts the tag
 * load registered for that action. Subclasses draw the screen through the abstract hooks and use
 * the protected helpers to tag, set a result and finish. Every helper reads tagAction and
 * actionData, which are set in onCreate, so the helpers must run after it.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.DaggerTagComponent
import de.codecentric.centerdevice.base.android.presentation.injection.components.TagComponent
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.LoadTagsViewModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagData
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagDocumentViewModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagDocumentViewState
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagViewState
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.staterestoration.RefreshScreenModel

/**
 * A screen that tags documents, or that lets the user pick tags, as the action of its intent
 * says. It loads the tags for the action and sends the result back to the screen that started it.
 */
abstract class BaseTagActivity : BaseActivity(), HasComponent<TagComponent> {

    /**
     * Starts as UnknownTagAction and is replaced in onCreate by TagAction.from. For an action that
     * is neither a tagging nor a selection action, executeTagAction and
     * onOptionsItemSearchSelected do nothing.
     */
    protected var tagAction: TagAction = TagAction.UnknownTagAction

    /** The documents to tag, or the tags picked before. */
    private var actionData: List<String> = emptyList()

    private lateinit var loadTagsViewModel: LoadTagsViewModel
    private lateinit var tagDocumentViewModel: TagDocumentViewModel

    private val tagComponent: TagComponent by lazy {
        DaggerTagComponent.builder()
            .appComponent(getAppComponent())
            .activityModule(getActivityModule())
            .build()
    }

    override fun getComponent(): TagComponent = tagComponent

    abstract fun finishDocumentTagging()

    abstract fun finishTagSelection()

    abstract fun onDocumentTagFinished(tagDocumentViewState: TagDocumentViewState)

    abstract fun addNewTag(tag: TagData)

    abstract fun renderTagsLoadingViewState(viewState: TagViewState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagAction = TagAction.from(intent.action ?: "")
        // A missing extra becomes an empty list, so actionData is never null.
        actionData = intent.getStringArrayListExtra(tagAction.bundleDataKey) ?: emptyList()

        // Both view models are scoped to this activity and survive a rotation. onCreate runs again
        // after recreation, so setDocuments is called again with the same list.
        loadTagsViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoadTagsViewModel::class.java)
        tagDocumentViewModel = ViewModelProviders.of(this, viewModelFactory).get(TagDocumentViewModel::class.java)
        if (tagAction.isTagDocumentsAction()) {
            tagDocumentViewModel.setDocuments(actionData)
        }
        // The command is looked up by action. If there is no command for the action, the ?. chain
        // skips the load and nothing is rendered. Each state the load reports is passed to
        // renderTagsLoadingViewState while the activity's lifecycle is active.
        loadTagsViewModel.loadTagsCommand[tagAction]?.invoke(actionData)?.observe(this) { renderTagsLoadingViewState(it) }
    }

    /**
     * The confirm button: tags the documents or returns the picked tags.
     */
    protected fun executeTagAction() {
        when {
            tagAction.isTagDocumentsAction() -> finishDocumentTagging()
            tagAction.isSelectionAction() -> finishTagSelection()
        }
    }

    protected fun tagDocuments(tagsToAdd: List<String>, tagsToRemove: List<String>) {
        // Each call adds an observer, tied to this activity's lifecycle, on what tagDocuments
        // returns; the result reaches the subclass through onDocumentTagFinished.
        tagDocumentViewModel.tagDocuments(tagsToAdd, tagsToRemove).observe(this) { onDocumentTagFinished(it) }
    }

    /**
     * A new tag is shown selected, so confirming adds it.
     */
    protected fun showCreateNewTagDialog() {
        dialogManager.showCreateTagDialog(this) { tagName -> addNewTag(TagData(tagName, true)) }
    }

    /**
     * Searches the tags on their own screen, for the same action.
     */
    protected fun onOptionsItemSearchSelected() {
        if (tagAction.isTagDocumentsAction()) {
            // The tagging branch passes a copy of the document ids, the selection branch passes
            // the list as it is. Results come back under different request codes: 108 for tagging,
            // the IntentController code for selection.
            startActivityForResult(SearchTagsActivity.newIntent(this, ArrayList(actionData)), REQUEST_CODE_SEARCH_TAG_DOCUMENTS)
        } else if (tagAction.isSelectionAction()) {
            startActivityForResult(SearchTagsActivity.newSelectTagsIntent(this, actionData), IntentController.REQUEST_CODE_SELECT_TAGS)
        }
    }

    /**
     * Tells the screen that started this one to reload the tagged document.
     */
    protected fun setRefreshPreviousScreenActivityResult() {
        // Only the first document id is sent, even when several documents were tagged.
        setResult(Activity.RESULT_OK, Intent().putExtra("refresh_obj", RefreshScreenModel(actionData.firstOrNull() ?: "", RefreshScreenModel.REFRESH)))
    }

    protected fun setSelectTagsActivityResult(tags: List<String>) {
        // The picked tags go back under the selected_tags_result key to the screen that started
        // this one.
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("selected_tags_result", ArrayList(tags)))
    }

    protected fun goBack() {
        finish()
    }

    override fun onConnectionChange(connected: Boolean) {}

    companion object {
        private const val REQUEST_CODE_SEARCH_TAG_DOCUMENTS = 108
    }
}
