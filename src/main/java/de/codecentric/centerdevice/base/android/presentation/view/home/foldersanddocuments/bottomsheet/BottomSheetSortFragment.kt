/*
 * Shows a bottom sheet of sort options and reports the chosen SortCriteria to whoever opened it.
 * setupDialog inflates the layout, routes every option's clicks to onClick, and hooks the sheet
 * behavior to the inherited callback. onAttach resolves the receiver: the parent fragment if it
 * implements BottomSheetSortCallback, otherwise the hosting context. onClick forwards the matching
 * criteria and then dismisses the sheet. The binding lives from setupDialog until onDestroyView,
 * and the receiver from onAttach until onDetach.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.codecentric.centerdevice.base.android.databinding.SortBottomSheetMenuBinding
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment

class BottomSheetSortFragment : BaseBottomSheetFragment(), View.OnClickListener {

    private var _binding: SortBottomSheetMenuBinding? = null
    /**
     * Throws if read before setupDialog has inflated the layout or after onDestroyView has cleared
     * it.
     */
    private val binding get() = _binding!!

    private var callback: BottomSheetSortCallback? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = SortBottomSheetMenuBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        binding.sortByNameAscendingAction.setOnClickListener(this)
        binding.sortByNameDescendingAction.setOnClickListener(this)
        binding.sortByDateNewestFirstAction.setOnClickListener(this)
        binding.sortByDateOlderFirstAction.setOnClickListener(this)
        binding.sortByRelevanceAction.setOnClickListener(this)
        binding.cancelAction.setOnClickListener(this)
        // The content view's parent is the sheet container created by the dialog. If its layout
        // params are not CoordinatorLayout.LayoutParams, this cast throws a ClassCastException.
        val layoutParams = (binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence. If neither it nor the context implements the
        // callback, the hard cast below throws, so any host must implement
        // BottomSheetSortCallback.
        callback = parentFragment as? BottomSheetSortCallback
        if (callback == null) {
            callback = context as BottomSheetSortCallback
        }
    }

    override fun onClick(view: View) {
        // The clicked view is compared against each bound option. Cancel has an empty branch, so
        // it only falls through to dismiss.
        when (view) {
            binding.sortByNameAscendingAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.FILENAME_ASC)
            }
            binding.sortByNameDescendingAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.FILENAME_DESC)
            }
            binding.sortByDateNewestFirstAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.VERSION_DATE_DESC)
            }
            binding.sortByDateOlderFirstAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.VERSION_DATE_ASC)
            }
            binding.sortByRelevanceAction -> {
                callback?.onSortBottomSheetSelected(SortCriteria.RELEVANCE)
            }
            binding.cancelAction -> {
            }
        }
        // Runs after every click, whether or not a criteria was sent.
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that clicks arriving after detach reach no host, through the safe calls
        // above.
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        fun newInstance(): BottomSheetSortFragment {
            return BottomSheetSortFragment()
        }
    }
}
