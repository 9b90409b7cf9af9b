package de.codecentric.centerdevice.base.android.presentation.manager.permissions

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import de.centerdevice.android.R

/**
 * Taking a photo or video, or picking a file, to upload it. Request code 2 must stay unique among
 * AppPermission codes.
 */
class CAPTURE_AND_UPLOAD_IMAGE_OR_FILE : AppPermission(2, listOf(CAMERA, WRITE_EXTERNAL_STORAGE), R.string.permission_camera_and_storage_rationale, R.string.permission_not_allowed_camera_and_storage)
