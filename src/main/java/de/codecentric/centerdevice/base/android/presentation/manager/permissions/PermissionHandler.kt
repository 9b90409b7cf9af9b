/*
 * Extension functions on Fragment and Activity check, explain and request every Android permission
 * an AppPermission lists, and PermissionHandler offers the same six operations as plain functions
 * taking the activity or fragment. A permission counts as granted only when all its system
 * permissions are granted, while a rationale is needed as soon as any one of them needs it.
 * Requests carry the AppPermission's request code, which AppPermission.get turns back into the
 * permission.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.permissions

import android.app.Activity
import android.content.Context

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

fun Fragment.requestPermission(permission: AppPermission) {
    val requestCode = permission.requestCode
    val systemPermissions = permission.systemPermissions.toTypedArray()

    // Fragment.requestPermissions delivers the result to this fragment's
    // onRequestPermissionsResult rather than only to the activity's.
    requestPermissions(systemPermissions, requestCode)
}

/**
 * Stops at the first denied system permission; an empty list counts as granted.
 */
fun Fragment.isPermissionGranted(permission: AppPermission): Boolean {
    for (systemPermission in permission.systemPermissions) {
        if (!isPermissionGranted(systemPermission)) {
            return false
        }
    }
    return true
}

/**
 * Returns true at the first system permission needing a rationale; an empty list gives false.
 */
fun Fragment.isRationaleNeeded(permission: AppPermission): Boolean {
    for (systemPermission in permission.systemPermissions) {
        if (isRationaleNeeded(systemPermission)) {
            return true
        }
    }
    return false
}

private fun Fragment.isPermissionGranted(systemPermission: String): Boolean {
    // Needs the fragment attached, since activity is null otherwise and the cast throws.
    return PermissionChecker.checkSelfPermission(activity as Context, systemPermission) == PermissionChecker.PERMISSION_GRANTED
}

private fun Fragment.isRationaleNeeded(systemPermission: String): Boolean {
    // Same attachment rule as above; the cast to Activity throws when the fragment is detached.
    return ActivityCompat.shouldShowRequestPermissionRationale(activity as Activity, systemPermission)
}

fun Activity.requestPermission(permission: AppPermission) {
    val requestCode = permission.requestCode
    val systemPermissions = permission.systemPermissions.toTypedArray()

    // The activity's onRequestPermissionsResult receives the outcome under this request code.
    ActivityCompat.requestPermissions(this, systemPermissions, requestCode)
}

fun Activity.isPermissionGranted(permission: AppPermission): Boolean {
    for (systemPermission in permission.systemPermissions) {
        if (!isPermissionGranted(systemPermission)) {
            return false
        }
    }
    return true
}

fun Activity.isRationaleNeeded(permission: AppPermission): Boolean {
    for (systemPermission in permission.systemPermissions) {
        if (isRationaleNeeded(systemPermission)) {
            return true
        }
    }
    return false
}

private fun Activity.isPermissionGranted(systemPermission: String): Boolean {
    return PermissionChecker.checkSelfPermission(this, systemPermission) == PermissionChecker.PERMISSION_GRANTED
}

private fun Activity.isRationaleNeeded(systemPermission: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this@isRationaleNeeded, systemPermission)
}

/**
 * The checks above, called with the activity or fragment as the first argument.
 */
object PermissionHandler {
    fun requestPermission(activity: Activity, permission: AppPermission) = activity.requestPermission(permission)
    fun isPermissionGranted(activity: Activity, permission: AppPermission) = activity.isPermissionGranted(permission)
    fun isRationaleNeeded(activity: Activity, permission: AppPermission) = activity.isRationaleNeeded(permission)
    fun requestPermission(fragment: Fragment, permission: AppPermission) = fragment.requestPermission(permission)
    fun isPermissionGranted(fragment: Fragment, permission: AppPermission) = fragment.isPermissionGranted(permission)
    fun isRationaleNeeded(fragment: Fragment, permission: AppPermission) = fragment.isRationaleNeeded(permission)
}
