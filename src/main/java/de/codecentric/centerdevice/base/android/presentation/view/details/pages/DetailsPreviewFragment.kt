package de.codecentric.centerdevice.base.android.presentation.view.details.pages

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.StringSignature
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsPreviewBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.util.isVisible
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import timber.log.Timber
import java.net.SocketTimeoutException

/** Displays details about the selected document's preview image.
 */
class DetailsPreviewFragment: BaseFragment() {
    private var _binding: FragmentDetailsPreviewBinding? = null
    /**
     * Throws outside onCreateView..onDestroyView, so views may only be touched while the view
     * exists.
     */
    private val binding get() = _binding!!
    private var detailsModel: DocumentDetailsModel? = null
    private var retryHandler: Handler? = Handler(Looper.getMainLooper())

    companion object {
        private const val DOCUMENT_DETAILS_PREVIEW_PARAM = "details_preview"

        /** You can call this factory to get a correctly initialized instance of this Fragment
         *
         * @param documentDetailsModel The document details whose preview should be shown
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsPreviewFragment {
            val fragment = DetailsPreviewFragment()
            val bundle = Bundle()
            bundle.putParcelable(DOCUMENT_DETAILS_PREVIEW_PARAM, documentDetailsModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            arguments?.let {
                // Same key as DOCUMENT_DETAILS_PREVIEW_PARAM.
                detailsModel = it.getParcelable("details_preview")
            }

            detailsModel?.let {
                loadDocumentPreviewImage(detailsModel = it)
            }

            disposables.add(DocumentDetailsBaseActivity.updateSubject.subscribe({
                detailsModel = it
                it?.let {
                    // The progress dialog is shown only while this page is the one the user sees.
                    // The old image is cleared so the previous version isn't shown during the
                    // wait.
                    if (userVisibleHint) progressDialog.show()
                    binding.detailsPreviewImage.setImageResource(android.R.color.transparent)
                    // The reload waits 2000 ms on the main thread. This handler also carries the
                    // retries from onException.
                    retryHandler = Handler(Looper.getMainLooper())
                    retryHandler?.postDelayed(object : Runnable{
                        override fun run() {
                            loadDocumentPreviewImage(detailsModel = it)
                        }
                    }, 2000)
                }
            }, {
                Timber.e(it)
            }))

            if (!userVisibleHint) {
                // Slide the fab out of view while this page isn't visible
                binding.detailsFullscreenFab.animate().translationY(ViewUtils.toPixels(56, requireContext())).setDuration(200)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDetailsPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Slides the fab out of view or back in when the page visibility changes.
     *
     * @param isVisibleToUser true, if the fragment is visible
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The pager can call this before the fragment is added or while its view doesn't exist,
        // when the binding isn't available.
        if (!isAdded || _binding == null) {
            return
        }

        if (!isVisibleToUser) {
            if (binding.detailsFullscreenFab.isVisible()) {
                // Moves the fab below the bottom edge by its height plus a 16 dp margin, after a
                // 200 ms delay.
                binding.detailsFullscreenFab.animate().translationY(binding.detailsFullscreenFab.height + ViewUtils.toPixels(16, requireContext())).setDuration(200).setStartDelay(200)
            }
        } else {
            if (binding.detailsFullscreenFab.isVisible()) {
                binding.detailsFullscreenFab.animate().translationY(0f).setDuration(200).setStartDelay(200)
            }
        }
    }

    /** Loads the preview using Glide.
     *
     * onException shows the no-preview placeholder and retries loading when the preview isn't ready yet,
     * onResourceReady shows the fullscreen fab and hides the progress dialog.
     */
    private fun loadDocumentPreviewImage(detailsModel: DocumentDetailsModel) {
        // Delayed retries can fire after the fragment has left its activity or lost its view, and
        // requireContext or the binding would throw then.
        if (activity == null || _binding == null) return
        Glide
        .with(requireContext())
        .load(CustomGlideUrl.getUrl(detailsModel.documentFullImageUrl()))
        .dontAnimate()
        .signature(StringSignature("${detailsModel.version}"))
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .listener(object : RequestListener<GlideUrl, GlideDrawable> {
            override fun onException(e: Exception?, model: GlideUrl?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                // Retries reload the model this request was made for, not a later update.
                var retrying = false
                var getAgainRunnable = Runnable {
                    loadDocumentPreviewImage(detailsModel)
                }

                e?.let {
                    Timber.e(it)
                    // Timeouts and "307" (not ready yet) retry after 5000 ms. "406" shows the
                    // not-supported text and hides the progress dialog. Other errors are not
                    // retried.
                    when (it) {
                        is SocketTimeoutException -> {
                            retrying = true
                            retryHandler?.postDelayed(getAgainRunnable, 5000)
                        }
                        else -> {
                            val message = it.message
                            if (message != null) {
                                if (message.contains("406")) {
                                    binding.documentDetailsNoPreviewInclude.detailsPreviewText.text = getString(R.string.document_no_preview_supported_text)
                                    progressDialog.hide()
                                } else if (message.contains("307")) {
                                    //preview not available yet, retry in 5 seconds
                                    binding.documentDetailsNoPreviewInclude.detailsPreviewText.text = getString(R.string.document_no_preview_available_text)
                                    retrying = true
                                    retryHandler?.postDelayed(getAgainRunnable, 5000)
                                }
                            }
                        }
                    }
                }
                if (!retrying) progressDialog.hide()
                binding.detailsFullscreenFab.makeGone()
                binding.documentDetailsNoPreviewInclude.detailsNoPreview.makeVisible()
                // Returning true tells Glide the failure is handled, so it does not touch the
                // target.
                return true
            }

            override
            fun onResourceReady(resource: GlideDrawable?,
                                model: GlideUrl?,
                                target: Target<GlideDrawable>?,
                                isFromCache: Boolean,
                                isFirstResource: Boolean): Boolean {
                binding.detailsFullscreenFab.makeVisible()
                binding.detailsFullscreenFab.setOnClickListener {
                    intentController.startPreviewActivity(
                        this@DetailsPreviewFragment,
                        this@DetailsPreviewFragment.detailsModel
                    )
                }

                binding.documentDetailsNoPreviewInclude.detailsNoPreview.makeGone()
                //image ready so the progress dialog will disappear
                progressDialog.hide()
                // Returning false lets Glide set the drawable into the image view.
                return false
            }
        })
        .into(binding.detailsPreviewImage)
    }

}
