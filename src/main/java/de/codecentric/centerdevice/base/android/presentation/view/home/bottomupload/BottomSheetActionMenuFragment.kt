/*
 * Shows a bottom sheet of upload and create actions and forwards each tap to a
 * BottomSheetActionMenuCallback. newInstance stores two flags in the arguments, and onCreate reads
 * them back before setupDialog inflates the layout. Those flags decide whether the create item is
 * visible and whether it creates a collection or a folder. onAttach finds the callback in the
 * parent fragment or else in the host context, and onDetach drops it. Every tap closes the sheet
 * after it is forwarded.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.BottomSheetActionMenuBinding
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity

class BottomSheetActionMenuFragment : BaseBottomSheetFragment(), View.OnClickListener {

    private var _binding: BottomSheetActionMenuBinding? = null
    /**
     * Throws if read before setupDialog has inflated the layout or after onDestroyView has cleared
     * it.
     */
    private val binding get() = _binding!!
    private var callback: BottomSheetActionMenuCallback? = null
    private var isCollectionListScreen = false
    private var isNewFolderOrCollectionMenuItemVisible = false

    companion object {
        private const val MENU_IS_COLLECTION_SCREEN = "menu_is_collection_screen"
        private const val MENU_IS_FOLDER_SCREEN = "menu_is_folder_screen"

        /**
         * Construct a new instance of the bottom fragment.
         */
        fun newInstance(isCollectionsScreen: Boolean, isFolderScreen: Boolean): BottomSheetActionMenuFragment {
            // For example, newInstance(true, false) gives a collection-list menu with the create
            // item hidden, since visibility follows the second flag.
            return BottomSheetActionMenuFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(MENU_IS_COLLECTION_SCREEN, isCollectionsScreen)
                bundle.putBoolean(MENU_IS_FOLDER_SCREEN, isFolderScreen)
                arguments = bundle
            }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = BottomSheetActionMenuBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Assumes the sheet's container sits in a CoordinatorLayout; any other parent makes this
        // cast throw.
        val params: CoordinatorLayout.LayoutParams = (binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior: CoordinatorLayout.Behavior<*>? = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            // Routes the sheet's state changes to bottomSheetBehaviorCallback.
            behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
        }
        binding.actionUploadMenuCamera.setOnClickListener(this)
        binding.actionUploadMenuVideo.setOnClickListener(this)
        binding.actionUploadMenuFile.setOnClickListener(this)
        binding.actionScanCreatePdfDocument.setOnClickListener(this)
        ViewUtils.setVisible(binding.actionCreateNewCollectionFolder, isNewFolderOrCollectionMenuItemVisible)
        binding.actionCreateNewCollectionFolder.setOnClickListener(this)
        // The layout's own label is kept on the collection list; anywhere else the item reads as
        // creating a folder.
        if (!isCollectionListScreen) {
            binding.actionCreateNewCollectionFolder.text = getText(R.string.create_folder)
        }
        // scanning is not offered on the document details screen
        if (requireActivity() is DocumentDetailsBaseActivity) {
            binding.scanDocumentContainer.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that does not implement the callback gives null here rather than an
        // exception.
        this.callback = parentFragment as? BottomSheetActionMenuCallback
        if (callback == null) {
            // Falls back to the host activity; if that does not implement the callback either,
            // this cast throws.
            this.callback = context as BottomSheetActionMenuCallback
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.callback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both flags stay false, so the create item is hidden and labelled for
        // folders.
        arguments?.let { bundle ->
            this.isCollectionListScreen = bundle.getBoolean(MENU_IS_COLLECTION_SCREEN, false)
            this.isNewFolderOrCollectionMenuItemVisible = bundle.getBoolean(MENU_IS_FOLDER_SCREEN, false)
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.actionUploadMenuCamera -> callback?.onTakePicture()
            binding.actionUploadMenuVideo -> callback?.onTakeVideo()
            binding.actionUploadMenuFile -> callback?.onChooseFile()
            binding.actionScanCreatePdfDocument -> callback?.onScanDocument()
            binding.actionCreateNewCollectionFolder -> {
                // The same view triggers different actions depending on the flag read in onCreate.
                if (isCollectionListScreen) {
                    // New collection option
                    callback?.onCreateCollection()
                } else {
                    // New folder option for inside the collection
                    callback?.onCreateFolder()
                }
            }
        }
        // Runs for any clicked view, even one that matched no branch.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed views.
        _binding = null
    }

}
