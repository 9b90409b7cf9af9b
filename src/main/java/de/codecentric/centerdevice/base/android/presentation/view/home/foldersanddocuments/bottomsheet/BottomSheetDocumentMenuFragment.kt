/*
 * Shows a bottom-sheet menu of actions for one document and passes each choice to a host that
 * implements BottomSheetDocumentMenuCallback. newInstance packs the document and the workflow flag
 * into the arguments, and onCreate reads them back. setupDialog runs after onCreate: it inflates
 * the layout, wires the items to onClick, and shows, hides or relabels items by host type,
 * workflow flag and document state. onAttach picks the host, preferring the parent fragment over
 * the activity. onClick either calls the matching callback or copies the document's external link
 * itself, and then always dismisses the sheet.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.BottomSheetMenuBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.copyToClipboard
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.AllDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.MyDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.CollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.FolderFragment
import de.codecentric.centerdevice.base.android.presentation.view.search.SearchActivity

import timber.log.Timber

/*
* Menu Bottom Sheet is used in MyDocumentsFragment, AllDocumentsFragment, FolderFragment, SearchActivity,
* and CollectionFragment, represents the menu options on document
*/
class BottomSheetDocumentMenuFragment : BaseBottomSheetFragment(), View.OnClickListener {

    companion object {
        /**
         * These argument keys are shared by newInstance and onCreate; if the two sides disagree,
         * the document lookup in onCreate finds null and the !! there throws.
         */
        private const val DOCUMENT_VIEW_MODEL_KEY = "document_model"
        private const val KEY_IS_WORKFLOW_ENABLED = "is_workflow_enabled"

        /**
         * Build the sheet through this factory rather than the constructor, because onCreate needs
         * the document under its key in the arguments Bundle, which survives recreation of the
         * fragment.
         */
        fun newInstance(documentViewModel: DocumentModel, isWorkflowEnabled: Boolean) =
            BottomSheetDocumentMenuFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DOCUMENT_VIEW_MODEL_KEY, documentViewModel)
                    putBoolean(KEY_IS_WORKFLOW_ENABLED, isWorkflowEnabled)
                }
            }
    }

    /**
     * Set in setupDialog and cleared in onDestroyView; binding throws if it is read outside that
     * window.
     */
    private var _binding: BottomSheetMenuBinding? = null
    private val binding get() = _binding!!
    /**
     * Held only between onAttach and onDetach; outside that span the safe calls in onClick drop
     * the action silently.
     */
    private var callback: BottomSheetDocumentMenuCallback? = null
    private var isWorkflowEnabled = false
    /**
     * Set in onCreate from the arguments and read by setupDialog and onClick, which throw if it
     * was never set.
     */
    private lateinit var viewModel: DocumentModel

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = BottomSheetMenuBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        binding.documentDetailsShare.setOnClickListener(this)
        binding.documentSendCopy.setOnClickListener(this)
        binding.documentAddToCollection.setOnClickListener(this)
        binding.documentWorkflow.setOnClickListener(this)
        binding.documentRename.setOnClickListener(this)
        binding.documentSaveDeleteOnDevice.setOnClickListener(this)
        binding.documentDelete.setOnClickListener(this)
        binding.documentExternalLink.setOnClickListener(this)
        binding.documentCopyLink.setOnClickListener(this)
        binding.documentActionOpenExternally.setOnClickListener(this)
        binding.documentAddTags.setOnClickListener(this)

        // Remove is hidden, together with its divider, when the host is search or one of the two
        // document lists; for any other host it gets a click listener.
        if (activity is SearchActivity || parentFragment is MyDocumentsFragment || parentFragment is AllDocumentsFragment) {
            binding.documentRemove.makeGone()
            binding.documentRemoveDivider.makeGone()
        } else {
            binding.documentRemove.setOnClickListener(this)
        }

        // if workflow feature is disabled, then hide workflow menu item
        if (isWorkflowEnabled) {
            binding.documentWorkflow.makeVisible()
        } else {
            binding.documentWorkflow.makeGone()
        }

        // Only collection and folder hosts relabel Remove; other hosts keep the layout's default
        // text.
        when (parentFragment) {
            is CollectionFragment -> {
                binding.documentRemove.text = getString(R.string.action_remove_from_collection)
            }
            is FolderFragment -> {
                binding.documentRemove.text = getString(R.string.action_remove_from_folder)
            }
        }

        // hook the base bottom sheet callback into the sheet's behavior
        val layoutParams = (binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        // Nothing is attached when the sheet's container has no behavior or a behavior of a
        // different type.
        layoutParams.behavior?.let {
            if (it is BottomSheetBehavior<*>) {
                it.setBottomSheetCallback(bottomSheetBehaviorCallback)
            }
        }

        binding.documentMenuName.text = viewModel.fileName
        // Saving on the device is disabled once the original has already been downloaded.
        binding.documentSaveDeleteOnDevice.isEnabled = !viewModel.downloadedOriginal

        // When a link exists, the external-link item reads as manage and the copy item is shown;
        // without one, both keep the layout defaults.
        viewModel.link?.let {
            binding.documentExternalLink.setText(R.string.menu_manage_external_link)
            binding.documentCopyLink.makeVisible()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the callback wins; otherwise the context is cast,
        // which throws ClassCastException if the activity does not implement it either.
        callback = if (parentFragment is BottomSheetDocumentMenuCallback){
            parentFragment as BottomSheetDocumentMenuCallback
        } else{
            null
        }
        if (callback == null) {
            callback = context as BottomSheetDocumentMenuCallback
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the host here stops later clicks from reaching a host this fragment is no
        // longer attached to.
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel = it.getParcelable(DOCUMENT_VIEW_MODEL_KEY)!!
            isWorkflowEnabled = it.getBoolean(KEY_IS_WORKFLOW_ENABLED)
        }
        // fails fast when no document was passed in the arguments
        viewModel
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the binding's views; a view that matches no branch
        // triggers nothing, but the sheet is still dismissed.
        when (view) {
            binding.documentAddToCollection -> callback?.onDocumentMenuAddToCollection(viewModel)
            binding.documentAddTags -> callback?.onDocumentMenuAddTags(viewModel)
            binding.documentActionOpenExternally -> callback?.onDocumentMenuOpenExternally(viewModel)
            binding.documentRemove -> callback?.onDocumentMenuRemove(viewModel)
            binding.documentExternalLink -> callback?.onDocumentMenuCreateExternalLink(viewModel)
            binding.documentCopyLink -> {
                // Copying is handled here, not by the host, and does nothing when the document has
                // no link. In the base string "api" becomes "public" and ":443/v2" is removed,
                // which leaves a scheme-and-host root ending in a slash; the link value is
                // appended to it before serverUrl is applied.
                viewModel.link?.let {
                    // external links are served from the public host derived from the API base URL
                    val externalLink = serverUrl("https://api.docshare.example:443/v2/"
                        .replace("api", "public")
                        .replace(":443/v2", "") + it)
                    context?.copyToClipboard(externalLink)
                    context?.showMessage("Copied to clipboard")
                    Timber.e(externalLink)
                }
            }
            binding.documentDetailsShare -> callback?.onDocumentMenuShare(viewModel)
            binding.documentSendCopy -> callback?.onDocumentMenuSendCopy(viewModel)
            binding.documentAddToCollection -> callback?.onDocumentMenuAddToCollection(viewModel)
            binding.documentRename -> callback?.onDocumentMenuRename(viewModel)
            binding.documentWorkflow -> callback?.onDocumentStartWorkflow(viewModel)
            binding.documentSaveDeleteOnDevice -> callback?.onDocumentMenuSaveDelete(viewModel)
            binding.documentDelete -> callback?.onDocumentMenuDelete(viewModel)
        }
        // Dismissal follows every click, including copy-link and unmatched views.
        dismiss()
    }
}
