/*
 * Holds the distributor name and version data and formats a version label.
 */
package de.codecentric.centerdevice.base.android.data.utils

class ApplicationInfo(
        private val distributorName: String,
        private val versionName: String,
        private val versionCode: Int
) {

    val name: String
        get() = distributorName

    /**
     * Example: versionName 2.1 and versionCode 40 give v2.1-40.
     */
    val version: String
        get() = "v$versionName-$versionCode"
}
