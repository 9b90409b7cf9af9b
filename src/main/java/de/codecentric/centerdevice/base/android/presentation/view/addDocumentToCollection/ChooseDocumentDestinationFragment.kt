/*
 * Shows the list of collections and folders a document can be added to, and hands the chosen
 * destination to the host activity through AddToCollectionCallback. Loading state, load errors and
 * the list itself come from CollectionAndFoldersViewModel. Creating a new collection starts with a
 * create event from the activity-scoped AddToActionViewModel, which opens a name dialog. The name
 * goes to CreateCollectionViewModel, and its result comes back through createCollectionLiveData.
 * The lifecycle order matters: onViewCreated builds the adapter, onActivityCreated injects
 * dependencies and wires the view models, and onStart subscribes to the data that fills the
 * adapter.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.codecentric.centerdevice.base.android.databinding.FragmentAddDocumentToCollectionLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.AddToCollectionOrFolderComponent
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CollectionCreated
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CreateCollectionError
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CreateCollectionStatus
import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.CreateCollectionViewModel
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.livedata.Event
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.viewmodel.collection.CollectionAndFoldersViewModel

class ChooseDocumentDestinationFragment : BaseFragment(), OnAddToItemClickListener {

    companion object {

        /**
         * The id is stored in the arguments under "resource_key", so it survives the fragment
         * being recreated by the framework.
         */
        fun newInstance(resourcesId: String = "DEST_COLLECTIONS_SCREEN"): ChooseDocumentDestinationFragment {
            val fragment = ChooseDocumentDestinationFragment()
            val arguments = Bundle()
            arguments.putString("resource_key", resourcesId)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var _binding: FragmentAddDocumentToCollectionLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding: FragmentAddDocumentToCollectionLayoutBinding get() = _binding!!

    /**
     * Null when the host context does not implement AddToCollectionCallback, in which case open
     * requests are silently dropped.
     */
    private var controllerCallback: AddToCollectionCallback? = null

    private lateinit var chooseDestinationAdapter: ChooseDocumentDestinationAdapter
    private lateinit var collectionAndFoldersViewModel: CollectionAndFoldersViewModel
    private lateinit var createCollectionViewModel: CreateCollectionViewModel
    private lateinit var onActionViewModel: AddToActionViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddDocumentToCollectionLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to run before the ViewModelProviders calls below, because they use the
        // injected viewModelFactory.
        getComponent(AddToCollectionOrFolderComponent::class.java)?.inject(this)

        collectionAndFoldersViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CollectionAndFoldersViewModel::class.java)
        collectionAndFoldersViewModel.isLoading().observe(viewLifecycleOwner, Observer { isLoading ->
            updateLoading(isLoading)
        })
        collectionAndFoldersViewModel.onError().observe(viewLifecycleOwner) { error ->
            doOnLoadingError(error.getContent())
        }

        createCollectionViewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(CreateCollectionViewModel::class.java)
        createCollectionViewModel
            .createCollectionLiveData()
            .observe(viewLifecycleOwner) {
                onCreateCollectionFinished(it) // it :: CreateCollectionStatus
            }

        // Scoped to the activity rather than the fragment, so a create event posted by the
        // activity or a sibling reaches this observer through the same instance.
        onActionViewModel = ViewModelProviders
            .of(requireActivity(), viewModelFactory)
            .get(AddToActionViewModel::class.java)
        onActionViewModel.observeOnCreateEvent().observe(viewLifecycleOwner) { event ->
            when {
                // Null when the event was already consumed or the fragment is not visible, so only
                // a visible fragment opens the dialog, and it opens it once per event.
                event.getContent() != null -> {
                    showCreateCollectionDialog()
                }
            }
        }
    }

    private fun doOnLoadingError(errorMsg: Int?) {
        // A null resource id is ignored; otherwise the message is shown and the whole activity is
        // closed, ending the flow.
        errorMsg?.let { message ->
            val context = requireActivity().applicationContext
            showMessage(context, message)
            requireActivity().finish()
        }
    }

    // Hands out the event content only while the fragment is visible to the user
    private fun <T> Event<out T>?.getContent(): T? {
        // When userVisibleHint is false, takeIf yields null before getContentIfNotHandled runs, so
        // the event stays unconsumed for a later visible observer.
        return this
            ?.takeIf { userVisibleHint }
            ?.getContentIfNotHandled()
    }

    /**
     * The dialog only forwards the entered name; the outcome arrives asynchronously in
     * onCreateCollectionFinished.
     */
    private fun showCreateCollectionDialog() = dialogManager.showCreateCollectionDialog(requireActivity(),
        { collectionName -> createCollectionViewModel.createCollection(collectionName) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            contentDescription = "chooseDocumentDestinationRecycler"
            // The adapter is created only when the inner list exists; onDataLoaded and
            // addToAdapter depend on it being initialised here.
            recyclerView?.let {
                chooseDestinationAdapter = ChooseDocumentDestinationAdapter(this@ChooseDocumentDestinationFragment)
                it.adapter = chooseDestinationAdapter
            }
            setLayoutManager(false)
            val loadingText = context.getString(de.centerdevice.android.R.string.message_loading_collections_and_folders)
            setLoadingBarText(loadingText)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            // Skips showLoading while a loading display is already running, so repeated true
            // values do not restart it.
            if (!binding.recyclerView.isLoadingInProgress) binding.recyclerView.showLoading()
        } else {
            binding.recyclerView.hideLoading()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        controllerCallback = context as? AddToCollectionCallback
    }

    override fun onStart() {
        super.onStart()
        // Observes with the fragment itself as lifecycle owner rather than viewLifecycleOwner;
        // every emitted list replaces the adapter contents via submitList.
        collectionAndFoldersViewModel.getCollectionsAndFolders().observe(this, Observer {
            onDataLoaded(it)
        })
    }

    private fun onDataLoaded(data: List<CollectionOrFolderModel>) {
        chooseDestinationAdapter.submitList(data)
    }

    override fun onFolderClick(folder: CollectionOrFolderModel) {
        // The name must be non-null here; !! throws otherwise. The same holds for
        // onCollectionClick.
        controllerCallback?.openFolder(folder.id, folder.name!!)
    }

    override fun onCollectionClick(collection: CollectionOrFolderModel) {
        openCollection(collection.id, collection.name!!)
    }

    private fun onCollectionCreated(collectionCreated: CollectionCreated) {
        // The new collection is appended locally so it appears in the list without a reload, then
        // opened right away as the destination.
        addToAdapter(collectionCreated)
        openCollection(collectionCreated.collectionId, collectionCreated.collectionName)
    }

    private fun addToAdapter(collectionCreated: CollectionCreated) {
        val newCollection = CollectionOrFolderModel(
            collectionCreated.collectionId,
            collectionCreated.collectionName,
        )
        chooseDestinationAdapter.add(newCollection)
    }

    private fun openCollection(collectionId: String, collectionName: String) {
        controllerCallback?.openCollection(collectionId, collectionName)
    }

    private fun onCreateCollectionFinished(created: CreateCollectionStatus?) {
        // Results that arrive while the fragment is not visible, or a null status, are dropped.
        // For example, with userVisibleHint false a CollectionCreated neither updates the list nor
        // opens anything.
        if (userVisibleHint && created != null) {
            when (created) {
                is CollectionCreated -> onCollectionCreated(created)
                is CreateCollectionError -> onCreateCollectionError(created)
            }
        }
    }

    private fun onCreateCollectionError(error: CreateCollectionError) {
        val context = requireActivity().applicationContext
        showMessage(context, error.message)
    }
}
