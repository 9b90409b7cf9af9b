/*
 * Each Glide callback sets the view's scale type before handing over to the superclass, so every
 * drawable is shown under the type chosen for its stage. Because each of the three paths sets the
 * scale type explicitly, a view reused for a new load never keeps the scale type of its previous
 * image.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget

/**
 * Shows placeholder and error drawables whole (centered inside the view) and a loaded preview
 * cropped to fill the view.
 */
class ScaleImageViewTarget(view: ImageView) : GlideDrawableImageViewTarget(view) {

    override fun onLoadStarted(placeholder: Drawable?) {
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        super.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        super.onLoadFailed(e, errorDrawable)
    }

    override fun onResourceReady(resource: GlideDrawable, animation: GlideAnimation<in GlideDrawable>?) {
        // A successful load is the only path that crops, so a preview fills the view edge to edge.
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        super.onResourceReady(resource, animation)
    }
}
