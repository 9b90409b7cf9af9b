package de.codecentric.centerdevice.base.android.presentation.view.details.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsInfoBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.util.getDateStringForDocDetails
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import timber.log.Timber

/** Displays details about the selected document's info.
 */
class DetailsInfoFragment : BaseFragment() {
    private var _binding: FragmentDetailsInfoBinding? = null
    /**
     * Throws outside onCreateView..onDestroyView, so views may only be touched while the view
     * exists.
     */
    private val binding get() = _binding!!
    private var detailModel: DocumentDetailsModel? = null


    companion object {
        private const val DOCUMENT_DETAILS_INFO_PARAM = "details_info"

        /** You can call this factory to get a correctly initialized instance of this Fragment
         *
         * @param documentDetailsModel The document details whose info should be shown
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsInfoFragment {
            val fragment = DetailsInfoFragment()
            val bundle = Bundle()
            // The model is passed as a Parcelable in the arguments so it is restored when the
            // system recreates the fragment.
            bundle.putParcelable(DOCUMENT_DETAILS_INFO_PARAM, documentDetailsModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read on every view creation, so a recreated view starts from the initial
        // model until the next update arrives.
        arguments?.let {
            detailModel = it.getParcelable(DOCUMENT_DETAILS_INFO_PARAM)
        }
        detailModel?.let {
            updateInfoViews(model = it)
        }
        // Each emission replaces the model. A null emission clears it but leaves the shown values
        // untouched. The subscription is released through disposables.
        disposables.add(DocumentDetailsBaseActivity.updateSubject.subscribe({
            detailModel = it
            it?.let {
                updateInfoViews(model = it)
            }
        }, {
            Timber.e(it)
        }))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentDetailsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        _binding = null
    }


    /** Sets values to the info fields.
     *
     * This has been put into it's own method instead of calling it directly
     * in onViewCreated, since we need it to get called every time that detailModel gets updated.
     *
     * @param model new updated document details
     */
    private fun updateInfoViews(model: DocumentDetailsModel) {
        showDocumentDate(model = model)
        binding.detailsFilename.text = "${model.fileName}"

        // Shown as "first last". A null owner sets null text, which leaves the field empty.
        val ownerString = model.owner?.let { "${it.firstName} ${it.lastName}" }
        binding.detailsOwner.text = ownerString

        val uploadUserString = model.uploader?.let { "${it.firstName} ${it.lastName}" }
        binding.detailsUpdatedBy.text = uploadUserString
        binding.detailsCreationDate.text = model.uploadDate?.getDateStringForDocDetails(requireContext())
        binding.detailsUpdatedOn.text = model.versionDate?.getDateStringForDocDetails(requireContext())
        binding.detailsFileSize.text = StringUtils.getReadableSizeFromFile(model.size)
        binding.detailsVersion.text = model.version.toString()
    }

    /** Shows a date from model.documentDate if such a date exists and DocumentDateMode is enabled.
     *
     * This date field should only be shown if we have activated Document Date Mode.
     *
     * @param model The DocumentDetailsModel which potentially has a documentDate to be displayed
     */
    private fun showDocumentDate(model: DocumentDetailsModel) {
        if (PresentationSharedPreferences.isDocumentDateModeEnabled) {
            // A document date equal to the version date is not repeated here, since versionDate
            // already fills the updated-on field.
            if (model.documentDate != null && model.documentDate != model.versionDate) {
                binding.originalDocumentDateHolder.visibility = View.VISIBLE
                binding.detailsOriginalDocumentDate.text = model.documentDate?.getDateStringForDocDetails(requireContext())
            } else {
                binding.originalDocumentDateHolder.visibility = View.GONE
            }
        } else {
            binding.originalDocumentDateHolder.visibility = View.GONE
        }
    }


}
