/*
 * Shows a bottom-sheet menu with edit and delete actions for one comment, and reports the chosen
 * action to the parent fragment or hosting activity that implements
 * BottomSheetCommentActionCallback. The comment travels in the fragment arguments set by
 * newInstance. onAttach finds the callback, onCreateView inflates the binding, and onViewCreated
 * wires the two actions. Each action calls the callback first and then dismisses the sheet.
 * onDestroyView releases the binding.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.BottomSheetCommentActionMenuBinding
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment

class CommentActionBottomSheetFragment : BaseBottomSheetFragment() {

    private var _binding: BottomSheetCommentActionMenuBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    private var callback: BottomSheetCommentActionCallback? = null
    // Kept in the arguments, so a sheet that the system recreates still has its comment.
    private val commentModel: CommentModel get() = requireArguments().getParcelable("comment_arg")!!

    companion object {
        fun newInstance(commentModel: CommentModel): CommentActionBottomSheetFragment {
            return CommentActionBottomSheetFragment().apply {
                arguments = Bundle().apply { putParcelable("comment_arg", commentModel) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins when both it and the activity implement
        // the callback. If neither does, attaching fails at once instead of at the first tap.
        callback = parentFragment as? BottomSheetCommentActionCallback
        if (callback == null) {
            callback = context as? BottomSheetCommentActionCallback
                ?: throw IllegalStateException("Parent fragment or activity are not implementing BottomSheetCommentActionCallback")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetCommentActionMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDialogFullHeight(view)

        binding.actionEditComment.setOnClickListener {
            callback?.onEditComment(commentModel)
            dismiss()
        }
        binding.actionDeleteComment.setOnClickListener {
            callback?.onDeleteComment(commentModel)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The listener runs on every global layout pass of the sheet's content, so it keeps the sheet
     * fully expanded. A peek height of 0 leaves no partly shown collapsed state. The cast assumes
     * the fragment is displayed in a BottomSheetDialog, whose design_bottom_sheet frame holds the
     * content.
     */
    private fun showDialogFullHeight(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val dialog = dialog as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
        }
    }
}
