/*
 * Lets the user add documents to a collection, either directly or by first creating a folder in
 * it, and lists the collection's folders. The collection id comes from the fragment arguments or
 * the saved state. The host activity and this fragment share AddToActionViewModel, which delivers
 * "create folder" and "confirm" events. Three fragment-scoped view models load the folders, create
 * a folder and add the documents. Their results go into the adapter, a message, a host callback or
 * the activity finishing. Injection in onActivityCreated must run before any view model is
 * fetched, because each one is built with viewModelFactory.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.collection

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentAddDocumentToCollectionLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.AddToCollectionOrFolderComponent
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.CreateFolderError
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.CreateFolderStatus
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.CreateFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.presenter.folder.FolderCreated
import de.codecentric.centerdevice.base.android.presentation.util.livedata.Event
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.AddToActionViewModel
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.AddToCollectionCallback
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.AddToFolderOrCollectionActivity
import de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.folder.AddToFolderAdapter
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.AddToCollectionState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.AddToCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.CollectionAndFoldersViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.ErrorWhileAddingToCollection
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.SuccessfulAddingToCollection

class AddDocumentToCollectionFragment : BaseFragment() {

    private var _binding: FragmentAddDocumentToCollectionLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between those two calls.
     */
    private val binding get() = _binding!!

    private lateinit var actionViewModel: AddToActionViewModel
    private lateinit var collectionViewModel: CollectionAndFoldersViewModel
    private lateinit var folderAdapter: AddToFolderAdapter
    private lateinit var createFolderViewModel: CreateFolderViewModel
    private lateinit var addToCollectionViewModel: AddToCollectionViewModel
    /**
     * Stays null when the host context does not implement AddToCollectionCallback, and then folder
     * taps and opening a newly created folder do nothing.
     */
    private var actionCallback: AddToCollectionCallback? = null
    /**
     * Is empty only until onCreate runs, which either fills it or throws.
     */
    private var collectionId: String = ""

    private val onClickListener: (FolderModel) -> Unit = {
        actionCallback?.openFolder(it.id, it.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the host does not implement the
        // callback.
        actionCallback = context as? AddToCollectionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are checked first and saved state second, so an id given through newInstance
        // wins over a saved one. If neither holds the key, creation fails with
        // IllegalArgumentException.
        collectionId =
            arguments?.getString(COLLECTION_ID_KEY) ?: savedInstanceState?.getString(COLLECTION_ID_KEY)
                ?: throw IllegalArgumentException("Id mustn't be null")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(COLLECTION_ID_KEY, collectionId)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getComponent(AddToCollectionOrFolderComponent::class.java)?.inject(this)

        // This one is scoped to the activity so that events from the host reach this fragment. The
        // other view models below are scoped to the fragment.
        actionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(AddToActionViewModel::class.java)

        // Both event observers go through getContent. While this fragment is not user-visible, the
        // event is left unconsumed rather than acted on.
        actionViewModel.observeOnCreateEvent().observe(viewLifecycleOwner) { namePrompt ->
            getContent(namePrompt)?.also { showCreateFolderDialog() }
        }

        actionViewModel.observeOnConfirmEvent().observe(viewLifecycleOwner) { documentIds ->
            getContent(documentIds)?.also { addToCollection(it) }
        }

        createFolderViewModel = ViewModelProviders.of(this, viewModelFactory).get(CreateFolderViewModel::class.java)
        createFolderViewModel.observeCreateFolderLiveData().observe(viewLifecycleOwner) {
            onCreateFolderFinished(it)
        }

        addToCollectionViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(AddToCollectionViewModel::class.java)

        collectionViewModel = ViewModelProviders.of(this, viewModelFactory).get(CollectionAndFoldersViewModel::class.java)
        collectionViewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            updateLoading(isLoading)
        }

        // A loading error is consumed once and ends the whole screen through doOnLoadingError.
        collectionViewModel.onError().observe(viewLifecycleOwner) { messageId ->
            getContent(messageId)?.also {
                doOnLoadingError(it)
            }
        }

        collectionViewModel.observeFoldersInCollection().observe(viewLifecycleOwner) { folders ->
            onDataLoaded(folders)
        }
    }

    /**
     * Shows the message only if an application context exists, but finishes the activity either
     * way.
     */
    private fun doOnLoadingError(messageId: Int) {
        requireActivity().let { activity ->
            activity.applicationContext?.also { context ->
                showMessage(context, messageId)
            }
            activity.finish()
        }
    }

    private fun <T> getContent(event: Event<T>?): T? {
        // A hidden fragment returns null without calling getContentIfNotHandled. The event then
        // stays available for whichever observer is visible.
        return if (userVisibleHint) {
            event?.getContentIfNotHandled()
        } else {
            null
        }
    }

    private fun showCreateFolderDialog() {
        // The entered name is sent together with this fragment's collectionId. The outcome arrives
        // later through the create-folder LiveData observed in onActivityCreated.
        dialogManager.showCreateFolderDialog(requireActivity()) { folderName ->
            createFolderViewModel.createFolder(folderName, collectionId)
        }
    }

    private fun addToCollection(documentIds: List<String>) {
        // A new LiveData is observed on every confirm. It is bound to the fragment's lifecycle
        // rather than the view's, so the observer outlives view destruction until the fragment
        // itself is destroyed.
        addToCollectionViewModel.addDocumentsToCollection(collectionId, documentIds)
            .observe(this) { addingResult ->
                onDocumentAddFinished(addingResult)
            }
    }

    private fun onDocumentAddFinished(addingResult: AddToCollectionState) {
        // Only the two handled result types react. Any other AddToCollectionState is ignored by
        // this non-exhaustive when statement.
        requireActivity().apply {
            when (addingResult) {
                is SuccessfulAddingToCollection -> {
                    onDocumentSuccessfullyAdded(this)
                }
                is ErrorWhileAddingToCollection -> {
                    onErrorWhileAddingDocument(this, addingResult)
                }
            }
        }
    }

    private fun onErrorWhileAddingDocument(
        activity: Activity,
        errorState: ErrorWhileAddingToCollection
    ) {
        activity.applicationContext?.also { context ->
            showMessage(context, errorState.message)
        }
    }

    private fun onDocumentSuccessfullyAdded(activity: FragmentActivity) {
        showMessage(activity.applicationContext, activity.getString(R.string.document_added_to_folder_message))
        // Casting requireActivity() assumes the host is AddToFolderOrCollectionActivity; any other
        // host throws ClassCastException before the result is set.
        activity.setResult(Activity.RESULT_OK, (requireActivity() as AddToFolderOrCollectionActivity).createRefreshIntent())
        activity.finish()
        // Called right after finish so that the back animations replace the default exit
        // transition.
        activity.overridePendingTransition(
            R.anim.activity_back_in_animation,
            R.anim.activity_back_out_animation
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddDocumentToCollectionLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            setContentDescription("addDocumentToCollectionRecycler")
            // folderAdapter is assigned only when the custom view exposes a non-null inner
            // recycler. onDataLoaded and addToAdapter rely on that assignment having happened.
            recyclerView?.also { recycler ->
                folderAdapter = AddToFolderAdapter(onClickListener = onClickListener)
                recycler.adapter = folderAdapter
            }
            setLayoutManager(false)
            setLoadingBarText(context.getString(R.string.loading_collection_content_message))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not retained while the fragment lives on
        // without a view.
        _binding = null
    }

    private fun updateLoading(isLoading: Boolean) {
        // Shows the bar only if it is not already showing. Hides it when loading has ended.
        if (isLoading) {
            if (binding.recyclerView.isLoadingInProgress.not()) {
                binding.recyclerView.showLoading()
            }
        } else {
            binding.recyclerView.hideLoading()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so folders are requested again each time the screen returns to the
        // foreground, for example after coming back from an opened folder.
        collectionViewModel.getFoldersInCollection(collectionId)
    }

    private fun onDataLoaded(folders: List<FolderModel>) {
        // Replaces the adapter's list with the loaded folders.
        folderAdapter.submitList(folders)
    }

    private fun openFolder(folderId: String, folderName: String) {
        actionCallback?.openFolder(folderId, folderName)
    }

    private fun onCreateFolderFinished(createFolderStatus: CreateFolderStatus?) {
        // The status is handled only while the fragment is visible. Null values delivered by the
        // LiveData are skipped.
        if (userVisibleHint && createFolderStatus != null) {
            when (createFolderStatus) {
                is FolderCreated -> onFolderCreated(createFolderStatus)
                is CreateFolderError -> onCreateFolderError(createFolderStatus)
            }
        }
    }

    private fun onCreateFolderError(it: CreateFolderError) {
        requireActivity().applicationContext?.also { context ->
            showMessage(context, it.message)
        }
    }

    private fun onFolderCreated(createFolderStatus: FolderCreated) {
        // The new folder is added to the list before the host callback opens it. If actionCallback
        // is null, it only shows up in the list.
        addToAdapter(createFolderStatus)
        openFolder(createFolderStatus.folderId, createFolderStatus.folderName)
    }

    private fun addToAdapter(createFolderStatus: FolderCreated) {
        folderAdapter.add(FolderModel(createFolderStatus.folderId, createFolderStatus.folderName))
    }

    companion object {
        /**
         * The same key serves both the arguments bundle and onSaveInstanceState, so the lookup in
         * onCreate can fall back from one to the other.
         */
        private const val COLLECTION_ID_KEY = "collection_id_key"

        /**
         * Sets the id as an argument, which onCreate reads before anything else; a fragment built
         * without this factory has no arguments and fails there.
         */
        fun newInstance(collectionId: String): AddDocumentToCollectionFragment =
            AddDocumentToCollectionFragment().apply {
                arguments = Bundle().apply {
                    putString(COLLECTION_ID_KEY, collectionId)
                }
            }
    }
}
