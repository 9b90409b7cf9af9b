/*
 * Reports the device model, prefixed with Android, as injectable data.
 */
package de.codecentric.centerdevice.base.android.data.utils

import android.os.Build
import javax.inject.Inject

class DeviceInfo @Inject constructor() {

    val model: String
        get() = "Android " + Build.MODEL
}
