/*
 * An edit text whose typeface comes from the font name in its first EditTextCustom attribute,
 * looked up through TypefaceManager. It has only the two-argument constructor, so it is meant to
 * be inflated from XML.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import de.codecentric.centerdevice.base.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.TypefaceManager

class EditTextCustom(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    init {
        if (!this.isInEditMode) {
            setCustomFont(context, attrs)
        }
    }

    private fun setCustomFont(context: Context, attrs: AttributeSet) {
        val contextApplication = context.applicationContext
        // Attributes are resolved against the application context, so values supplied by a theme
        // come from the application theme, not the activity's.
        val typedArray = contextApplication.obtainStyledAttributes(attrs, R.styleable.EditTextCustom)
        val font = typedArray.getString(0)
        typeface = TypefaceManager.getTypeFace(contextApplication, font)
        typedArray.recycle()
    }
}
