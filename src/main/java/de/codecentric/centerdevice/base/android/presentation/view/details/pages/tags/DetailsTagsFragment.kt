/*
 * Shows a document's tags on a details page. The model arrives in the fragment arguments under
 * "details_tag", is drawn once in onViewCreated and is drawn again whenever
 * DocumentDetailsBaseActivity.updateSubject emits a new model. onFirstStart sets the count
 * heading, either installs a fresh DetailsTagItemsAdapter or clears the list, and wires the manage
 * button to open the tags screen for this document. The manage container slides down when the
 * page's visibility hint turns false and slides back when it turns true. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsTagsBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagData
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.toPixels
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import timber.log.Timber

class DetailsTagsFragment : BaseFragment() {

    companion object {
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsTagsFragment {
            val fragment = DetailsTagsFragment()
            val bundle = Bundle()
            bundle.putParcelable("details_tag", documentDetailsModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentDetailsTagsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentDetailsTagsBinding get() = _binding!!
    private var detailModel: DocumentDetailsModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set received model to hold
        arguments?.let { bundle ->
            detailModel = bundle.getParcelable("details_tag")
        }
        // initialize all shown data with detailModel object
        detailModel?.let { onFirstStart(it) }
        // subscribe and collect new data when it gets pushed to updateSubject
        disposables.add(
            DocumentDetailsBaseActivity.updateSubject.subscribe(
                { detailsModel ->
                    detailModel = detailsModel
                    // Each emission replaces the stored model and redraws the whole page with a
                    // new adapter.
                    detailModel?.let { onFirstStart(it) }
                    Timber.e("updated ${DetailsTagsFragment::class.java.simpleName}")
                },
                { Timber.e(it) }
            )
        )

        // Starts with the manage container moved 56 units down, converted with toPixels, over 200
        // ms.
        binding.detailsTagsManageContainer?.animate()?.translationY(toPixels(56, requireContext()).toFloat())
            ?.setDuration(200)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = FragmentDetailsTagsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive while the fragment is not added and has no binding, and reading
        // binding then would throw.
        if (!isAdded) {
            return
        }
        if (!isVisibleToUser) {
            // A hidden page moves the container down by its own height, and a visible page returns
            // it to 0. Both animations run for 200 ms after a 200 ms delay.
            binding.detailsTagsManageContainer?.animate()?.translationY(binding.detailsTagsManageContainer?.height?.toFloat() ?: 0f)
                ?.setDuration(200)?.startDelay = 200
        } else {
            binding.detailsTagsManageContainer?.animate()?.translationY(0f)
                ?.setDuration(200)?.startDelay = 200
        }
    }

    private fun onFirstStart(documentDetails: DocumentDetailsModel) {
        if (documentDetails.tags.isNotEmpty()) {
            // The heading is the resource string followed by the count in parentheses; three tags
            // give the label then "(3)".
            val tagsListText = ("${resources.getString(R.string.details_tag_tab_text)}(" + documentDetails.tags.size + ")")
            binding.detailsTagsText.text = tagsListText
            binding.detailsTagsText.makeVisible()
            with(binding.detailsTagsList) {
                if (documentDetails.tags.isEmpty()) {
                    adapter = null
                    hideLoading()
                    return@with
                }
                // A new adapter is built on every call, so an update replaces the list instead of
                // merging into it. Each tag is wrapped as TagData with false as its second
                // argument.
                recyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                val adapter = DetailsTagItemsAdapter()
                this.adapter = adapter
                adapter.add(documentDetails.tags.map { tag -> TagData(tag, false) })
            }
        } else {
            binding.detailsTagsText.makeGone()
            with(binding.detailsTagsList) {
                adapter = null
                hideLoading()
            }
        }

        // Set again on each redraw so a click uses the latest model's documentId, passed as a
        // one-element list.
        binding.detailsTagsManage.setOnClickListener {
            intentController.navigateToTagsActivity(requireActivity(), listOf(documentDetails.documentId))
        }
    }
}
