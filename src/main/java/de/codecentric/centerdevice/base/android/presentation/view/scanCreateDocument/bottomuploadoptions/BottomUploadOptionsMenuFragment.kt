/*
 * Shows a bottom sheet with two upload actions (take a picture with the camera, or choose an image
 * from the device) and passes each tap to a BottomUploadOptionMenuCallback, then dismisses itself.
 * setupDialog inflates the layout, attaches bottomSheetBehaviorCallback to the sheet's
 * BottomSheetBehavior and registers this fragment as click listener. onAttach picks the receiver
 * of the taps, and onDetach clears it.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.codecentric.centerdevice.base.android.databinding.BottomSheetUploadOptionsActionMenuBinding
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseBottomSheetFragment

/**
 * Bottom sheet offering to take a picture with the camera or to choose an image from the device.
 */
class BottomUploadOptionsMenuFragment : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Assigned in setupDialog; reading binding before that throws, because the getter uses !!.
     */
    private var _binding: BottomSheetUploadOptionsActionMenuBinding? = null
    private val binding
        get() = _binding!!

    private var callback: BottomUploadOptionMenuCallback? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        _binding =
            BottomSheetUploadOptionsActionMenuBinding.inflate(LayoutInflater.from(context))

        dialog.setContentView(binding.root)

        // Assumes the content view's parent has CoordinatorLayout params; the cast throws if it
        // does not.
        val layoutParams: CoordinatorLayout.LayoutParams =
            (binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior: CoordinatorLayout.Behavior<*>? = layoutParams.behavior

        // Only a BottomSheetBehavior gets the callback; a missing or different behavior is left as
        // it is.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetBehaviorCallback)
        }

        binding.run {
            actionUploadOptionMenuCamera.setOnClickListener(this@BottomUploadOptionsMenuFragment)
            actionUploadOptionMenuPicture.setOnClickListener(this@BottomUploadOptionsMenuFragment)
        }
    }

    override fun onClick(view: View) {
        // Matches the tapped view against the two bound buttons by equality; any other view calls
        // nothing but still dismisses the sheet.
        when (view) {
            binding.actionUploadOptionMenuCamera -> {
                callback?.onTakePictureWithCamera()
            }
            binding.actionUploadOptionMenuPicture -> {
                callback?.onChooseImageFromDevice()
            }
        }
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface is preferred over the hosting activity.
        callback = if (parentFragment is BottomUploadOptionMenuCallback) {
            parentFragment as BottomUploadOptionMenuCallback
        } else {
            null
        }
        if (callback == null) {
            // Reached when no parent fragment implements the interface, so the hosting context
            // must implement it or this cast throws.
            this.callback = context as BottomUploadOptionMenuCallback
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the receiver so a tap after detaching calls nothing.
        callback = null
    }

    companion object {

        fun newInstance(): BottomUploadOptionsMenuFragment {
            return BottomUploadOptionsMenuFragment()
        }
    }
}
