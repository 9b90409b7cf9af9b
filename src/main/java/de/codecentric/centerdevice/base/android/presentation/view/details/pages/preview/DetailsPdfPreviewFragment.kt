/*
 * Shows a document in a PDF view and downloads a PDF representation first when none is on the
 * device. onViewCreated reads the model from its arguments and takes one of three paths. It either
 * renders a local PDF, starts a download (asking for runtime permission when needed), or shows a
 * no-preview message. Download progress arrives through the shared pdfDownloadSubject, and
 * onPdfDownloadUpdate renders the file once the matching document reports completion. Permission
 * results either start the same download or offer a route to the app settings, and the current
 * page number survives recreation through the saved state.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsPdfPreviewBinding
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.DOWNLOAD_COLLECTION
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import java.util.Locale

class DetailsPdfPreviewFragment : BaseFragment() {

    private var detailsModel: DocumentDetailsModel? = null

    // view binding
    private var _binding: FragmentDetailsPdfPreviewBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // Restores the page saved by onSaveInstanceState. This happens before the view is
            // initialised with the document below.
            binding.detailsPdfView.pageNumber = savedInstanceState.getInt(ARG_PDF_PAGE_NUMBER, 0)
        }

        arguments?.let {
            detailsModel = it.getParcelable(ARG_PDF_PREVIEW)
        }

        detailsModel?.let {
            // Because && binds tighter than ||, the condition reads as: (PDF original downloaded)
            // or (PDF representation downloaded). The name check is case-insensitive, so
            // "Report.PDF" with downloadedOriginal set renders at once. A null file name makes the
            // first half false.
            if (
                it.fileName?.lowercase(Locale.getDefault())?.contains(".pdf") == true && it.downloadedOriginal ||
                it.representationPdf && it.downloadedPdf
            ) {
                binding.detailsPdfView.init(PresentationSharedPreferences.tenantId, it)
            } else if (it.representationPdf) {
                val permission = DOWNLOAD_COLLECTION()
                if (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(
                                this,
                                permission
                        )
                ) {
                    // The dialog stays up until onPdfDownloadUpdate sees completion or the subject
                    // reports an error.
                    progressDialog.show()
                    udDelegate.triggerPdfDownload(it)
                } else {
                    // With the rationale dialog, the permission is requested only from its confirm
                    // callback.
                    if (PermissionHandler.isRationaleNeeded(this, permission)) {
                        dialogManager.showRationaleDialogFor(
                                permission,
                                activity as Activity
                        ) {
                            PermissionHandler.requestPermission(this, permission)
                        }
                    } else {
                        PermissionHandler.requestPermission(this, permission)
                    }
                }
            } else {
                // Neither a PDF original nor a PDF representation exists, so there is nothing to
                // render.
                progressDialog.hide()
                showMessage(requireContext(), getString(R.string.document_no_preview_available_text))
            }
        }

        // Subscribed on each view creation. Updates for other documents are filtered out in
        // onPdfDownloadUpdate.
        disposables.add(
                DownloadController.pdfDownloadSubject.subscribe({ onPdfDownloadUpdate(it) }, { err ->
                    progressDialog.hide()
                    err.printStackTrace()
                })
        )
    }

    // handling the update for the pfd
    private fun onPdfDownloadUpdate(statModel: StatProgressDomain) {
        // Renders only when the update is finished, belongs to this document, and a tenant id is
        // set. Intermediate progress updates change nothing here.
        detailsModel?.let {
            if (statModel.done &&
                    it.documentId == statModel.documentId &&
                    PresentationSharedPreferences.tenantId.isNotEmpty()
            ) {
                // Records the completed download on this fragment's model before it is passed to
                // init.
                it.downloadedPdf = true
                binding.detailsPdfView.init(PresentationSharedPreferences.tenantId, it)
                progressDialog.hide()
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        val permission = AppPermission.get(requestCode)
        // Pairs each requested permission name with its result by index, for example (name,
        // PERMISSION_GRANTED).
        val permissionResults = permissions.mapIndexed { index, name -> name to grantResults[index] }
        when {
            // An interrupted request delivers no results and is neither a grant nor a denial.
            permissionResults.isEmpty() -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            // All permissions were granted. For the download permission this starts the download
            // the user was asked about; other request codes go to the base class.
            permissionResults.none { it.second == PackageManager.PERMISSION_DENIED } -> {
                when (permission) {
                    is DOWNLOAD_COLLECTION -> {
                        detailsModel?.let {
                            progressDialog.show()
                            udDelegate.triggerPdfDownload(it)
                        }
                    }
                    else                                 -> {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    }
                }
            }
            else                                                         -> {
                // At least one permission was denied. The dialog callback opens the app settings
                // so the user can grant the permission there.
                dialogManager.showPermissionDeniedDialogFor(
                        permission,
                        activity as Activity
                ) {
                    activity?.let {
                        intentController.startSettingsIntent(it)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Lets the PDF view adapt to the new configuration, such as an orientation change.
        binding.detailsPdfView.onConfigChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Uses _binding rather than binding because state can be saved when no view exists, and
        // there binding would throw.
        _binding?.let { outState.putInt(ARG_PDF_PAGE_NUMBER, it.detailsPdfView.pageNumber) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailsPdfPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val ARG_PDF_PREVIEW = "details_pdf_preview"
        private const val ARG_PDF_PAGE_NUMBER = "arg_page_number"

        /**
         * The model travels in arguments so a recreated fragment reads the same document again.
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsPdfPreviewFragment {
            val bundle = Bundle().apply {
                putParcelable(ARG_PDF_PREVIEW, documentDetailsModel)
            }

            return DetailsPdfPreviewFragment().apply {
                arguments = bundle
            }
        }
    }
}
