package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import de.codecentric.centerdevice.base.android.presentation.model.VersionModel

/**
 * Clicks on a version and on its menu.
 */
interface OnVersionClickListener {
    fun onVersionClick(version: Int)

    fun onVersionMenuClick(model: VersionModel)
}
