/*
 * Hosts a full-screen preview and picks the fragment by the document's representation, trying PDF
 * first, then MP4 video, then JPG or PNG image. The model and requested version come from the
 * intent built by getCallingIntent. On recreation only the model is restored, because the fragment
 * manager already holds the fragment. A document with none of these representations shows a
 * message and closes the activity.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityDetailsPreviewBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity

class DetailsPreviewActivity : BaseActivity() {

    private lateinit var activityHomeBinding: ActivityDetailsPreviewBinding

    private var detailsModel: DocumentDetailsModel? = null
    /**
     * Stays 1 when the intent carries no version extra.
     */
    private var versionToOpen = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityHomeBinding = ActivityDetailsPreviewBinding.inflate(layoutInflater)
        setContentView(activityHomeBinding.root)

        // on restore the fragment is already in place
        if (savedInstanceState != null) {
            detailsModel = savedInstanceState.getParcelable(PREVIEW_DETAILS_MODEL_EXTRA)
            return
        }
        intent?.let {
            detailsModel = it.getParcelableExtra(PREVIEW_DETAILS_MODEL_EXTRA)
            versionToOpen = it.getIntExtra(PREVIEW_DETAILS_MODEL_VERSION, 1)
        }

        // Order decides ties. A model flagged for both PDF and JPG, for example, gets the PDF
        // fragment.
        detailsModel?.let { model ->
            when {
                model.representationPdf                          -> {
                    replaceFragment(
                            activityHomeBinding.detailsPreviewRoot.id,
                            DetailsPdfPreviewFragment.newInstance(
                                    model
                            )
                    )
                }
                model.representationMp4                          -> {
                    replaceFragment(
                            activityHomeBinding.detailsPreviewRoot.id,
                            DetailsVideoPreviewFragment.newInstance(
                                    model
                            )
                    )
                }
                model.representationJpg || model.representationPng -> {
                    replaceFragment(
                            activityHomeBinding.detailsPreviewRoot.id,
                            DetailsImagePreviewFragment.newInstance(
                                    model
                            )
                    )
                }
                else                                             -> {
                    // With no matching preview, a message is shown through the application context
                    // and the activity closes at once.
                    showMessage(
                            applicationContext,
                            getString(R.string.unexisting_document_preview_message)
                    )
                    finish()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Lets a recreated activity keep its model without reading the intent again.
        outState.putParcelable(PREVIEW_DETAILS_MODEL_EXTRA, detailsModel)
    }

    override fun onConnectionChange(connected: Boolean) {

    }

    companion object {

        private const val PREVIEW_DETAILS_MODEL_EXTRA = "preview_details"
        private const val PREVIEW_DETAILS_MODEL_VERSION = "preview_details_version"

        fun getCallingIntent(
                fragment: Fragment?,
                model: DocumentDetailsModel,
                version: Int
        ): Intent? {
            // Evaluates to null when the fragment is null or not attached to a context, so callers
            // must handle a missing intent.
            return fragment?.context?.let {
                val callingIntent = Intent(it, DetailsPreviewActivity::class.java)
                callingIntent.putExtra(PREVIEW_DETAILS_MODEL_EXTRA, model)
                callingIntent.putExtra(PREVIEW_DETAILS_MODEL_VERSION, version)
                return callingIntent
            }
        }
    }
}
