/*
 * Shows the user's downloads, combining downloads still in progress with finished ones in one
 * list. The presenters are injected and attached in onActivityCreated and detached in onDetach, so
 * every call to them is null-safe. The list loads in a chain: onResume, onRefresh and
 * onDownloadsCleared call addDownloads, the queue presenter answers through
 * onDocumentsAddedToDownload, and that callback asks getAllDownloadsPresenter for the finished
 * documents, which arrive in presentDownloads. Clear all and a finished download from
 * DownloadController.downloadSubject both start this chain again.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentDownloadedFilesItemListBinding
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.presenter.download.ClearDownloadsCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.download.ClearDownloadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.GetAllDownloadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.GetAllDownloadsView
import de.codecentric.centerdevice.base.android.presentation.presenter.download.QueueDownloadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.QueueDownloadsView
import de.codecentric.centerdevice.base.android.presentation.util.updateVisibilityFor
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.DownloadsAdapter

import javax.inject.Inject

import timber.log.Timber

class DownloadsFragment :
    HomeBaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    ClearDownloadsCallback,
    GetAllDownloadsView,
    QueueDownloadsView,
    RecyclerViewActionsCallback<BaseRecyclerViewModel> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentDownloadedFilesItemListBinding? = null
    /**
     * Created in onViewCreated and set to null in onDetach, so adapter calls go through safe
     * calls.
     */
    private var itemsAdapter: DownloadsAdapter? = null

    /**
     * All three presenters are filled by the HomeComponent injection in onActivityCreated and stay
     * null until then.
     */
    @set:Inject
    var queueDownloadsPresenter: QueueDownloadsPresenter? = null

    @set:Inject
    var clearAllDownloadsPresenter: ClearDownloadsPresenter? = null

    @set:Inject
    var getAllDownloadsPresenter: GetAllDownloadsPresenter? = null

    /**
     * Throws a NullPointerException if used outside the onCreateView to onDestroyView window, for
     * example by a presenter callback that arrives after the view is gone.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): DownloadsFragment {
            return DownloadsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so that onCreateOptionsMenu is called at all; that method then empties the menu.
        setHasOptionsMenu(true)
        _binding = FragmentDownloadedFilesItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        restorationHelper?.apply {
            tag = "DownloadedFragment"
            setOnStartRotation()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs after super, so it also removes items that super added, and the downloads screen
        // shows no menu items.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listSwipeRefresh.apply {
            setOnRefreshListener(this@DownloadsFragment)
            setColorSchemeResources(
                primaryColor,
                secondary,
                accent,
                primaryColor
            )
        }

        itemsAdapter = DownloadsAdapter(view.context.applicationContext, this)

        binding.itemRecyclerView.apply {
            setLoadingBarText(getString(R.string.loading_offline_available_documents_message))
            // The cast is needed because itemsAdapter is a mutable nullable property that cannot
            // be smart-cast; it was assigned just above.
            setAdapter(itemsAdapter as DownloadsAdapter)
            setLayoutManager(false)
        }

        binding.downloadsClearAll.setOnClickListener {
            clearAllDownloadsPresenter?.clearAllDownloads()
        }

        homeCallback?.updateToolbarText(getString(R.string.home_title_downloads))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before the attachView calls; otherwise the presenters are still null and the
        // safe calls skip attaching.
        getComponent(HomeComponent::class.java)?.inject(this)

        clearAllDownloadsPresenter?.attachView(this)
        queueDownloadsPresenter?.attachView(this)
        getAllDownloadsPresenter?.attachView(this)

        // Restores the saved list position and rotation flag that the presenter callbacks later
        // read through restorationHelper.
        restorationHelper?.restoreSavedState(savedInstanceState)

        // Reload the list once a download has finished
        disposables.add(
            DownloadController.downloadSubject.subscribe(
                { progress ->
                    if (progress.done) {
                        onRefresh()
                    }
                },
                { it.printStackTrace() }
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The empty list queues no new documents and serves only to start the reload chain through
        // the queue presenter.
        addDownloads(emptyList())
        Timber.e("resume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only while both the view and the adapter exist, storing the scroll position and
        // the current item count.
        _binding?.apply {
            itemsAdapter?.let {
                restorationHelper?.saveState(
                    outState,
                    itemRecyclerView.listPosition,
                    it.getItemsList().size
                )
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        clearAllDownloadsPresenter?.detachView(this)
        queueDownloadsPresenter?.detachView(this)
        getAllDownloadsPresenter?.detachView(this)
        // Cleared after the presenters are detached, so that a late callback finds no adapter to
        // update.
        itemsAdapter = null
    }

    override fun onRefresh() {
        // Resets the scroll listener and the stored rotation values, so that a manual refresh does
        // not jump back to a saved position.
        binding.itemRecyclerView.scrollListener?.resetState()
        restorationHelper?.resetRotationAndListRelatedValues()
        addDownloads(emptyList())
    }

    override fun onItemClick(viewModel: BaseRecyclerViewModel) {
        // Only DocumentModel rows open the details screen; clicks on any other row type are
        // ignored.
        when (viewModel) {
            is DocumentModel -> {
                intentController.navigateToDetailsActivity(requireActivity(), viewModel.documentId)
            }
        }
    }

    override fun onItemLongClick(viewModel: BaseRecyclerViewModel) {}

    override fun onItemMenuClick(viewModel: BaseRecyclerViewModel, anchorView: View) {}

    override fun onMultiSelectClick(viewModel: BaseRecyclerViewModel) {}

    override fun onDownloadsCleared(updatesCount: Int) {
        val rv = binding.itemRecyclerView
        // When nothing was cleared, the method returns early and leaves the loading and refresh
        // indicators as they are.
        if (updatesCount == 0)
            return

        rv.hideLoading()
        binding.listSwipeRefresh.isRefreshing = false

        restorationHelper?.apply {
            rv.recyclerView?.scrollToPosition(positionInList)
        }

        // Empties the adapter first, so the visibility update sees an empty list before the reload
        // refills it.
        itemsAdapter?.apply {
            reset()
            binding.itemRecyclerView.updateVisibilityFor(getItemsList())
        }

        addDownloads(emptyList())
    }

    private fun addDownloads(documentIds: List<DocumentModel>) {
        queueDownloadsPresenter?.addDownloads(documentIds)
    }

    override fun onDocumentsAddedToDownload(downloads: List<DocumentDownloadModel>) {
        val rv = binding.itemRecyclerView
        rv.hideLoading()
        binding.listSwipeRefresh.isRefreshing = false
        itemsAdapter?.updateDownloadsInProgressWith(downloads)
        // Visibility here depends only on the in-progress list. With 0 in progress and 2 finished,
        // the button is hidden at this step and shown again in presentDownloads, which checks the
        // adapter's whole item list.
        binding.downloadsClearAll.updateVisibilityFor(downloads)

        restorationHelper?.let {
            // The first callback to see isRotated scrolls and resets the flag. presentDownloads,
            // which runs later in the chain, then skips the same scroll.
            if (it.isRotated) {
                rv.recyclerView?.scrollToPosition(it.positionInList)
                it.resetRotationAndListRelatedValues()
            }
        }

        // Continues the chain so that finished downloads are loaded only after the in-progress
        // rows have been updated.
        getAllDownloadsPresenter?.getAllDownloads()
    }

    override fun presentDownloads(downloadedDocuments: List<DocumentModel>) {
        val rv = binding.itemRecyclerView
        rv.hideLoading()
        binding.listSwipeRefresh.isRefreshing = false
        itemsAdapter?.apply {
            // Finished documents are merged into the same adapter that holds the in-progress rows.
            updateFinishedDownloadsWith(downloadedDocuments)
            binding.downloadsClearAll.updateVisibilityFor(getItemsList())
        }

        restorationHelper?.let {
            if (it.isRotated) {
                rv.recyclerView?.scrollToPosition(it.positionInList)
                it.resetRotationAndListRelatedValues()
            }
        }
    }

    override fun showLoadingScreen() {
        binding.itemRecyclerView.showLoading()
    }

    override fun hideLoadingScreen() {
        binding.itemRecyclerView.hideLoading()
    }

    override fun getAppContext(): Context {
        // Presenters use this context; requireContext throws an IllegalStateException if the
        // fragment is not attached.
        return requireContext()
    }
}
