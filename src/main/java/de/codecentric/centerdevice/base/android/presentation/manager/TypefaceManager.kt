/*
 * Loads typefaces from the app's assets and keeps each one in a process-wide map keyed by asset
 * path, so repeated lookups of the same path return one shared instance. It can also replace a
 * static default field of Typeface with a font loaded from assets. A null path or a failed load
 * yields null from getTypeFace.
 */
package de.codecentric.centerdevice.base.android.presentation.manager

import android.content.Context
import android.graphics.Typeface

import java.util.HashMap

import timber.log.Timber

object TypefaceManager {

    private val mTypeFaces = HashMap<String, Typeface>()

    fun getTypeFace(context: Context, assetPath: String?): Typeface? {
        return if (assetPath != null) {
            var myTypeface: Typeface? = mTypeFaces[assetPath]
            if (myTypeface == null) {
                try {
                    myTypeface = Typeface.createFromAsset(context.getAssets(), assetPath)
                    mTypeFaces[assetPath] = myTypeface
                } catch (e: Exception) {
                    // A failed load is not put in the map, so the next call for that path tries to
                    // load it again.
                    return null
                }

            }
            myTypeface
        } else {
            null
        }
    }

    // Replaces one of Typeface's static default fields via reflection
    fun overrideFont(context: Context, defaultFontNameToOverride: String, customFontFileNameInAssets: String) {
        try {
            val customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)

            val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontNameToOverride)
            defaultFontTypefaceField.isAccessible = true
            // The receiver is null because the field is static; after this, later reads of that
            // field anywhere in the process get the custom font.
            defaultFontTypefaceField.set(null, customFontTypeface)
        } catch (e: Exception) {
            // Errors are only logged, so an unknown field name or missing asset leaves the default
            // font unchanged.
            Timber.e("Can not set custom font $customFontFileNameInAssets instead of $defaultFontNameToOverride", e)
        }

    }
}
