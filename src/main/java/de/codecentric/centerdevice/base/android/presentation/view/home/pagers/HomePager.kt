package de.codecentric.centerdevice.base.android.presentation.view.home.pagers

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * The pager of the home screen; it shows the pages of the current screen as tabs.
 */
class HomePager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
