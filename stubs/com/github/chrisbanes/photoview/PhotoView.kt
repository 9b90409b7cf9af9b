// Stand-in for PhotoView (a zoomable ImageView on JitPack only; the served artifact has another
// package): the view and its attacher with the members the app calls. The zoom is the view's own
// scale; no touch gestures.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    val attacher = PhotoViewAttacher(this)
}

class PhotoViewAttacher(private val imageView: ImageView) {
    var scaleType: ImageView.ScaleType
        get() = imageView.scaleType
        set(value) {
            imageView.scaleType = value
        }
    val minimumScale = 1F
    val maximumScale = 3F
    val scale: Float
        get() = imageView.scaleX

    fun setScale(scale: Float, animate: Boolean) {
        imageView.scaleX = scale
        imageView.scaleY = scale
    }
}
