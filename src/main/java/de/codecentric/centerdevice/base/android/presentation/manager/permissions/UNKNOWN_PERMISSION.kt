/*
 * Singleton under request code 32 that AppPermission.get returns for unmapped codes, asking for
 * write-external-storage access.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.permissions

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE

import de.centerdevice.android.R

object UNKNOWN_PERMISSION : AppPermission(32, listOf(WRITE_EXTERNAL_STORAGE), R.string.permission_write_external_storage_rationale, R.string.permission_write_external_storage_rationale)
