/*
 * Tints a version row's dot background with the primary color for the latest version and the
 * secondary text color otherwise.
 */
@file:JvmName("VersionViewHolderKt")

package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.DetailsVersionItemBinding

internal fun View.tintBackgroundColor(binding: DetailsVersionItemBinding, latest: Boolean) {
    val color = if (latest) R.color.color_primary else R.color.text_secondary_color
    // The color resource is resolved through the receiver view's context.
    DrawableCompat.setTint(
        binding.detailsVersionDot.background,
        ContextCompat.getColor(context, color)
    )
}
