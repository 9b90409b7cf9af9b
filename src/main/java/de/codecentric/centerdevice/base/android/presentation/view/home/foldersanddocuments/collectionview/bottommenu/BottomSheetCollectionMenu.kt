/*
 * Shows a bottom-sheet action menu for one collection and passes the chosen action on to a host
 * callback. newInstance stores the model in the arguments under "collection_arg" and onCreate
 * reads it back. onAttach finds the callback, and setupDialog runs after both to inflate the view
 * and fit the labels and visible rows to the model. onClick maps each tapped row to a callback
 * call, a public-link screen or a clipboard copy, then dismisses the sheet.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu

import de.codecentric.centerdevice.base.android.data.net.serverUrl
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.CollectionBottomSheetMenuBinding
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.util.copyToClipboard
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment

class BottomSheetCollectionMenu : BaseBottomSheetFragment(), View.OnClickListener {

    companion object {
        /**
         * Passes the model through the fragment arguments so the system can rebuild it on
         * recreation; onCreate reads it back with the same key.
         */
        fun newInstance(model: CollectionOrFolderModel): BottomSheetCollectionMenu {
            val bottomSheetCollectionMenu = BottomSheetCollectionMenu()
            val bundle = Bundle()
            bundle.putParcelable("collection_arg", model)
            bottomSheetCollectionMenu.arguments = bundle
            return bottomSheetCollectionMenu
        }
    }

    private var _binding: CollectionBottomSheetMenuBinding? = null
    private val binding get() = _binding!!
    private val intentController: IntentController = IntentController()
    private var callback: CollectionMenuCallback? = null
    /**
     * Only set from the arguments in onCreate; stays null for a fragment built without
     * newInstance.
     */
    private var collectionViewModel: CollectionOrFolderModel? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = CollectionBottomSheetMenuBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        // The inflated root sits inside the Material bottom-sheet container, whose
        // CoordinatorLayout params hold the behavior that gets the base class's state callback.
        val layoutParams =
            ((binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams)
        val behavior = layoutParams.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
        }

        // Needs onCreate to have set the model already; without arguments this throws a
        // NullPointerException.
        if (collectionViewModel!!.isAddedToFavorites) {
            binding.collectionAddRemoveFavorites.setText(R.string.action_remove_from_favorites)
        } else {
            binding.collectionAddRemoveFavorites.setText(R.string.action_add_to_favorites)
        }
        binding.collectionMenuName.text = collectionViewModel?.name
        binding.collectionDelete.setOnClickListener(this)
        binding.collectionRename.setOnClickListener(this)
        binding.collectionExternalLink.setOnClickListener(this)
        binding.collectionDetailsShare.setOnClickListener(this)
        binding.collectionAddRemoveFavorites.setOnClickListener(this)
        // When a link exists, the external-link row is relabelled to manage it, and the copy row
        // is shown and wired up.
        if (collectionViewModel?.link != null) {
            binding.collectionExternalLink.setText(R.string.menu_manage_external_link)
            makeVisible(binding.collectionCopyLink)
            binding.collectionCopyLink.setOnClickListener(this)
        }
        // Runs after the link block, so smart collections hide the link, copy and share rows even
        // when a link exists.
        if (collectionViewModel?.isSmart == true) {
            makeGone(binding.collectionExternalLink)
            makeGone(binding.collectionCopyLink)
            makeGone(binding.collectionDetailsShare)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface wins; otherwise the host context must
        // implement it, or the cast throws ClassCastException.
        callback = parentFragment as? CollectionMenuCallback
            ?: context as CollectionMenuCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            collectionViewModel = bundle.getParcelable("collection_arg")
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * Views are matched against the binding's rows, every branch dismisses the sheet, and any
     * other view throws.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.collectionRename -> {
                collectionViewModel?.let { callback?.onRenameClicked(it.id, it.name) }
                dismiss()
            }
            binding.collectionDelete -> {
                collectionViewModel?.let { callback?.onDeleteClicked(it.id) }
                dismiss()
            }
            binding.collectionExternalLink -> {
                collectionViewModel?.let {
                    // parentFragment is null when the sheet hangs directly off an activity.
                    intentController.navigateToPublicLinkActivity(it, parentFragment)
                }
                dismiss()
            }
            binding.collectionCopyLink -> {
                collectionViewModel?.let {
                    it.link?.let { link ->
                        context?.copyToClipboard(getToExternalLinkUri(link))
                        context?.let { showMessage(it, "Copied to clipboard") }
                    } }
                        dismiss()
            }
            binding.collectionAddRemoveFavorites -> {
                collectionViewModel?.let { callback?.onAddRemoveCollectionFromFavoritesClicked(it) }
                dismiss()
            }
            binding.collectionDetailsShare -> {
                // Unlike the other branches, this one asserts that the model is non-null instead
                // of skipping the call.
                callback?.onShareClicked(collectionViewModel!!)
                dismiss()
            }
            else -> {
                throw RuntimeException ( "Unsupported click in BottomSheetCollectionMenu" )
            }
        }
    }

    // Turns the API base address into the public link base address and appends the link
    private fun getToExternalLinkUri(s: String): String =
        serverUrl("https://api.files-service.example:443/v2/".replace("api", "public").replace(":443/v2", "") + s)
}
