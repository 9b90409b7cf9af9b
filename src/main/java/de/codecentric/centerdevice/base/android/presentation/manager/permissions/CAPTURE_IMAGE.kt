/*
 * Camera permission under request code 1, with camera rationale and denial message resources.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.permissions

import android.Manifest.permission.CAMERA

import de.centerdevice.android.R

class CAPTURE_IMAGE : AppPermission(1, listOf(CAMERA), R.string.permission_camera_rationale, R.string.permission_not_allowed_camera)
