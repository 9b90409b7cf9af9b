/*
 * Shows a bottom sheet of sort options and sends the picked SortCriteria to a host callback.
 * setupDialog inflates the view, sends all four rows to onClick and hooks the base class's state
 * callback into the sheet behavior. onAttach binds the callback, taken from the parent fragment if
 * it implements BottomSheetSortCallback and otherwise from the host context, and onDetach clears
 * it.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.codecentric.centerdevice.base.android.databinding.SortCollectionsBottomSheetMenuBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet.BottomSheetSortCallback

class BottomSheetCollectionSortFragment : BaseBottomSheetFragment(), View.OnClickListener {

    private var _binding: SortCollectionsBottomSheetMenuBinding? = null
    private val binding get() = _binding!!

    private var callback: BottomSheetSortCallback? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = SortCollectionsBottomSheetMenuBinding.inflate(
            LayoutInflater.from(context)
        )
        dialog.setContentView(binding.root)

        binding.sortByNameAscendingAction.setOnClickListener(this)
        binding.sortByNameDescendingAction.setOnClickListener(this)
        binding.sortByRelevanceAction.setOnClickListener(this)
        binding.cancelAction.setOnClickListener(this)

        val layoutParams =
            ((binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams)
        val behavior = layoutParams.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the context only when the parent fragment doesn't implement the interface;
        // if the context doesn't either, the cast throws.
        callback = parentFragment as? BottomSheetSortCallback
            ?: context as BottomSheetSortCallback
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that clicks after detach reach no host through the null-safe calls.
        callback = null
    }

    /**
     * Each sort row maps to one SortCriteria; for example, the descending-name row sends
     * FILENAME_DESC, and cancel sends nothing. The when has no else, so any other view is ignored,
     * and the sheet is dismissed after every click.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.sortByNameAscendingAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.FILENAME_ASC)
            }
            binding.sortByNameDescendingAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.FILENAME_DESC)
            }
            binding.sortByRelevanceAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.RELEVANCE)
            }
            binding.cancelAction -> {
            }
        }
        dismiss()
    }
}
