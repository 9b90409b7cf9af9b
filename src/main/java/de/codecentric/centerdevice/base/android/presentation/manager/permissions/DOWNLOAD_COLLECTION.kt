/*
 * Write-external-storage permission under request code 4, with storage rationale and storage
 * denial message resources.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.permissions

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE

import de.centerdevice.android.R

class DOWNLOAD_COLLECTION : AppPermission(4, listOf(WRITE_EXTERNAL_STORAGE), R.string.permission_write_external_storage_rationale, R.string.permission_not_allowed_storage)
