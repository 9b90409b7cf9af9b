package de.codecentric.centerdevice.base.android.presentation.view.base

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.codecentric.centerdevice.base.android.presentation.injection.HasComponent

/**
 * A bottom sheet menu. Its subclasses hand [bottomSheetBehaviorCallback] to the sheet's behaviour,
 * so that swiping the sheet away closes the dialog.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    protected val bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * The host activity's component, as in BaseFragment. Throws ClassCastException if the host is
     * not a HasComponent or its component is not of type C.
     */
    protected fun <C> getComponent(componentType: Class<C>): C {
        return componentType.cast((activity as HasComponent<*>).getComponent())
    }
}
