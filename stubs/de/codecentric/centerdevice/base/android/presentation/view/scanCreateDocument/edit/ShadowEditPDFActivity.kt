// Stand-in for the native Scanner library that EditPDFActivity loads through ReLinker (a .so that
// no registry serves). On the JVM the activity's two external functions run under Robolectric:
// src/test/resources/robolectric.properties names this shadow, which supplies them, and
// instruments ReLinker, whose System.loadLibrary Robolectric then skips. getPoints finds no
// edges and gives the whole image; getScannedBitmap maps the four corners onto an upright
// rectangle, as a scanner crop does.
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.hypot
import kotlin.math.max
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

@Implements(className = "de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.EditPDFActivity")
class ShadowEditPDFActivity : ShadowActivity() {

    /** x of the top left, top right, bottom left and bottom right corners, then their y. */
    @Implementation
    fun getPoints(original: Bitmap?): FloatArray {
        val width = original!!.width.toFloat()
        val height = original.height.toFloat()
        return floatArrayOf(0F, width, 0F, width, 0F, 0F, height, height)
    }

    /** The corners in the same order: top left, top right, bottom left, bottom right. */
    @Implementation
    fun getScannedBitmap(
        original: Bitmap?,
        x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float
    ): Bitmap {
        val width = max(hypot(x2 - x1, y2 - y1), hypot(x4 - x3, y4 - y3))
        val height = max(hypot(x3 - x1, y3 - y1), hypot(x4 - x2, y4 - y2))
        val matrix = Matrix()
        matrix.setPolyToPoly(
            floatArrayOf(x1, y1, x2, y2, x3, y3, x4, y4), 0,
            floatArrayOf(0F, 0F, width, 0F, 0F, height, width, height), 0, 4
        )
        val scanned = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        Canvas(scanned).drawBitmap(original!!, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return scanned
    }
}
