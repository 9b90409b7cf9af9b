/*
 * Scales a bitmap on the Default dispatcher so that it fits within the configured width and height
 * while keeping its aspect ratio, and returns a new filtered bitmap.
 */
package de.codecentric.centerdevice.base.android.presentation.util.bitmapProcessing

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScaleBitmap {

    class ScaleConfig(
        val height: Float,
        val width: Float
    )

    suspend fun scale(
        bitmap: Bitmap,
        config: ScaleConfig
    ): Bitmap = withContext(Dispatchers.Default) {
        val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val scaledBitmapRect = RectF(0f, 0f, config.width, config.height)

        val m = Matrix()
        /**
         * CENTER applies one uniform scale, the smaller of the two ratios: a 200x100 bitmap fitted
         * into 100x100 gets a scale of 0.5 and becomes 100x50.
         */
        m.setRectToRect(bitmapRect, scaledBitmapRect, Matrix.ScaleToFit.CENTER)

        Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            m,
            true
        )
    }
}
