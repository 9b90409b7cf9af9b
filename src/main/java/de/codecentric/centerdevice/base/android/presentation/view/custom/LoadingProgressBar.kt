/*
 * A progress indicator with a text label, inflated from loading_progress_bar outside the layout
 * editor preview; the label's first text comes from XML. show makes both views fully opaque and
 * displays them at once. hide fades each view to transparent and hides it only when its fade ends.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.makeInvisible
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible

class LoadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Set only in init outside edit mode, so setLabel, show and hide throw if called in the
     * preview.
     */
    private lateinit var progressBar:ContentLoadingProgressBar
    private lateinit var label:TextView

    init {
        if (!this.isInEditMode) {
            initViews(context, attrs)
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val contentView = View.inflate(context, R.layout.loading_progress_bar, this)
        label = contentView.findViewById(R.id.label)
        progressBar = contentView.findViewById(R.id.loading_progress_bar)
        // Fully qualified because the imported R, used here for the layout and ids, belongs to
        // another package and lacks this styleable.
        val typedArray = context.obtainStyledAttributes(attrs, de.codecentric.centerdevice.base.android.R.styleable.LoadingProgressBar)
        val loadingText = typedArray.getString(0)
        label.text = loadingText
        typedArray.recycle()
    }

    fun setLabel(loadingText:String){
        label.text = loadingText
    }

    fun show(){
        // hide leaves alpha at 0, so without this reset the views would be shown but invisible.
        label.alpha = 1f
        progressBar.alpha = 1f
        makeVisible(label)
        progressBar.show()
    }

    fun hide(){
        label.animate().alpha(0f).setListener(object: AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                makeInvisible(label)
            }
        })

        progressBar.animate().alpha(0f).setListener(object: AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                progressBar.hide()
            }
        })
    }
}
