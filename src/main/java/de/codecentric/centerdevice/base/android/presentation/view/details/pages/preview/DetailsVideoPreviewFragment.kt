/*
 * Shows a document's video preview in a fragment by passing the DocumentDetailsModel from its
 * arguments, plus a stored token, to DocumentDetailsVideoView. newInstance parcels the model into
 * the arguments, and onCreateView inflates the binding. onViewCreated first pushes any saved
 * playback position and play flag into the view, and only then initializes it, so the view can
 * seek once its player is ready. onSaveInstanceState reads the position back from the view, and
 * onDestroyView drops the binding.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.codecentric.centerdevice.base.android.databinding.FragmentDetailsVideoPreviewBinding
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment

/**
 * Bundle keys: the first holds the parceled model in the arguments, and the other two hold
 * playback state in the saved instance state.
 */
const val DETAILS_VIDEO_PREVIEW = "details_video_preview"
const val ARG_VIDEO_POSITION = "arg_video_position"
const val ARG_IS_VIDEO_PLAYING = "arg_is_video_playing"

class DetailsVideoPreviewFragment : BaseFragment() {

    private var _binding: FragmentDetailsVideoPreviewBinding? = null
    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView, where
     * _binding is set and cleared.
     */
    private val binding get() = _binding!!

    private var detailsModel: DocumentDetailsModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (null != savedInstanceState) {
            binding.detailsVideoView.apply {
                // A missing key yields -1, which the view treats as no position to restore.
                resumePosition = savedInstanceState.getLong(ARG_VIDEO_POSITION, -1L)
                isPlaying = savedInstanceState.getBoolean(ARG_IS_VIDEO_PLAYING, false)
            }
        }

        arguments?.run {
            detailsModel = this.getParcelable(DETAILS_VIDEO_PREVIEW)
        }

        detailsModel?.run {
            // The glide token becomes the token the view sends as a Bearer Authorization header
            // with each video request.
            binding.detailsVideoView.init(PresentationSharedPreferences.glideToken, this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The resumePosition getter refreshes the value from the live player before it is stored.
        binding.detailsVideoView.apply {
            outState.putLong(ARG_VIDEO_POSITION, resumePosition)
            outState.putBoolean(ARG_IS_VIDEO_PLAYING, isPlaying)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailsVideoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(documentDetailsModel: DocumentDetailsModel): DetailsVideoPreviewFragment {
            val fragment = DetailsVideoPreviewFragment()
            val args = Bundle()
            args.putParcelable(DETAILS_VIDEO_PREVIEW, documentDetailsModel)
            fragment.arguments = args
            return fragment
        }
    }

}
