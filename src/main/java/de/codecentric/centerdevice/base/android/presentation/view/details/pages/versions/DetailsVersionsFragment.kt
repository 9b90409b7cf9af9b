/*
 * Shows a document's versions in a list and lets the user preview a version, promote one to
 * latest, or ask the host to upload a new one. The details model arrives through the fragment
 * arguments and is replaced whenever DocumentDetailsBaseActivity.updateSubject emits. Each time,
 * its versions are handed to the adapter. Previews go through DocumentVersionViewModel, and
 * promotions go through RevertDocumentVersionViewModel, whose success is reported to the host
 * activity as an OnDocumentVersionActionListener. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.postDelayed
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsVersionsBinding
import de.codecentric.centerdevice.base.android.presentation.injection.components.DetailsComponent
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.VersionModel
import de.codecentric.centerdevice.base.android.presentation.util.getPx
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter.DetailsVersionsAdapter
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter.OnVersionClickListener
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentVersionError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentVersionRevertState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentVersionState
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentVersionSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.DocumentVersionViewModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.RevertDocumentError
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.RevertDocumentSuccess
import de.codecentric.centerdevice.base.android.presentation.viewmodel.document.RevertDocumentVersionViewModel
import timber.log.Timber

class DetailsVersionsFragment : BaseFragment(), OnVersionClickListener {
	
	/**
	 * Backing field for the view binding, nulled in onDestroyView; reading binding outside the
	 * view's lifetime throws.
	 */
	private var _binding: FragmentDetailsVersionsBinding? = null
	private val binding get() = _binding!!
	/**
	 * Set from arguments in onActivityCreated, then replaced by every updateSubject emission.
	 */
	private var detailModel: DocumentDetailsModel? = null
	private var adapter: DetailsVersionsAdapter? = null
	private var documentVersionActionListener: OnDocumentVersionActionListener? = null
	private lateinit var documentVersionViewModel: DocumentVersionViewModel
	private lateinit var revertDocumentVersionViewModel: RevertDocumentVersionViewModel
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		
		// The host must implement OnDocumentVersionActionListener, otherwise attaching fails with
		// IllegalStateException.
		documentVersionActionListener = (context as? OnDocumentVersionActionListener)?: throw IllegalStateException(DocumentDetailsBaseActivity::class.java.simpleName + " must implement OnRevertDocumentVersionAction")
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		
		// Injection runs before the view models are requested so that viewModelFactory is ready
		// for them.
		getComponent(DetailsComponent::class.java)?.inject(this)
		
		documentVersionViewModel = ViewModelProviders.of(this, viewModelFactory).get(DocumentVersionViewModel::class.java)
		revertDocumentVersionViewModel = ViewModelProviders.of(this, viewModelFactory).get(RevertDocumentVersionViewModel::class.java)
		// Observing with viewLifecycleOwner limits revert results to the lifetime of the current
		// view.
		revertDocumentVersionViewModel.observeVersion().observe(viewLifecycleOwner, Observer {doOnRevertVersionComplete(it)})
		
		arguments?.let {
			detailModel = it.getParcelable(ARG_DETAILS_VERSIONS)
		}
		// onActivityCreated runs after onViewCreated, so the adapter already exists here; a null
		// version list is passed through unchanged.
		loadDocumentVersions(detailModel?.versions)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		adapter = DetailsVersionsAdapter(this)
		binding.detailsVersionsList.apply {
			setLayoutManager(false)
			setAdapter(this@DetailsVersionsFragment.adapter)
		}
		
		binding.detailsVersionUpload.setOnClickListener {
			documentVersionActionListener?.onUploadNewDocumentVersion()
		}
		
		// Each emission replaces detailModel and refills the list; errors are only logged, and the
		// subscription is collected in disposables.
		DocumentDetailsBaseActivity.updateSubject
			.subscribe({ documentDetailsModel -> reloadDocumentVersions(documentDetailsModel) }, { Timber.e(it) })
			.also { disposables.add(it) }
		
		// Sets the upload container to 56 dp converted to pixels, with the flag false.
		ViewUtils.animateToHeight(binding.detailsVersionUploadContainer, 56.getPx(), false)
	}
	
	override fun onVersionClick(version: Int) {
		viewVersion(version)
	}
	
	override fun onVersionMenuClick(model: VersionModel) {
		dialogManager.showPromoteVersionConfirmationDialog(model, requireActivity(), {makeTheLatest(it.version)})
	}
	
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// The hint can arrive before the fragment is added, when there is no binding to touch.
		if (!isAdded) return
		
		// Hidden: animate to the container's current height, which keeps it as it is. Visible:
		// animate to 0 px, collapsing it.
		val finalHeight = if (!isVisibleToUser) binding.detailsVersionUploadContainer.height else 0.getPx()
		ViewUtils.animateToHeight(binding.detailsVersionUploadContainer, finalHeight)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_binding = FragmentDetailsVersionsBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}
	
	private fun viewVersion(version: Int) {
		// The model's own current version is previewed straight from detailModel without loading
		// anything.
		if (detailModel != null && version == detailModel?.version) {
			intentController.startPreviewActivity(this@DetailsVersionsFragment, detailModel)
			return
		}
		
		// Any other version must be present in the model's version list; a match with version 0 or
		// below is rejected with the same message as a missing one.
		detailModel?.versions?.firstOrNull { it.version == version }?.let {
			if (version <= 0) {
				showMessage(this, R.string.not_existing_document_version_message)
				return
			}
			
			// Loads that version through the view model and previews it when a non-null state
			// arrives.
			documentVersionViewModel.get(detailModel?.documentId!!, version)
				.observe(viewLifecycleOwner, Observer {
					it?.let {
						doOnDocumentVersionLoaded(it)
					}
				})
			return
		}
		
		// Reached when no model is set or the version is not in its list.
		showMessage(this, R.string.not_existing_document_version_message)
	}
	
	/**
	 * Error shows its message, success previews the loaded model, and any other state is ignored.
	 */
	private fun doOnDocumentVersionLoaded(state: DocumentVersionState) {
		if (state is DocumentVersionError) {
			showMessage(requireActivity(), state.message)
		} else if (state is DocumentVersionSuccess) {
			intentController.startPreviewActivity(this@DetailsVersionsFragment, state.model)
		}
	}
	
	/**
	 * Without a details model there is no document id, so nothing happens.
	 */
	private fun makeTheLatest(version: Int) {
		detailModel?.let {
			revertDocumentVersionViewModel.revertDocumentToVersion(it.documentId, version)
		}
	}
	
	/**
	 * Success forwards the reverted document id to the host; an error only shows its message.
	 */
	private fun doOnRevertVersionComplete(state: DocumentVersionRevertState) {
		if (state is RevertDocumentSuccess) {
			return onSuccessfulRevertDocumentVersion(state)
		}
		
		if (state is RevertDocumentError) {
			showMessage(this, state.message)
		}
	}
	
	private fun onSuccessfulRevertDocumentVersion(success: RevertDocumentSuccess) {
		documentVersionActionListener?.onDocumentVersionReverted(success.documentId)
	}
	
	private fun reloadDocumentVersions(documentDetailsModel: DocumentDetailsModel) {
		detailModel = documentDetailsModel
		loadDocumentVersions(documentDetailsModel.versions)
		val versionsList: ViewGroup = binding.detailsVersionsList
		// Requests a fresh layout of the list 100 ms after the adapter received the new versions.
		versionsList.postDelayed(100) {
			versionsList.requestLayout()
		}
	}
	
	private fun loadDocumentVersions(versions: List<VersionModel>?) {
		adapter?.addVersions(versions)
	}
	
	companion object {
		/**
		 * Stores the model in the arguments, which onActivityCreated reads back under the same
		 * key.
		 */
		fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsVersionsFragment {
			return DetailsVersionsFragment().apply {
				arguments = Bundle().apply {
					putParcelable(ARG_DETAILS_VERSIONS, documentDetailsModel)
				}
			}
		}
	}
}

/**
 * Bundle key shared by newInstance and onActivityCreated.
 */
private const val ARG_DETAILS_VERSIONS = "details_versions"
