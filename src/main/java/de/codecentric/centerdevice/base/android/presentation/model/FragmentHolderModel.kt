package de.codecentric.centerdevice.base.android.presentation.model

import androidx.fragment.app.Fragment

/**
 * A page of a pager: its tab text and its fragment.
 */
data class FragmentHolderModel(val tabText: String?, val fragment: Fragment)
