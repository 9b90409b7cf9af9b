/*
 * A span that sets a given Typeface on the paint for both drawing and measuring, so measured
 * widths match the drawn text.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint?, tf: Typeface) {
        paint?.let {
            val oldStyle = it.typeface?.style ?: 0
            // Style bits that the old face had but the new one lacks are faked, e.g. BOLD|ITALIC
            // onto a plain face sets fake bold and a -0.25 skew.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                it.isFakeBoldText = true
            }

            if (fake and Typeface.ITALIC != 0) {
                it.textSkewX = -0.25f
            }
            it.typeface = tf
        }
    }
}
