/*
 * A radio button, inflated from XML, whose typeface is looked up through TypefaceManager from the
 * font name in its first RadioButtonCustom attribute.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import de.codecentric.centerdevice.base.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.TypefaceManager

class RadioButtonCustom(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {
    init {
        // Unlike the other custom views here, this lookup also runs in the layout editor preview.
        setCustomFont(context, attrs)
    }

    private fun setCustomFont(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioButtonCustom)
        val font = typedArray.getString(0)
        typeface = TypefaceManager.getTypeFace(context, font)
        typedArray.recycle()
    }
}
