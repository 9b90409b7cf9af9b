/*
 * Extension helpers for Android views: Glide image loading, typefaces from assets, dp conversion,
 * height and rotate/scale animations, and password masking. For a user avatar,
 * loadUserImageOrInitialsToImageView draws an initials bitmap first. It shows that bitmap directly
 * when there is no URL; otherwise it hands the bitmap to the URL-based loadImage, which shows it
 * only if the download fails. animateToWrapHeight measures the view first, collapses it to zero,
 * and grows it back, in that order. The ViewUtils object forwards to each extension, taking the
 * view as an ordinary first argument.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.github.chrisbanes.photoview.PhotoView
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.custom.EditTextCustom
import java.io.File
import timber.log.Timber

internal fun AppCompatImageView.loadImage(
    file: File,
    @DrawableRes placeholder: Int = -1,
    @DrawableRes error: Int = -1
) {
    val drawableTypeRequest: DrawableTypeRequest<File> = Glide.with(context).load(file)
    // Resource ids below zero, including the -1 defaults, leave the placeholder or error drawable
    // unset on this request.
    if (placeholder >= 0) drawableTypeRequest.placeholder(placeholder)
    if (error >= 0) drawableTypeRequest.error(error)
    drawableTypeRequest.dontAnimate().into(this)
}

/**
 * fontPath is relative to the app's assets folder, and each call builds a new Typeface from that
 * asset.
 */
fun View.createTypeFace(fontPath: String): Typeface {
    return Typeface.createFromAsset(this.context.assets, fontPath)
}

internal fun AppCompatImageView.loadUserImageOrInitialsToImageView(userName: String, profileUrl: String?) {
    // The initials bitmap is built before the URL is checked, because it serves both as the direct
    // image and as the failure fallback.
    val initials = userName.toInitialsOrMonkeyCharacter()
    val placeHolder = createCircularBitmapWithText(
        getPx(50),
        getPx(50),
        initials,
        typeface = this.createTypeFace("fonts/Lato-Regular.ttf")
    )
    // Without a profileUrl, or when it yields no URL, the initials bitmap is shown and nothing is
    // loaded.
    val url = profileUrl?.let { CustomGlideUrl.getUrl(it) }
    if (url == null) {
        setImageBitmap(placeHolder)
        return
    }

    // Loaded as circular, so a downloaded photo is clipped round like the initials placeholder.
    loadImage(url, true, placeHolder)
}

/**
 * The image is decoded as a bitmap, and DiskCacheStrategy.RESULT keeps the decoded result on disk
 * rather than the raw download.
 */
internal fun AppCompatImageView.loadImage(url: GlideUrl, isCircular: Boolean, bitmapPlaceholder: Bitmap?) {
    Glide.with(this.context)
        .load(url)
        .asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.RESULT)
        .into(object : BitmapImageViewTarget(this) {
            // Instead of setting the bitmap directly, it is wrapped in a RoundedBitmapDrawable,
            // and isCircular decides whether it is clipped to a circle.
            override fun setResource(resource: Bitmap?) {
                val circularBitmapDrawable: RoundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(this@loadImage.context.resources, resource)
                circularBitmapDrawable.setCircular(isCircular)
                this@loadImage.setImageDrawable(circularBitmapDrawable)
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                super.onLoadFailed(e, errorDrawable)
                Timber.d("Error while loading image. Stacktrace: " + e?.stackTrace)
                // With no bitmap fallback, the ic_new_collection drawable is shown instead.
                if (bitmapPlaceholder == null)
                    this@loadImage.setImageDrawable(ContextCompat.getDrawable(this@loadImage.context, R.drawable.ic_new_collection))
                else this@loadImage.setImageBitmap(bitmapPlaceholder)
            }
        }
        )
}

/**
 * The value is scaled by the screen density, so 16 dp on a density-2.0 screen gives 32.0f.
 */
fun toPixels(dp: Int, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    )
}

/**
 * Returns the smaller of the view's two scale factors, so scaleX 1.5 and scaleY 2.0 yield 1.5.
 */
fun PhotoView.getApproximateImageScaleOnDocumentImageView(): Float {
    val widthScale: Float = this.scaleX
    val heightScale: Float = this.scaleY

    return if (widthScale <= heightScale) {
        widthScale
    } else {
        heightScale
    }
}

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun ViewGroup.animateViewHeightTo(height: Int, duration: Long = 300L) {
    // The animation starts from the last measured height, so the view should have been measured
    // before this call.
    val animator = ValueAnimator.ofInt(this.measuredHeight, height)
    animator.addUpdateListener { valueAnimator ->
        val heightValue = valueAnimator.animatedValue as Int
        val layoutParams = this.layoutParams
        layoutParams.height = heightValue
        // Reassigning layoutParams makes the view lay out again at each new height.
        this.layoutParams = layoutParams
    }
    animator.duration = duration
    animator.start()
}

fun Activity.getActionBarSize() : Int {
    // Reads the theme's actionBarSize in pixels, which becomes 0 if the theme does not define it.
    val styledAttributes = theme.obtainStyledAttributes(
        intArrayOf(android.R.attr.actionBarSize)
    )
    try{
        val actionBarHeight = styledAttributes.getDimension(0, 0f)
        // getDimension returns a float, and toInt drops its fraction.
        return actionBarHeight.toInt()
    }finally {
        // Recycling in finally returns the TypedArray even if reading the dimension throws.
        styledAttributes.recycle()
    }
}

/**
 * Despite its name, this moves the view by translationY and does not change its layout height.
 */
fun LinearLayoutCompat.animateToHeight(height: Int, delayed: Boolean = true, duration: Long = 200L) {
    this.apply {
        // When delayed is true, the start delay equals the duration, so the default is 200 ms of
        // waiting, then 200 ms of movement.
        animate().translationY(height.toFloat()).setDuration(duration)
            .setStartDelay(if (delayed) duration else 0)
    }
}

fun ViewGroup.animateToWrapHeight(minHeight: Int = 0, duration: Long = 300L) {
    // Measures at the parent's exact width with unlimited height to find the natural wrapped
    // height; parent must be a View.
    this.measure(
        View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // minHeight sets a floor, so a measured height of 80 with a minHeight of 120 gives a target of
    // 120.
    val targetHeight = if (this.measuredHeight < minHeight) minHeight else this.measuredHeight

    // The view is collapsed to zero and made visible before growing, so it expands from nothing.
    this.layoutParams.height = 0
    this.visibility = View.VISIBLE
    val animator = ValueAnimator.ofInt(this.measuredHeight, targetHeight)
    animator.interpolator = AccelerateInterpolator()
    animator.duration = duration
    animator.addUpdateListener { animation1 ->
        val heightValue = (targetHeight * animation1.animatedFraction).toInt()
        val layoutParams = this.layoutParams
        layoutParams.height = heightValue
        this.layoutParams = layoutParams
    }

    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Switching to WRAP_CONTENT at the end lets the view resize with later content
            // changes, rather than keeping a fixed pixel height.
            this@animateToWrapHeight.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    })
    animator.start()
}

fun getRotateAnimation(fromDegrees: Float, toDegrees: Float): RotateAnimation {
    // Pivots around the view's own centre, because 0.5f is relative to itself.
    return RotateAnimation(
        fromDegrees, toDegrees,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
}

fun getScaleAnimation(fromScale: Float, toScale: Float): ScaleAnimation {
    // Applies the same factor to x and y and pivots at the view's centre, so the view scales
    // evenly in place.
    return ScaleAnimation(
        fromScale,
        toScale,
        fromScale,
        toScale,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
}

fun TextView.setTextColorAs(@ColorRes color: Int) {
    this.setTextColor(ContextCompat.getColor(context, color))
}

fun EditTextCustom.setPasswordVisibility(passwordVisible: Boolean) {
    // true shows the text in plain form, and false masks it as a password.
    this.transformationMethod = if (passwordVisible) {
        HideReturnsTransformationMethod.getInstance()
    } else {
        PasswordTransformationMethod.getInstance()
    }
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * The functions above, called with the view or value they work on as the first argument.
 */
object ViewUtils {
    /**
     * The duration is not forwarded, so animateToHeight's 200 ms default always applies here.
     */
    fun animateToHeight(view: LinearLayoutCompat, height: Int, delayed: Boolean = true) = view.animateToHeight(height, delayed)
    /**
     * Uses animateToWrapHeight's default duration of 300 ms.
     */
    fun animateToWrapHeight(view: ViewGroup, minHeight: Int) = view.animateToWrapHeight(minHeight)
    fun animateViewHeightTo(view: ViewGroup, height: Int, duration: Long = 300L) = view.animateViewHeightTo(height, duration)
    fun createTypeFace(view: View, fontPath: String) = view.createTypeFace(fontPath)
    fun getApproximateImageScaleOnDocumentImageView(view: PhotoView) = view.getApproximateImageScaleOnDocumentImageView()
    fun getRotateAnimation(fromDegrees: Float, toDegrees: Float) = de.codecentric.centerdevice.base.android.presentation.util.getRotateAnimation(fromDegrees, toDegrees)
    fun getScaleAnimation(fromScale: Float, toScale: Float) = de.codecentric.centerdevice.base.android.presentation.util.getScaleAnimation(fromScale, toScale)
    fun inflateView(parent: ViewGroup, @LayoutRes layoutRes: Int, attachToRoot: Boolean = false) = parent.inflateView(layoutRes, attachToRoot)
    fun isVisible(view: View) = view.isVisible()
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
    fun loadImage(view: AppCompatImageView, file: File, @DrawableRes placeholder: Int = -1, @DrawableRes error: Int = -1) = view.loadImage(file, placeholder, error)
    fun loadImage(view: AppCompatImageView, url: GlideUrl, isCircular: Boolean, bitmapPlaceholder: Bitmap?) = view.loadImage(url, isCircular, bitmapPlaceholder)
    fun loadUserImageOrInitialsToImageView(view: AppCompatImageView, userName: String, profileUrl: String?) = view.loadUserImageOrInitialsToImageView(userName, profileUrl)
    fun setPasswordVisibility(editText: EditTextCustom, passwordVisible: Boolean) = editText.setPasswordVisibility(passwordVisible)
    fun toPixels(dp: Int, context: Context) = de.codecentric.centerdevice.base.android.presentation.util.toPixels(dp, context)
}
