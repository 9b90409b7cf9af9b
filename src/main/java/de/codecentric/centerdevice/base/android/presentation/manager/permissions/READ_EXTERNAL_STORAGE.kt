/*
 * Request code 16 for the write-external-storage permission, using the storage rationale string as
 * both messages.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.permissions

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE

import de.centerdevice.android.R

class READ_EXTERNAL_STORAGE: AppPermission(16, listOf(WRITE_EXTERNAL_STORAGE), R.string.permission_write_external_storage_rationale, R.string.permission_write_external_storage_rationale)
