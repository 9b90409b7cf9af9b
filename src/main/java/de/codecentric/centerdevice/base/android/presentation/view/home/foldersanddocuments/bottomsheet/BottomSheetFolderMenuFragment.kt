/*
 * Shows a bottom-sheet menu of actions for one folder and passes each choice to a host that
 * implements BottomSheetFolderMenuCallback. newInstance stores the folder in the arguments,
 * onCreate reads it into folderViewModel, and setupDialog then builds the layout. setupDialog also
 * labels the favourites toggle and shows or hides the link items from the folder's state.
 * Copy-link is handled here by building the public link, and every other item goes to the
 * callback. The sheet dismisses after any click.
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
import de.codecentric.centerdevice.base.android.databinding.BottomSheetFolderMenuBinding
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.copyToClipboard
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment

/*
* Menu Bottom Sheet that represents the menu options on a folder
*/

class BottomSheetFolderMenuFragment : BaseBottomSheetFragment(), View.OnClickListener {

    companion object {
        private const val FOLDER_VIEW_MODEL_KEY = "folder_model"

        /**
         * The folder must be passed here, because setupDialog dereferences folderViewModel with !!
         * and throws if the arguments held none.
         */
        fun newInstance(folderViewModel: FolderModel) =
            BottomSheetFolderMenuFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FOLDER_VIEW_MODEL_KEY, folderViewModel)
                }
            }
    }

    /**
     * Valid only from setupDialog until onDestroyView; reading binding outside that window throws.
     */
    private var _binding: BottomSheetFolderMenuBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onAttach and cleared in onDetach, so the safe calls in onClick do nothing while the
     * fragment is detached.
     */
    private var callback: BottomSheetFolderMenuCallback? = null
    /**
     * Null until onCreate reads the arguments, and stays null if no folder was stored under the
     * key.
     */
    private var folderViewModel: FolderModel? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = BottomSheetFolderMenuBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        binding.folderDetailsShare.setOnClickListener(this)
        binding.addToFolder.setOnClickListener(this)
        binding.folderRename.setOnClickListener(this)
        binding.downloadFolder.setOnClickListener(this)
        binding.folderDelete.setOnClickListener(this)
        binding.folderExternalLink.setOnClickListener(this)
        // The label follows the current favourite state, and the same click goes to
        // onAddRemoveFolderFromFavorites in both cases.
        if (folderViewModel!!.isAddedToFavorites) {
            binding.folderAddRemoveFavorites.setText(R.string.action_remove_from_favorites)
        } else {
            binding.folderAddRemoveFavorites.setText(R.string.action_add_to_favorites)
        }
        binding.folderAddRemoveFavorites.setOnClickListener(this)

        // Copy-link gets its listener only when a public link exists, so its branch in onClick can
        // only fire in that case.
        folderViewModel?.publicLink?.let {
            binding.folderExternalLink.setText(R.string.menu_manage_external_link)
            binding.folderCopyLink.makeVisible()
            binding.folderCopyLink.setOnClickListener(this)
        }

        // This runs after the link block, so for a shared folder both link items end up hidden
        // even when a public link exists.
        folderViewModel?.let {
            if (it.isShared()) {
                binding.folderExternalLink.makeGone()
                binding.folderCopyLink.makeGone()
            }
        }

        // hook the base bottom sheet callback into the sheet's behavior
        val layoutParams = (binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior?.let {
            if (it is BottomSheetBehavior<*>) {
                it.setBottomSheetCallback(bottomSheetBehaviorCallback)
            }
        }

        binding.folderMenuName.text = folderViewModel?.name
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred; otherwise the context is cast, which throws
        // ClassCastException if the activity does not implement the callback.
        callback = if (parentFragment is BottomSheetFolderMenuCallback){
            parentFragment as BottomSheetFolderMenuCallback
        } else{
            null
        }
        if (callback == null) {
            callback = context as BottomSheetFolderMenuCallback
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            folderViewModel = it.getParcelable(FOLDER_VIEW_MODEL_KEY)
        }
    }

    override fun onClick(view: View) {
        // With no folder nothing is forwarded, but the sheet is still dismissed below.
        folderViewModel?.let {
            when (view) {
                binding.folderDetailsShare -> callback?.onFolderMenuShare(it)
                binding.addToFolder -> callback?.onFolderMenuAddToCollection(it)
                binding.folderRename -> callback?.onFolderMenuRename(it)
                binding.downloadFolder -> callback?.onFolderMenuSaveDelete(it)
                binding.folderDelete -> callback?.onFolderMenuDelete(it)
                binding.folderExternalLink -> callback?.onFolderMenuCreateExternalLink(it)
                binding.folderCopyLink -> copyToClipboard()
                binding.folderAddRemoveFavorites -> callback?.onAddRemoveFolderFromFavorites(it)
            }
        }
        dismiss()
    }

    private fun copyToClipboard() {
        // Returns without copying or showing a message when the folder or its public link is
        // missing.
        val externalLink = folderViewModel?.publicLink?.linkId ?: return
        // The extension property below turns the link id into a full link. "api" is swapped for
        // "public" in the base string, ":443/v2" is stripped, the id is appended, and the result
        // goes through serverUrl, the same derivation the document menu uses.
        val externalLinkUri = externalLink.toExternalLinkUri
        context?.copyToClipboard(externalLinkUri)
        context?.showMessage("Copied to clipboard")
    }

    // external links are served from the public host derived from the API base URL
    private val String.toExternalLinkUri: String
        get() = serverUrl("https://api.docshare.example:443/v2/"
            .replace("api", "public")
            .replace(":443/v2", "") + this)
}
