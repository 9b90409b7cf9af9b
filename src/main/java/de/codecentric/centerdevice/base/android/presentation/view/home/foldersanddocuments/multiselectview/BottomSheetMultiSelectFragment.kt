/*
 * Bottom sheet offering bulk actions for a multi-selection of documents. setupDialog inflates the
 * binding into the dialog and routes the action buttons to onClick. It also adjusts the remove
 * action by host: hidden in SearchActivity, MyDocumentsFragment and AllDocumentsFragment, and
 * relabelled under collection and folder parents. onClick forwards each tapped button to the
 * matching BottomSheetMultiSelectCallback method, then dismisses the sheet. The callback is
 * resolved in onAttach, preferring the parent fragment over the host context, and it is cleared in
 * onDetach.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.MultiSelectBottomSheetLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.AllDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.alldocumentsview.MyDocumentsFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.CollectionFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.FolderFragment
import de.codecentric.centerdevice.base.android.presentation.view.search.SearchActivity

class BottomSheetMultiSelectFragment : BaseBottomSheetFragment(), View.OnClickListener {

    private var _binding: MultiSelectBottomSheetLayoutBinding? = null
    /**
     * Usable only after setupDialog has inflated the binding; reading it earlier throws because of
     * the !!.
     */
    private val binding get() = _binding!!

    private var callback: BottomSheetMultiSelectCallback? = null

    @SuppressLint("InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = MultiSelectBottomSheetLayoutBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            dialog.setContentView(root)
            bottomSheetSaveOnDevice.setOnClickListener(this@BottomSheetMultiSelectFragment)
            bottomSheetDeleteSelected.setOnClickListener(this@BottomSheetMultiSelectFragment)
            bottomSheetCancel.setOnClickListener(this@BottomSheetMultiSelectFragment)
            bottomSheetDeselect.setOnClickListener(this@BottomSheetMultiSelectFragment)
            bottomSheetAddDocumentTo.setOnClickListener(this@BottomSheetMultiSelectFragment)
            bottomSheetShare.setOnClickListener(this@BottomSheetMultiSelectFragment)
            bottomSheetTagDocument.setOnClickListener(this@BottomSheetMultiSelectFragment)

            // Under these hosts the remove button is gone and gets no click listener.
            if (activity is SearchActivity ||
                    parentFragment is MyDocumentsFragment ||
                    parentFragment is AllDocumentsFragment) {
                bottomSheetRemove.makeGone()
            } else {
                bottomSheetRemove.setOnClickListener(this@BottomSheetMultiSelectFragment)
            }
            // Gives the remove button a label that fits the parent type; any other parent keeps
            // the layout's own text.
            when (parentFragment) {
                is CollectionFragment -> bottomSheetRemove.text =
                        getString(R.string.action_remove_from_collection)
                is FolderFragment -> bottomSheetRemove.text =
                        getString(R.string.action_remove_from_folder)
            }

            // The behaviour lives on the layout params of the sheet's parent view; the cast throws
            // if those params are not CoordinatorLayout.LayoutParams.
            val params = (root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            if (behavior is BottomSheetBehavior<*>) {
                behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
            }
        }
    }

    override fun onClick(view: View) {
        // Matches the clicked view against the bound button instances; a view that matches none of
        // them falls through with no callback.
        when (view) {
            binding.bottomSheetCancel -> {
                callback?.onMultiSelectCancelBottomSheet()
            }
            binding.bottomSheetSaveOnDevice -> {
                callback?.onMultiSaveBottomSheet()
            }
            binding.bottomSheetDeleteSelected -> {
                callback?.onMultiDeleteBottomSheet()
            }
            binding.bottomSheetDeselect -> {
                callback?.onMultiDeselectAll()
            }
            binding.bottomSheetAddDocumentTo -> {
                callback?.onMultiselectAddToCollection()
            }
            binding.bottomSheetShare -> {
                callback?.onMultiShare()
            }
            binding.bottomSheetRemove -> {
                callback?.onMultiRemove()
            }
            binding.bottomSheetTagDocument -> {
                callback?.onMultiSelectTag()
            }
        }
        // Runs after every click, even when nothing matched or no callback is attached.
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment that implements the interface wins; otherwise the host context must
        // implement it, or the cast throws ClassCastException.
        this.callback = if (parentFragment is BottomSheetMultiSelectCallback) {
            parentFragment as BottomSheetMultiSelectCallback
        } else {
            context as BottomSheetMultiSelectCallback
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped here, so the callback?. calls in onClick reach nothing after the fragment
        // detaches.
        this.callback = null
    }

    companion object {
        fun newInstance() = BottomSheetMultiSelectFragment()
    }
}
