/*
 * Base type for app permissions, each bundling a request code, the Android permissions it needs
 * and string resource ids for the rationale and denial messages.
 */
package de.codecentric.centerdevice.base.android.presentation.manager.permissions

sealed class AppPermission(
    val requestCode: Int,
    val systemPermissions: List<String>,
    val rationaleMessage: Int,
    val deniedMessage: Int
) {

    companion object {

        private fun getEntity(permission: AppPermission) = Pair<Int, AppPermission>(permission.requestCode, permission)

        /**
         * Table from request code to a fresh instance; READ_EXTERNAL_STORAGE and
         * UNKNOWN_PERMISSION are not entered.
         */
        private val cachedPermissions = mapOf(
            getEntity(CAPTURE_IMAGE()),
            getEntity(CAPTURE_AND_UPLOAD_IMAGE_OR_FILE()),
            getEntity(DOWNLOAD_COLLECTION()),
            getEntity(DOWNLOAD_COLLECTION_LIST())
        )

        /**
         * Codes missing from the table, such as 16, return UNKNOWN_PERMISSION instead of failing.
         */
        fun get(requestCode: Int): AppPermission {
            return if (cachedPermissions.containsKey(requestCode)) {
                cachedPermissions[requestCode]!!
            } else {
                UNKNOWN_PERMISSION
            }
        }

    }


}
