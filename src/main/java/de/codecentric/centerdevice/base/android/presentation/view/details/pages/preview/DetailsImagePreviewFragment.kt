/*
 * Shows a document preview image full screen with pinch zoom. newInstance stores the parcelable
 * model in the fragment's arguments, and onViewCreated reads it back. The image is then loaded
 * through Glide, either from the locally downloaded original file or from the server URL, with the
 * file name as the cache signature in both cases. For zoomable images, the image view's attacher
 * is configured, and its live scale is saved when state is saved, so a recreated fragment can
 * apply it again if it lies in the allowed range. The binding exists only between onCreateView and
 * onDestroyView.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.github.chrisbanes.photoview.PhotoViewAttacher
import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsImgPreviewBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment
import java.io.File

class DetailsImagePreviewFragment : BaseFragment() {

    private var detailsModel: DocumentDetailsModel? = null

    // for the pinch zoom
    private var photoViewAttacher: PhotoViewAttacher? = null
    /**
     * Zoom level to restore. 0.0f means no level is known yet, so openZoomImageView estimates one
     * from the image view instead.
     */
    private var scale = 0.0f

    // view binding
    private var _binding: FragmentDetailsImgPreviewBinding? = null
    /**
     * Throws IllegalStateException when accessed outside the view lifecycle, that is, before
     * onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // Reads the value written by onSaveInstanceState. A missing key yields 0.0f, the
            // marker for an unknown scale.
            scale = savedInstanceState.getFloat(ARG_SCALE, 0.0f)
        }
        arguments?.let {
            detailsModel = it.getParcelable(ARG_IMAGE_PREVIEW)
        }
        detailsModel?.let {
            loadDocumentPreviewImage(it)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailsImgPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Evaluates to Unit, or to null when model is null. The local file is used only when the
     * original was downloaded and the file still exists on disk. Every other case falls back to
     * the server, so a local copy that was deleted still gets displayed.
     */
    private fun loadDocumentPreviewImage(model: DocumentDetailsModel?) =
            model?.let {
                // if downloaded the original file we have the file on the local storage
                if (model.downloadedOriginal) {
                    val filePath = model.getFilePath(
                            requireContext(),
                            PresentationSharedPreferences.tenantId
                    )
                    val localFile = File(filePath)
                    if (localFile.exists()) {
                        // RESULT keeps only the transformed image in the disk cache. The file name
                        // signature keys that cache entry, so a document with a different name
                        // does not reuse it.
                        Glide.with(requireContext())
                                .load(localFile)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .signature(StringSignature(model.fileName))
                                .into(binding.detailsPreviewZoomImg)
                    } else {
                        loadFromServer(model)
                    }
                } else {
                    loadFromServer(model)
                }

                // Runs right after the load request is issued, so the image may not have arrived
                // yet when the zoom is set up.
                if (model.isImageForZoom()) {
                    openZoomImageView()
                }
            }

    /**
     * Uses the same Glide options as the local branch, so both sources share the cache signature
     * rule.
     */
    private fun loadFromServer(model: DocumentDetailsModel) {
        Glide.with(requireContext())
                .load(CustomGlideUrl.getUrl(model.documentFullImageUrl()))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .signature(StringSignature(model.fileName))
                .into(binding.detailsPreviewZoomImg)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only saved once zoom has been set up. For non-zoomable images nothing is stored, and a
        // restore reads 0.0f.
        photoViewAttacher?.let {
            outState.putFloat(ARG_SCALE, it.scale)
        }
    }

    private fun openZoomImageView() {
        // A scale restored from the bundle takes priority. Only 0.0f triggers an estimate from the
        // current state of the image view.
        if (scale == 0.0f) {
            val previousScale =
                    ViewUtils.getApproximateImageScaleOnDocumentImageView(binding.detailsPreviewZoomImg)
            scale = previousScale
        }
        initZoomOnDocumentImageView(scale)
    }

    private fun initZoomOnDocumentImageView(previousScale: Float) =
            with(binding.detailsPreviewZoomImg.attacher) {
                scaleType = ImageView.ScaleType.FIT_CENTER
                val zoomMin = minimumScale
                val zoomMax = maximumScale

                // An out-of-range value, such as 0.5 when minimumScale is 1.0, is skipped, and the
                // view keeps its fit-center scale.
                if (previousScale in zoomMin..zoomMax) {
                    setScale(previousScale, true)
                }

                // Keeps the attacher so onSaveInstanceState can read its current scale.
                photoViewAttacher = this@with
            }

    companion object {

        private const val ARG_IMAGE_PREVIEW = "details_image_preview"
        private const val ARG_SCALE        = "arg_scale"

        /**
         * Passing the model through arguments lets the system recreate the fragment with the same
         * data after process or configuration changes.
         */
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsImagePreviewFragment {
            val bundle = Bundle().apply {
                putParcelable(ARG_IMAGE_PREVIEW, documentDetailsModel)
            }

            return DetailsImagePreviewFragment().apply {
                arguments = bundle
            }
        }
    }
}
