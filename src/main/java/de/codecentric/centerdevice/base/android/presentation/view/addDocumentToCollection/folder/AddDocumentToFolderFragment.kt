/*
 * Shows the subfolders of one folder so the user can add documents to that folder, create a
 * subfolder in it, or open a subfolder. onCreate takes the folder id from the arguments or the
 * saved state. onActivityCreated injects dependencies and gets one activity-scoped action view
 * model plus three fragment-scoped ones, then subscribes to them. onStart asks for the folder's
 * contents, which are then fed into the adapter. A confirm event sends the document names to be
 * added, and success sets a refresh result and finishes the activity.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection.folder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentAddDocumentToFolderLayoutBinding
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
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.CollectionAndFoldersViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.folder.AddToFolderState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.folder.AddToFolderViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.folder.ErrorWhileAddingToFolder
import de.codecentric.centerdevice.base.android.presentation.viewmodel.folder.SuccessfulAddingToFolder

class AddDocumentToFolderFragment : BaseFragment() {

    private lateinit var createFolderViewModel: CreateFolderViewModel
    private lateinit var folderViewModel: CollectionAndFoldersViewModel
    private lateinit var folderAdapter: AddToFolderAdapter
    private lateinit var actionViewModel: AddToActionViewModel
    private lateinit var addToFolderViewModel: AddToFolderViewModel

    /**
     * onCreate either overwrites this or throws before any other method reads it.
     */
    private var folderId: String = ""

    private var _binding: FragmentAddDocumentToFolderLayoutBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    private val binding get() = checkNotNull(_binding)

    private var actionCallback: AddToCollectionCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the callback, this stays null and openFolder does
        // nothing.
        actionCallback = context as? AddToCollectionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments win over the saved state; the saved bundle is only a fallback for when the
        // arguments lack the key.
        val maybeId = arguments?.getString(FOLDER_ID_KEY) ?: savedInstanceState?.getString(
            FOLDER_ID_KEY
        )
        // Without a folder id neither loading nor adding can work, so the fragment fails fast
        // here.
        if (maybeId == null) {
            throw IllegalArgumentException("Id mustn't be null")
        }
        folderId = maybeId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the id lets onCreate's fallback recover it when the fragment is recreated.
        outState.putString(FOLDER_ID_KEY, folderId)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAddDocumentToFolderLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection runs before viewModelFactory is used below; if getComponent returns null,
        // injection is skipped.
        getComponent(AddToCollectionOrFolderComponent::class.java)?.inject(this)
        // Scoped to the activity, so this instance is shared with the activity and any other
        // fragments. That is how create and confirm events raised outside this fragment reach it.
        actionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(AddToActionViewModel::class.java)
        actionViewModel.observeOnCreateEvent().observe(viewLifecycleOwner, Observer {
            if (userVisibleHint) {
                //this is a workaround to catch the event only on the fragment that should get it
                if (it.contentIfNotHandled != null) {
                    showCreateFolderDialog()
                }
            }
        })
        // getContent consumes the event only while this fragment is visible, leaving it unhandled
        // for the visible one otherwise.
        actionViewModel.observeOnConfirmEvent().observe(viewLifecycleOwner, Observer {
            getContent(it)?.let { documentNames -> addToFolder(documentNames) }
        })
        // These three are scoped to this fragment, so their state and subscriptions belong to this
        // folder page alone.
        createFolderViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CreateFolderViewModel::class.java)
        createFolderViewModel.observeCreateFolderLiveData()
            .observe(viewLifecycleOwner, Observer { onCreateFolderFinished(it) })
        addToFolderViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(AddToFolderViewModel::class.java)
        folderViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CollectionAndFoldersViewModel::class.java)
        folderViewModel.isLoading().observe(viewLifecycleOwner, Observer {
            updateLoading(it)
        })
        folderViewModel.onError().observe(viewLifecycleOwner, Observer {
            getContent(it)?.let { errorMessage ->
                doOnLoadingError(errorMessage)
            }
        })
        // Relies on folderAdapter having been set in onViewCreated, which the fragment lifecycle
        // runs before onActivityCreated.
        folderViewModel.observeFoldersInFolder().observe(viewLifecycleOwner, Observer {
            folderAdapter.submitList(it)
        })
    }

    /**
     * A loading error ends the whole screen: the message goes through the application context so
     * it can outlive the finishing activity.
     */
    private fun doOnLoadingError(@StringRes errorMessage: Int) {
        val activity = requireActivity()
        activity.applicationContext.showMessage(errorMessage)
        activity.finish()
    }

    /**
     * Returns null for a null event, while the fragment is not visible (the event then stays
     * unhandled), or when the event was already handled.
     */
    private fun <T> getContent(event: Event<T>?): T? =
        event?.takeIf { userVisibleHint }?.contentIfNotHandled

    private fun showCreateFolderDialog() {
        // The dialog passes the entered name; the new folder is created as a child of the folder
        // shown here.
        dialogManager.showCreateFolderDialog(requireActivity()) {
            createFolderViewModel.createFolder(it, parentId = folderId)
        }
    }

    private fun addToFolder(documentNames: List<String>) {
        // Each confirm starts a new add request and a new observation of its result.
        addToFolderViewModel.addDocumentsToFolder(folderId, documentNames)
            .observe(this, Observer {
                onDocumentAddFinished(it)
            })
    }

    /**
     * Success closes the screen with a refresh result, while an error only shows a message and
     * leaves the user on the page.
     */
    private fun onDocumentAddFinished(state: AddToFolderState) {
        val activity = requireActivity()
        when (state) {
            is SuccessfulAddingToFolder -> onDocumentSuccessfullyAdded(activity)
            is ErrorWhileAddingToFolder -> onErrorWhileAddingDocument(activity, state)
        }
    }

    private fun onErrorWhileAddingDocument(
        activity: Activity,
        error: ErrorWhileAddingToFolder,
    ) {
        activity.applicationContext.showMessage(error.message)
    }

    private fun onDocumentSuccessfullyAdded(activity: FragmentActivity) {
        val applicationContext = activity.applicationContext
        applicationContext.showMessage(
            activity.getString(R.string.document_added_to_folder_message)
        )
        // RESULT_OK with the refresh intent tells the caller to reload; the transition override
        // after finish applies the back animation.
        activity.setResult(
            Activity.RESULT_OK,
            (requireActivity() as AddToFolderOrCollectionActivity).createRefreshIntent()
        )
        activity.finish()
        activity.overridePendingTransition(
            R.anim.activity_back_in_animation,
            R.anim.activity_back_out_animation
        )
    }

    private fun updateLoading(it: Boolean) {
        // Shows the bar only when loading starts and it is not already shown; it is hidden when
        // loading has ended.
        if (!it) {
            binding.recyclerView.hideLoading()
        } else if (!binding.recyclerView.isLoadingInProgress) {
            binding.recyclerView.showLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.contentDescription = "addDocumentToFolderRecycler"
        // The adapter is created and stored only if the wrapper exposes its inner RecyclerView.
        binding.recyclerView.recyclerView?.let {
            it.adapter = AddToFolderAdapter(onClickListener = onClickListener).also { folderAdapter = it }
        }
        binding.recyclerView.setLayoutManager(usingGridManager = false)
        binding.recyclerView.setLoadingBarText(binding.recyclerView.context.getString(R.string.loading_folder_content_message))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this fragment reloads the folder list.
        folderViewModel.getFoldersInFolder(folderId)
    }

    /**
     * Clicking a folder navigates into it through the host callback instead of selecting it as the
     * target.
     */
    private val onClickListener = { folderModel: FolderModel ->
        openFolder(folderModel.id, folderModel.name)
    }

    /**
     * Statuses are ignored while the fragment is not visible or the status is null. Subtypes other
     * than the two checked here are also ignored.
     */
    private fun onCreateFolderFinished(createFolderStatus: CreateFolderStatus?) {
        if (userVisibleHint && createFolderStatus != null) {
            if (createFolderStatus is FolderCreated) {
                onFolderCreated(createFolderStatus)
            } else if (createFolderStatus is CreateFolderError) {
                onCreateFolderError(createFolderStatus)
            }
        }
    }

    private fun onCreateFolderError(error: CreateFolderError) {
        requireActivity().applicationContext.showMessage(error.message)
    }

    private fun onFolderCreated(status: FolderCreated) {
        // The new folder is put into the list locally and then opened right away, without waiting
        // for a reload from the view model.
        addToAdapter(status)
        openFolder(status.folderId, status.folderName)
    }

    private fun addToAdapter(status: FolderCreated) {
        folderAdapter.add(FolderModel(status.folderId, status.folderName))
    }

    private fun openFolder(id: String, name: String) {
        // Navigation is left to the host activity.
        actionCallback?.openFolder(id, name)
    }

    companion object {
        private const val FOLDER_ID_KEY = "folder_id_key"

        /**
         * Puts the id in the arguments, where onCreate requires it; constructing the fragment
         * without this makes onCreate throw.
         */
        fun newInstance(folderId: String): AddDocumentToFolderFragment {
            return AddDocumentToFolderFragment().apply {
                arguments = Bundle().apply {
                    putString(FOLDER_ID_KEY, folderId)
                }
            }
        }
    }

}
