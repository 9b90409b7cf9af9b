/*
 * Shows the people and groups a document is shared with as two horizontal lists, each headed by a
 * title with its count, plus a manage button that opens the share screen for that document. The
 * model comes from the fragment arguments written by newInstance. It is rendered again each time
 * DocumentDetailsBaseActivity.updateSubject emits, and that subscription is kept in disposables.
 * The view binding exists from onCreateView until onDestroyView, and setUserVisibleHint checks for
 * it before touching views. A manage container slides vertically as the fragment is shown or
 * hidden.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.sharings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsSharingsBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity

import timber.log.Timber

class DetailsSharingsFragment : BaseFragment() {

    companion object {
        private const val DETAILS_SHARINGS_KEY = "details_sharings"

        /**
         * The model is stored as a Parcelable under DETAILS_SHARINGS_KEY, and onViewCreated reads
         * it back with the same key; fragment arguments are kept when the fragment is recreated.
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel) =
            DetailsSharingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        DETAILS_SHARINGS_KEY,
                        documentDetailsModel
                    )
                }
            }
    }

    private var _binding: FragmentDetailsSharingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Null until onViewCreated reads the arguments; each updateSubject emission replaces it.
     */
    private var detailModel: DocumentDetailsModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            detailModel = args.getParcelable(DETAILS_SHARINGS_KEY)
        }
        // Layout managers are set before onFirstStart assigns adapters, so both lists lay out
        // horizontally from their first bind.
        setupHorizontalRecyclerViews()
        detailModel?.let { model -> onFirstStart(model) }
        // Once the view exists, the manage container is shifted down by ViewUtils.toPixels(56)
        // pixels over 200 ms.
        binding.detailsSharingManageContainer.animate()
            .translationY(ViewUtils.toPixels(56, requireContext()).toFloat()).setDuration(200)

        // Each emission replaces detailModel and rebuilds both lists with new adapters; an error
        // is only logged.
        disposables.add(
            DocumentDetailsBaseActivity.updateSubject.subscribe({
                detailModel = it
                detailModel?.let { model -> onFirstStart(model) }
            }, {
                Timber.e(it)
            })
        )
    }

    private fun setupHorizontalRecyclerViews() {
        // recyclerView is nullable on these list views, and the safe call skips setup when it is
        // absent.
        binding.detailsSharedGroupsList.recyclerView?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.detailsSharedPersonsList.recyclerView?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    private fun onFirstStart(documentDetailsModel: DocumentDetailsModel) {
        binding.detailsSharedPersonsText.text = getPersonsText(documentDetailsModel)
        val personList = binding.detailsSharedPersonsList
        // An empty sharer list removes any earlier adapter and hides loading, so the header shows
        // "(0)" with no items.
        if (documentDetailsModel.sharers.isEmpty()) {
            personList.adapter = null
            personList.hideLoading()
        } else {
            // A new adapter is created on every render instead of reusing the previous one, so
            // each update starts from a fresh list.
            val detailsSharedItemsAdapter = DetailsSharedItemsAdapter()
            personList.adapter = detailsSharedItemsAdapter
            // apply sets simple = true on the existing model objects themselves and returns them,
            // so the change is visible wherever those objects are shared.
            detailsSharedItemsAdapter.addItems(documentDetailsModel.sharers.map { user ->
                user.apply { simple = true }
            })
        }

        binding.detailsSharedGroupsText.text = getGroupsText(documentDetailsModel)
        val groupList = binding.detailsSharedGroupsList
        if (documentDetailsModel.groups.isEmpty()) {
            groupList.adapter = null
            groupList.hideLoading()
        } else {
            val detailsSharedItemsAdapter = DetailsSharedItemsAdapter()
            groupList.adapter = detailsSharedItemsAdapter
            detailsSharedItemsAdapter.addItems(documentDetailsModel.groups.map { group ->
                group.apply { simple = true }
            })
        }

        // The listener captures this render's model, so the next update swaps it for one that uses
        // the new documentId.
        binding.detailsShareManage.apply {
            setOnClickListener {
                intentController.navigateToShareDocumentsActivity(
                    requireActivity(),
                    listOf(documentDetailsModel.documentId)
                )
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the fragment is added or after its view is gone; returning
        // early keeps binding from being read with no view.
        if (!isAdded || _binding == null) {
            return
        }
        if (!isVisibleToUser) {
            val containerView = binding.detailsSharingManageContainer
            // Hiding slides the container down by its own height and showing moves it back to 0;
            // both wait 200 ms and then run for 200 ms.
            containerView.animate().translationY(containerView.height.toFloat())
                .setDuration(200).startDelay = 200
        } else {
            binding.detailsSharingManageContainer.animate().translationY(0F).setDuration(200)
                .startDelay = 200
        }
    }

    /**
     * Title followed by the count, for example a title plus 3 sharers gives "Title (3)";
     * getGroupsText builds its header the same way.
     */
    private fun getPersonsText(documentDetailsModel: DocumentDetailsModel): String {
        val titleText = getText(R.string.details_share_persons_text)
        val sharersCount = documentDetailsModel.sharers.size
        return "$titleText ($sharersCount)"
    }

    private fun getGroupsText(documentDetailsModel: DocumentDetailsModel): String {
        val titleText = getText(R.string.details_share_groups_text)
        val groupCount = documentDetailsModel.groups.size
        return "$titleText ($groupCount)"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; its root becomes the fragment's view.
        _binding = FragmentDetailsSharingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views once they are destroyed; any later binding access
        // throws.
        _binding = null
    }
}
