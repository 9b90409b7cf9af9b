/*
 * Holds the state of an image edit screen. It loads an image file with its stored rotation, works
 * out the scale factors that animate a preview through quarter turns, scales a bitmap for display,
 * and writes a rotated crop back to a file. The screen must set imagePath and the listener before
 * calling loadImageFromFile. calculateScale must run before setupRotation, because rotation steps
 * read the stored bitmap size and calculatedScale. scaleBitmap and saveBitmap do their work inside
 * liveData blocks and emit one value each.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.graphics.Bitmap
import android.graphics.PointF

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import de.codecentric.centerdevice.base.android.presentation.util.getBitmapFromFile
import de.codecentric.centerdevice.base.android.presentation.util.getImageRotation
import de.codecentric.centerdevice.base.android.presentation.util.getScale
import de.codecentric.centerdevice.base.android.presentation.util.rotateBitmap
import de.codecentric.centerdevice.base.android.presentation.util.saveBitmap as saveBitmapToFile
import de.codecentric.centerdevice.base.android.presentation.util.bitmapProcessing.ScaleBitmap

class EditPdfViewModel : ViewModel() {

    var imagePath: String = ""

    /**
     * Being lateinit, this makes loadImageFromFile throw if setOnImageLoadedListener has not been
     * called first.
     */
    private lateinit var onImageLoadedFromFileListener: OnEditPreviewFragment

    var isFromGallery = false

    var scaledBitmap: Bitmap? = null
    var croppedBitmap: Bitmap? = null

    /**
     *  keep points
     */
    val points: MutableMap<Int, PointF> = mutableMapOf()

    var rotation = 0f
        private set

    /**
     * The start and end angles of the next rotation animation. Each forward step moves both up by
     * 90 (0→90, then 90→180), and they keep growing past 360 until resetRotationValues.
     */
    var rotateFrom = 0f
        private set

    var rotateTo = 90f
        private set

    val showProgress = MutableLiveData<Boolean>()

    private var bitmapToScaleWidth = 0f
    private var bitmapToScaleHeight = 0f
    var mScaleStart = 0f
        private set
    var mScaleEnd = 0f
        private set

    fun setOnImageLoadedListener(onImageLoadedFromFile: OnEditPreviewFragment) {
        this.onImageLoadedFromFileListener = onImageLoadedFromFile
    }

    private var calculatedScale = 0f

    fun loadImageFromFile() {
        // get rotation
        rotation = getImageRotation(imagePath).toFloat()

        // If the file cannot be decoded, the method returns without notifying the listener.
        val bitmap = getBitmapFromFile(imagePath) ?: return

        onImageLoadedFromFileListener.onImageLoadedFromFile(rotation, bitmap)
    }

    fun calculateScale(
            scaledImageWidthHeight: Float,
            bitmapToScale: Bitmap
    ) {
        bitmapToScaleWidth = bitmapToScale.width.toFloat()
        bitmapToScaleHeight = bitmapToScale.height.toFloat()

        calculatedScale = getScale(
                bitmapToScaleWidth,
                bitmapToScaleHeight,
                scaledImageWidthHeight
        )

        initScaleValues()
    }

    fun setupRotation(isForward: Boolean) {
        if (isForward) {
            // Keeps rotation within 0..270, so 270 wraps to 0. A rotation read from the file that
            // is not a multiple of 90 matches no branch below and leaves the scale values
            // unchanged.
            rotation = (rotation + 90f) % 360f

            rotateFrom = rotateTo
            rotateTo += 90f

            // After the step, an upright angle animates from 1 to calculatedScale, and a sideways
            // angle animates from calculatedScale back to 1.
            when (rotation) {
                0f, 180f -> {
                    mScaleEnd = calculatedScale
                    mScaleStart = 1f
                }

                90f, 270f -> {
                    mScaleStart = calculatedScale
                    mScaleEnd = 1f
                }
            }
        } else {
            // Stepping backward only resets the scale pair; rotation and the animation angles stay
            // as they are.
            initScaleValues()
        }
    }

    private fun initScaleValues() {
        // when height is bigger than width = portrait
        if (bitmapToScaleHeight > bitmapToScaleWidth) {
            mScaleStart = 1f
            mScaleEnd = calculatedScale
        } else {
            calculatedScale = 1f
            mScaleStart = 1f
            // if the image has landscape orientation, we must start with full scale!
            // otherwise it is not possible to scale down and
            // to have the whole content in the frame view
            mScaleEnd = 1f
        }
    }

    fun resetRotationValues() {
        rotateFrom = 0f
        rotateTo = 90f
    }

    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): LiveData<Bitmap?> {
        return liveData {
            val scaler = ScaleBitmap()
            val correctedScaledBitmap = scaler.scale(
                    bitmap,
                    ScaleBitmap.ScaleConfig(height.toFloat(), width.toFloat())
            )

            // Keeps the result on the view model as well as emitting it.
            scaledBitmap = correctedScaledBitmap

            emit(correctedScaledBitmap)
        }
    }

    fun saveBitmap(imagePath: String): LiveData<Boolean> {
        return liveData {
            // Emits false and writes nothing when there is no crop or its pixels were recycled.
            if (croppedBitmap == null || croppedBitmap!!.isRecycled) {
                emit(false)
                return@liveData
            }

            // Applies the current rotation so the saved file matches the orientation shown.
            val rotatedBitmap = rotateBitmap(croppedBitmap, rotation)
            saveBitmapToFile(rotatedBitmap, imagePath)

            emit(true)
        }
    }

    interface OnEditPreviewFragment {
        fun onImageLoadedFromFile(rotation: Float, bitmap: Bitmap)
    }
}
