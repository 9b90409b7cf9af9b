/*
 * A button whose typeface comes from the font name in its first ButtonCustom XML attribute, looked
 * up through TypefaceManager. The lookup is skipped in the layout editor preview, so the button
 * keeps its default typeface there.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import de.codecentric.centerdevice.base.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.TypefaceManager

class ButtonCustom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatButton(context, attrs, defStyle) {
    init {
        if (!this.isInEditMode) {
            setCustomFont(context, attrs)
        }
    }

    private fun setCustomFont(context: Context, attrs: AttributeSet?) {
        // Index 0 is the first attribute of the ButtonCustom styleable, and getString yields null
        // when the layout leaves it unset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonCustom)
        val font = typedArray.getString(0)
        typeface = TypefaceManager.getTypeFace(context, font)
        typedArray.recycle()
    }
}
