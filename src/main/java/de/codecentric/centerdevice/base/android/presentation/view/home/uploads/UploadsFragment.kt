/*
 * Shows the upload queue in a swipe-to-refresh list and wires its buttons and rows to three
 * presenters: queue, clear and cancel. The presenters are injected and attached in
 * onActivityCreated and detached in onDetach, while the view binding lives only from onCreateView
 * to onDestroyView. Each reload is an empty addUploads call, and the result arrives in
 * onFilesAddedToUpload, which fills the adapter and sets the toolbar. Upload progress events and
 * the cancel and clear callbacks all lead back into that reload.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentUploadItemListBinding
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainStarted
import de.codecentric.centerdevice.base.android.presentation.infrastructure.UploadController
import de.codecentric.centerdevice.base.android.presentation.injection.components.HomeComponent
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.isAllUploaded
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.CancelAllUploadsCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.CancelUploadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.ClearUploadedCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.ClearUploadedPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.QueueUploadsCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.QueueUploadsPresenter
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeInvisible
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.base.HomeBaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewCallback
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.UploadRecyclerViewAction
import de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.UploadsListAdapter
import javax.inject.Inject
import timber.log.Timber

class UploadsFragment : HomeBaseFragment(), SwipeRefreshLayout.OnRefreshListener, CancelAllUploadsCallback,
    ClearUploadedCallback, QueueUploadsCallback, CustomListViewCallback,
    UploadRecyclerViewAction<BaseRecyclerViewModel> {

    private var _binding: FragmentUploadItemListBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, so callbacks that arrive
     * after the view is gone must not touch it.
     */
    private val binding get() = _binding!!

    @set:Inject
    var queueUploadsPresenter: QueueUploadsPresenter? = null

    @set:Inject
    var clearUploadedPresenter: ClearUploadedPresenter? = null

    @set:Inject
    var cancelUploadsPresenter: CancelUploadsPresenter? = null

    private var itemsAdapter: UploadsListAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //saving the tag of the view in order to use it when the restoring happens so the correct view is restored.
        restorationHelper?.apply {
            setTag("UploadsFragment")
            setOnStartRotation()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Drops any items added by the activity or super, so this screen shows an empty options
        // menu.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        _binding = FragmentUploadItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listSwipeRefresh.setOnRefreshListener(this)
        binding.listSwipeRefresh.setColorSchemeResources(
            primaryColor, secondary,
            accent, primaryColor
        )

        itemsAdapter =
            UploadsListAdapter(binding.itemRecyclerView.context.applicationContext, this)
        binding.itemRecyclerView.recyclerView?.adapter = itemsAdapter
        binding.itemRecyclerView.setLoadingBarText(getString(R.string.loading_uploads_content))
        binding.itemRecyclerView.setCallback(this)
        binding.itemRecyclerView.setLayoutManager(false)
        binding.uploadsClearAll.setOnClickListener {
            clearUploadedPresenter?.clearUploads()
        }
        binding.uploadsCancelAll.setOnClickListener {
            cancelUploadsPresenter?.cancelAll()
        }

        homeCallback?.updateToolbarText(getString(R.string.home_title_uploads))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must run before the attachView calls below, otherwise the presenters are still
        // null and every ?. call is skipped.
        getComponent(HomeComponent::class.java)?.inject(this)

        queueUploadsPresenter?.attachView(this)
        clearUploadedPresenter?.attachView(this)
        cancelUploadsPresenter?.attachView(this)

        restorationHelper?.restoreSavedState(savedInstanceState)

        UploadController.uploadSubject.subscribe({
            // Reloads only when an upload finishes or starts, not on each intermediate progress
            // event.
            if (it.done || it is StatProgressDomainStarted) {
                onRefresh()
            }
        }, {
            it.printStackTrace()

        }).apply {
            // Kept in the base fragment's disposables so the subscription can be disposed with the
            // fragment.
            disposables.add(this)
        }

        // The empty list adds nothing new; the same call is used by onRefresh and onClearUploaded
        // to reload the current uploads.
        queueUploadsPresenter?.addUploads(emptyList())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        itemsAdapter?.apply {
            _binding?.itemRecyclerView?.apply {
                // Saves the recycler view's scroll position together with the adapter's item
                // count, so a restored list can scroll back after rotation.
                restorationHelper?.saveState(outState, listPosition, getUploadsList().size)
            }
            Timber.e("save")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The presenters stay attached after onDestroyView, so a callback that runs between the
        // two would reach the nulled binding.
        queueUploadsPresenter?.detachView(this)
        clearUploadedPresenter?.detachView(this)
        cancelUploadsPresenter?.detachView(this)
        itemsAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRefresh() {
        // Resets the scroll listener and rotation state first, so a fresh load does not reuse old
        // paging or a saved scroll position.
        binding.itemRecyclerView.scrollListener?.resetState()
        restorationHelper?.resetRotationAndListRelatedValues()
        queueUploadsPresenter?.addUploads(emptyList())
    }

    override fun onItemClick(baseModel: BaseRecyclerViewModel) {
        if (baseModel is DocumentUploadsModel) {
            intentController.navigateToDetailsActivity(requireActivity(), baseModel.documentId)
        }
    }

    override fun onItemLongClick(baseModel: BaseRecyclerViewModel) {
    }

    override fun onItemMenuClick(baseModel: BaseRecyclerViewModel, anchorView: View) {
    }

    override fun onMultiSelectClick(baseModel: BaseRecyclerViewModel) {
    }

    override fun onSwitchView(switchLayout: Boolean) {
    }

    override fun onLoadMore(itemsSize: Int) {
        restorationHelper?.setItemsSize(itemsSize)
    }

    override fun onCancelUploadClicked(baseModel: BaseRecyclerViewModel) {
        (baseModel as DocumentUploadsModel).apply {
            cancelUploadsPresenter?.cancel(documentId)
        }
    }

    override fun onFilesAddedToUpload(uploadsViewModels: List<DocumentUploadsModel>) {
        // With no uploads the whole toolbar is gone; if every upload is done, only the cancel-all
        // button is hidden, and INVISIBLE keeps its space in the layout.
        if (uploadsViewModels.isNotEmpty()) {
            binding.uploadBackgroundToolbar.makeVisible()
            if (uploadsViewModels.isAllUploaded()) {
                binding.uploadsCancelAll.makeInvisible()
            } else {
                binding.uploadsCancelAll.makeVisible()
            }
        } else {
            binding.uploadBackgroundToolbar.makeGone()
        }
        binding.itemRecyclerView.hideLoading()
        // Stops both the list's loading bar and the pull-to-refresh spinner once the data arrives.
        binding.listSwipeRefresh.isRefreshing = false

        itemsAdapter?.updateUploads(uploadsViewModels)

        // After a rotation the saved position is applied once and then cleared, so later refreshes
        // do not jump back to it.
        if (restorationHelper?.isRotated == true) {
            binding.itemRecyclerView.recyclerView?.scrollToPosition(
                restorationHelper!!.positionInList
            )
            restorationHelper?.resetRotationAndListRelatedValues()
        }
    }

    override fun onUploadsCanceled(success: Boolean) {
        // The adapter is cleared and then reloaded, whether or not the cancel succeeded.
        itemsAdapter?.reset()
        onRefresh()
    }

    override fun onUploadCanceled(documentId: String) {
        // Removes the row at once, then the reload brings the list in line with the queue.
        itemsAdapter?.deleteUpload(documentId)
        onRefresh()
    }

    override fun onClearUploaded(uploadsRemoved: Int) {
        // For example, a result of 0 leaves the list as is, while 3 clears the adapter and reloads
        // it.
        if (uploadsRemoved == 0) return
        itemsAdapter?.reset()
        queueUploadsPresenter?.addUploads(emptyList())
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    override fun getAppContext() = requireContext()

    companion object {
        fun newInstance(): UploadsFragment {
            return UploadsFragment()
        }
    }
}
