/*
 * Shows the collections and folders that contain one document, and lets the user open or leave
 * each of them. The document comes from the fragment arguments, and it is replaced each time
 * DocumentDetailsBaseActivity.updateSubject emits. Each new value reloads the path through
 * getDocumentPath, which fills the adapter from the path view model's LiveData. Row callbacks from
 * the adapter either open a timeline or start a removal. After a successful removal the row is
 * dropped and the host activity is told through the listener stored in onAttach, so the host must
 * implement OnDocumentRemovedFromCollectionOrFolderListener.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsPathInfoBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.DetailsComponent
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.DocumentPathRecyclerViewAction
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.viewmodel.RemoveFromCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.viewmodel.RemoveFromFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentGetPathViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentPathStateError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentPathStateSuccess

import javax.inject.Inject

import timber.log.Timber

class DetailsPathFragment :
    BaseFragment(),
    DocumentPathRecyclerViewAction<BaseRecyclerViewModel> {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentDetailsPathInfoBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, so getDocumentPath and the removal callbacks must not run before
     * it.
     */
    private lateinit var documentPathAdapter: DetailsDocumentPathAdapter
    private var documentRemovedFromCollectionOrFolderListener: OnDocumentRemovedFromCollectionOrFolderListener? =
        null

    /**
     * Stays null when the arguments lack KEY_DETAILS_PATH_INFO; getDocumentPath then only shows
     * the loading bar and requests nothing, and the add button does nothing.
     */
    private var detailModel: DocumentDetailsModel? = null

    /**
     * Replaced in onViewCreated by the instance that ViewModelProviders scopes to this fragment;
     * the two removal view models are used as injected.
     */
    @Inject
    lateinit var getPathViewModel: DocumentGetPathViewModel

    @Inject
    lateinit var removeFromCollectionViewModel: RemoveFromCollectionViewModel

    @Inject
    lateinit var removeFromFolderViewModel: RemoveFromFolderViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentDetailsPathInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to let the view hierarchy
        // go.
        _binding = null
    }

    /** view binding end */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inject dependencies
        getComponent(DetailsComponent::class.java)?.inject(this)

        // View model init
        getPathViewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        )[DocumentGetPathViewModel::class.java]

        this.arguments?.let {
            detailModel = it.getParcelable(
                KEY_DETAILS_PATH_INFO
            )
        }

        // Replaced again below by the instance handed to the recycler view.
        this.documentPathAdapter = DetailsDocumentPathAdapter(this)

        binding.documentPathAddToFolderOrCollection.setOnClickListener {
            detailModel?.let {
                // A missing documentId is passed on as an empty string.
                intentController.navigateToAddDocumentToActivity(
                    requireActivity(), it.documentId ?: ""
                )
            }
        }

        with(binding.documentPathRecyclerView) {
            setLayoutManager(false)
            // The adapter the list displays is also stored in documentPathAdapter, so swapData and
            // removeItem act on the visible rows.
            adapter = DetailsDocumentPathAdapter(this@DetailsPathFragment).also {
                documentPathAdapter = it
            }
            setLoadingBarText(context.getString(de.centerdevice.android.R.string.common_loading_message))
            setContentDescription("pathRecyclerView")
        }

        // Each emission replaces detailModel and reloads the path; errors from the subject are
        // only logged.
        disposables.add(
            DocumentDetailsBaseActivity.updateSubject
                .subscribe(
                    {
                        this.detailModel = it
                        getDocumentPath()
                    },
                    {
                        Timber.e(it)
                    }
                )
        )

        // Initial load from the model read out of the arguments.
        getDocumentPath()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when the host context does not implement the listener; the
        // message names DocumentDetailsBaseActivity whatever the host's class is.
        documentRemovedFromCollectionOrFolderListener =
            context as? OnDocumentRemovedFromCollectionOrFolderListener
                ?: throw IllegalStateException(
                    DocumentDetailsBaseActivity::class.java.simpleName +
                        " must implement OnDocumentRemovedFromCollectionOrFolderListener"
                )
    }

    private fun getDocumentPath() {
        showLoading()

        detailModel?.let {
            // Each call registers a new observer on the returned LiveData, bound to
            // viewLifecycleOwner so it ends with the view.
            getPathViewModel.getDocumentPath(it)
                .observe(viewLifecycleOwner) { resource ->
                    when (resource) {
                        is DocumentPathStateSuccess -> {
                            documentPathAdapter.swapData(resource.collectionsFolders)
                            hideLoading()
                        }
                        is DocumentPathStateError -> {
                            // Only the success branch calls hideLoading, so after an error the
                            // loading bar stays shown beside the toast.
                            Toast.makeText(
                                requireContext(),
                                resource.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
        }
    }

    /** ui reference start */

    /**
     * ui showLoading
     */
    fun showLoading() {
        binding.documentPathRecyclerView.showLoading()
    }

    /**
     * ui hideLoading
     */
    fun hideLoading() {
        binding.documentPathRecyclerView.hideLoading()
    }

    /**
     * Navigates to the timeline view of clicked item
     *
     * @param viewModel
     */
    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        // A clicked item that is not a CollectionOrFolderModel throws ClassCastException here.
        intentController.navigateToTimelineViewCollectionOrFolderActivity(
            activity,
            viewModel as CollectionOrFolderModel
        )
    }

    /**
     * Long click, item menu and multi-select have no effect in this list.
     */
    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {}

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {}

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {}

    override fun onDeleteFromCollectionOrFolderClicked(viewModel: BaseRecyclerViewModel) {
        showLoading()
        // The same cast picks the removal path: a row whose isFolder is true goes to
        // removeFromFolder, any other row to removeFromCollection.
        if ((viewModel as CollectionOrFolderModel).isFolder) {
            removeFromFolder(viewModel)
        } else {
            removeFromCollection(viewModel)
        }
    }

    /**
     * Removes document from it's collection
     */
    private fun removeFromCollection(model: CollectionOrFolderModel) {
        // Sends a one-element id list; a null detailModel or documentId sends an empty string
        // instead. The observer is bound to the fragment's lifecycle, not the view's.
        removeFromCollectionViewModel
            .removeDocumentsFromCollection(model.id, listOf(detailModel?.documentId ?: ""))
            .observe(this, { errors ->
                hideLoading()
                // An empty error list means success: the row with model.id is removed and the host
                // gets the same id.
                if (errors.isEmpty()) {
                    documentPathAdapter.removeItem(model.id)
                    documentRemovedFromCollectionOrFolderListener?.onDocumentRemoved(model.id)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(de.centerdevice.android.R.string.document_path_remove_from_collections_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Removes document from it's folder
     */
    private fun removeFromFolder(model: CollectionOrFolderModel) {
        // Same flow as removeFromCollection, with true passed as the third argument to the folder
        // view model.
        removeFromFolderViewModel
            .removeDocumentsFromFolder(model.id, listOf(detailModel?.documentId ?: ""), true)
            .observe(this, { errors ->
                hideLoading()
                // Success is again an empty error list; the row and the host notification both use
                // model.id.
                if (errors.isEmpty()) {
                    documentPathAdapter.removeItem(model.id)
                    documentRemovedFromCollectionOrFolderListener?.onDocumentRemoved(model.id)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(de.centerdevice.android.R.string.document_path_remove_from_folder_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /** view actions end */

    companion object {
        /**
         * Shared by newInstance, which writes the model, and onViewCreated, which reads it back.
         */
        private const val KEY_DETAILS_PATH_INFO = "details_path_info"

        /**
         * Creating the fragment through this method puts the model into its arguments, so the
         * model is still there when the system recreates the fragment.
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsPathFragment {
            val args = Bundle()
            args.putParcelable(
                KEY_DETAILS_PATH_INFO,
                documentDetailsModel
            )

            val fragment = DetailsPathFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
