/*
 * Shows, adds, edits and deletes the comments of one document inside a details page. The fragment
 * reads a document model and a start flag from its arguments, loads the comments through one view
 * model, and reloads them whenever the shared update subject emits. Add, edit and delete each go
 * through their own view model, and the LiveData each returns feeds renderCommentViewState, which
 * updates the adapter or shows an error. The view models are created in onActivityCreated after
 * injection, so every callback that uses them relies on that step having run; the binding exists
 * only between onCreateView and onDestroyView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsCommentsBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.DetailsComponent
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.KeyboardUtils
import de.codecentric.centerdevice.base.android.presentation.util.getPx
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.animateToHeight
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.AddCommentError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.AddCommentSuccessful
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.AddCommentViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.CommentViewStates
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.DeleteCommentError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.DeleteCommentSuccessful
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.DeleteCommentViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.EditCommentError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.EditCommentSuccessful
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.EditCommentViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.GetAllCommentsState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.GetAllCommentsViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.GetCommentsError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.comments.GetCommentsSuccess

import timber.log.Timber

/**
 * Implements the bottom-sheet callback so that edit and delete requests for a comment arrive in
 * onEditComment and onDeleteComment.
 */
class DetailsCommentsFragment : BaseFragment(), BottomSheetCommentActionCallback {

    private var _binding: FragmentDetailsCommentsBinding? = null
    /**
     * Non-null accessor that throws if used while _binding is null, that is before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private var detailModel: DocumentDetailsModel? = null
    /**
     * When false, onViewCreated animates the add-comment container to 56.getPx(); when true, the
     * container keeps the height it was laid out with.
     */
    private var isFCMStart = false
    private lateinit var commentsAdapter: DetailsCommentsAdapter
    /**
     * Stays empty until the first GetCommentsSuccess, and doOnAddNewComment passes whatever value
     * it holds at that moment.
     */
    private var loggedInUserId = ""
    /**
     * A long press on a comment opens an action sheet for that comment in the child fragment
     * manager, under the tag "CommentMenu".
     */
    private val onCommentLongClick: (CommentModel) -> Unit = { commentModel ->
        val commentActionBottomSheetFragment =
            CommentActionBottomSheetFragment.newInstance(commentModel)
        commentActionBottomSheetFragment.show(childFragmentManager, "CommentMenu")
    }

    private lateinit var getAllCommentsViewModel: GetAllCommentsViewModel
    private lateinit var editCommentViewModel: EditCommentViewModel
    private lateinit var addCommentViewModel: AddCommentViewModel
    private lateinit var deleteCommentViewModel: DeleteCommentViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            detailModel = it.getParcelable(DETAILS_COMMENTS)
            isFCMStart = it.getBoolean(IS_FCM_START)
        }
        // Each non-null emission reloads comments for the emitted document's id, which may differ
        // from detailModel; errors are only logged. This needs getAllCommentsViewModel, which is
        // set in onActivityCreated.
        val update = DocumentDetailsBaseActivity.updateSubject
            .subscribe({ documentDetailsModel: DocumentDetailsModel? ->
                        if (documentDetailsModel != null) {
                            getAllCommentsViewModel.getCommentsFor(documentDetailsModel.documentId)
                        }
                    }
            ) { throwable: Throwable? -> Timber.e(throwable) }
        // Collected in the base class's disposables so the subscription can be cleared together
        // with the others.
        disposables.add(update)

        if (!isFCMStart) {
            binding.detailsAddCommentsContainer.animateToHeight(56.getPx(), false)
        }

        binding.detailsAddCommentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    // The send button tracks the text: "hi" enables it, while "" or "   " disables
                    // it.
                    binding.detailsSendCommentButton.isEnabled = it.isNotBlank()
                }
            }

        })

        // Done sends only non-blank text and then hides the keyboard. Done is still consumed when
        // the text is blank, and every other action returns false so default handling applies.
        binding.detailsAddCommentEditText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                (view.text.toString().takeIf { it.isNotBlank() }?.also {
                    doOnAddNewComment(it)
                    KeyboardUtils.hideKeyboard(requireContext(), binding.detailsAddCommentEditText)
                })
                true
            } else {
                false
            }
        }

        binding.detailsSendCommentButton.apply {
            // Starts disabled, so the click handler sees only text the watcher judged non-blank.
            isEnabled = false
            setOnClickListener {
                doOnAddNewComment(binding.detailsAddCommentEditText.text.toString())
            }
        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        val linearLayoutManager = createLinearLayoutManager()
        binding.detailsCommentsList.apply {
            // recyclerView is nullable on the list widget, so layout manager and decoration are
            // applied only when it exists.
            recyclerView?.layoutManager = linearLayoutManager
            // Assigned here, before any render path touches the lateinit commentsAdapter.
            commentsAdapter = DetailsCommentsAdapter(onCommentLongClick)
            setAdapter(commentsAdapter)
            // The decorator receives the same adapter and layout manager that the list uses.
            recyclerView?.addItemDecoration(
                CommentsDateDecorator(commentsAdapter, linearLayoutManager)
            )
        }
    }

    private fun doOnAddNewComment(content: String) {
        // With no detail model nothing is sent. Each send observes a fresh LiveData, owned by this
        // fragment.
        detailModel?.documentId?.let { documentId ->
            addCommentViewModel.onAddComment(content, documentId, loggedInUserId)
                .observe(this) {
                    renderCommentViewState(it)
                }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // this can be called before the view is created, so
        // check if the fragment is added
        if (!isAdded) return
        // Hiding the page also hides the keyboard.
        if (!isVisibleToUser) {
            hideKeyboard()
        }
        // Hidden pages animate the container to its current height, and visible pages animate it
        // to 0.getPx().
        val container = binding.detailsAddCommentsContainer
        container.animateToHeight(
            if (!isVisibleToUser) {
                container.height
            } else {
                0.getPx()
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getComponent<DetailsComponent>(DetailsComponent::class.java))?.inject(this)
        getAllCommentsViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(GetAllCommentsViewModel::class.java)
        getAllCommentsViewModel.apply {
            // The loading flag drives the list widget's progress indicator.
            loadingLiveData.observe(this@DetailsCommentsFragment) {
                binding.detailsCommentsList.apply {
                    if (it) showLoading() else hideLoading()
                }
            }
            commentsLiveData.observe(this@DetailsCommentsFragment) {
                onCommentsLoaded(it)
            }
            // The initial load happens only when the arguments carried a document model.
            detailModel?.let {
                getCommentsFor(it.documentId)
            }
        }

        editCommentViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(EditCommentViewModel::class.java)
        addCommentViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(AddCommentViewModel::class.java)
        deleteCommentViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DeleteCommentViewModel::class.java)
    }

    private fun onCommentsLoaded(getAllCommentsState: GetAllCommentsState) {
        // GetCommentsSuccess fills the list and GetCommentsError shows its message; any other
        // state is ignored.
        when (getAllCommentsState) {
            is GetCommentsSuccess -> previewComments(getAllCommentsState)
            is GetCommentsError -> showMessage(requireActivity(), getAllCommentsState.message)
        }
    }

    override fun onEditComment(commentModel: CommentModel) {
        // The dialog returns both the original and the changed comment, and both go to the edit
        // view model.
        dialogManager.showEditCommentDialogManager(requireActivity(), commentModel) { oldComment, newComment ->
            detailModel?.let {
                editCommentViewModel.editComment(it.documentId, oldComment, newComment)
                    .observe(this@DetailsCommentsFragment) {
                        renderCommentViewState(it)
                    }
            }
        }
    }

    override fun onDeleteComment(commentModel: CommentModel) {
        // Deletion runs only after the user confirms in the dialog.
        dialogManager.showDeleteCommentConfirmationDialog(commentModel, requireActivity()) {
            doOnDeleteCommentConfirmed(commentModel)
        }
    }

    private fun doOnDeleteCommentConfirmed(commentModel: CommentModel) {
        detailModel?.documentId?.let { documentId ->
            deleteCommentViewModel.deleteComment(documentId, commentModel.commentId).observe(this) {
                renderCommentViewState(it)
            }
        }
    }

    /**
     * Single sink for the add, edit and delete results, so each success or error type maps to
     * exactly one list change or message.
     */
    private fun renderCommentViewState(it: CommentViewStates) {
        when (it) {
            is AddCommentSuccessful -> {
                addCommentToList(it)
            }
            is AddCommentError -> {
                doOnCreateCommentError(it)
            }
            is EditCommentSuccessful -> {
                editCommentInList(it.editedComment)
            }
            is EditCommentError -> {
                doOnEditCommentError(it)
            }
            is DeleteCommentSuccessful -> {
                deleteCommentFromList(it.commentId)
            }
            is DeleteCommentError -> {
                showMessage(requireActivity(), it.errorMessage)
            }
        }
    }

    private fun doOnEditCommentError(errorEvent: EditCommentError) {
        // Puts the old comment model back into the adapter before showing the error.
        commentsAdapter.editComment(errorEvent.oldCommentModel)
        showMessage(requireActivity(), errorEvent.errorMessage)
    }

    private fun doOnCreateCommentError(errorEvent: AddCommentError) {
        // The failed comment's entry, keyed by its temporary id, is taken out of the list.
        deleteCommentFromList(errorEvent.tempCommentId)
        showMessage(requireActivity(), errorEvent.errorMessage)
    }

    private fun editCommentInList(editComment: CommentModel) {
        commentsAdapter.editComment(editComment)
    }

    private fun hideKeyboard() {
        binding.apply {
            KeyboardUtils.hideKeyboard(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = FragmentDetailsCommentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any binding access after this throws.
        _binding = null
    }

    private fun addCommentToList(addCommentSuccessful: AddCommentSuccessful) {
        // Clearing the text also fires the watcher, which disables the send button again.
        binding.detailsAddCommentEditText.setText("")
        // The adapter receives the temporary id together with the saved comment.
        commentsAdapter.addComment(addCommentSuccessful.tempCommentId, addCommentSuccessful.comment)
        // With the reversed layout, position 0 is the newest comment at the bottom; the scroll is
        // posted 150 ms after the adapter change.
        binding.detailsCommentsList.recyclerView?.let { recyclerView ->
            recyclerView.postDelayed(
                {
                    (recyclerView as? RecyclerView)?.smoothScrollToPosition(0)
                },
                150
            )
        }
    }

    private fun deleteCommentFromList(tempCommentId: String) {
        commentsAdapter.removeCommentWith(tempCommentId)
    }

    private fun previewComments(state: GetCommentsSuccess) {
        binding.detailsCommentsList.apply {
            loggedInUserId = state.loggedInUserId
            // A null or empty list leaves the adapter unchanged, so earlier items remain, while
            // loading is hidden in every case.
            state.comments?.takeIf { it.isNotEmpty() }?.also {
                // userId is set before updateList so the new rows see the current user's id.
                commentsAdapter.userId = loggedInUserId
                commentsAdapter.updateList(it)
            }
            hideLoading()
        }
    }

    companion object {
        private const val DETAILS_COMMENTS = "details_comments"
        private const val IS_FCM_START = "is_fcm_start"
        /**
         * Packs the model and flag under the same keys that onViewCreated reads back.
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel, isFcmStart: Boolean) =
            DetailsCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DETAILS_COMMENTS, documentDetailsModel)
                    putBoolean(IS_FCM_START, isFcmStart)
                }
            }
    }

    private fun createLinearLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            true
        ) // reversed layout manager to show latest comments (from bottom)
}
