/*
 * Shows the cropped image held in a view model it shares with EditPDFActivity, lets the user
 * rotate it with a short animation, and passes back and confirm taps to a listener. onCreateView
 * inflates the binding, and onViewCreated gets the view model from the activity's factory, wires
 * the three buttons, loads the image and then observes the progress signal. The host must be an
 * EditPDFActivity, or the cast in onViewCreated throws. The callback must be set through
 * setOnEditPhotoRotationListener before the user taps back or confirm.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator

import androidx.lifecycle.ViewModelProviders

import de.codecentric.centerdevice.base.android.databinding.FragmentEditRotationPhotoBinding
import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment

class EditRotationFragment : BaseFragment() {

    companion object {
        fun newInstance() = EditRotationFragment()
    }

    private var _binding: FragmentEditRotationPhotoBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so code that uses binding, such as
     * showProgress, must run only while the view exists.
     */
    private val binding get() = _binding!!

    private lateinit var editViewModel: EditPdfViewModel

    /**
     * Because this is lateinit, a back or confirm tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: OnEditPhotoRotationListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditRotationPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOnEditPhotoRotationListener(editPDFActivity: EditPDFActivity) {
        callback = editPDFActivity
    }

    interface OnEditPhotoRotationListener {
        fun onFinishClicked()

        fun onBackClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is shared with the hosting activity and created by its factory
        val editPDFActivity = activity as EditPDFActivity
        editViewModel = ViewModelProviders.of(editPDFActivity, editPDFActivity.viewModelFactory)
                .get(EditPdfViewModel::class.java)

        with(binding) {
            rotationButton.setOnClickListener {
                onRotationClicked()
            }
            rotationBack.setOnClickListener {
                onBackPressed()
            }
            rotationConfirm.setOnClickListener {
                onConfirmClicked()
            }
        }

        loadCroppedImage()

        // The emitted value is ignored, so any emission hides the rotate button and shows the
        // progress indicator.
        editViewModel.showProgress.observe(this, androidx.lifecycle.Observer {
            showProgress()
        })
    }

    private fun onConfirmClicked() {
        callback.onFinishClicked()
    }

    private fun onBackPressed() {
        callback.onBackClicked()
    }

    fun showProgress() {
        with(binding) {
            rotationButton.visibility = View.GONE
            progressConfirm.visibility = View.VISIBLE
        }
    }

    private fun onRotationClicked() {
        // A single tap runs the scale and the rotation together in one animation set.
        handleImageScaleAndRotation(true, true)
    }

    private fun loadCroppedImage() {
        val croppedBitmap = editViewModel.croppedBitmap
        croppedBitmap?.let {
            binding.rotationFragmentImageView.setImageBitmap(croppedBitmap)
            // The stored rotation is applied to the view straight away, so the image opens at the
            // angle kept in the view model.
            binding.rotationFragmentImageView.rotation = editViewModel.rotation

            if (!editViewModel.isFromGallery) {
                // For camera images this runs a set with no scale or rotate part, but its end
                // still calls setupRotation(false) on the view model.
                handleImageScaleAndRotation(false, false)
            }
        }
        // This runs even when croppedBitmap is null, so the rotation values are reset whether or
        // not an image was shown.
        setupRotation()
    }

    private fun setupRotation() {
        editViewModel.resetRotationValues()
    }

    private fun handleImageScaleAndRotation(doRotate: Boolean, doScale: Boolean) {
        val animSet = AnimationSet(true)

        // fillAfter keeps the final transform after the animation ends, so the image does not snap
        // back to its start angle and scale.
        animSet.fillAfter = true

        animSet.interpolator = LinearInterpolator()

        animSet.duration = 300L

        if (doScale) {
            animSet.addAnimation(ViewUtils.getScaleAnimation(editViewModel.mScaleStart, editViewModel.mScaleEnd))
        }
        if (doRotate) {
            animSet.addAnimation(ViewUtils.getRotateAnimation(editViewModel.rotateFrom, editViewModel.rotateTo))
        }
        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Tells the view model whether this set included a rotation, so it only updates
                // its state once the animation has finished.
                editViewModel.setupRotation(doRotate)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        binding.rotationFragmentImageView.startAnimation(animSet)
    }
}
