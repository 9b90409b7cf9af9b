package de.codecentric.centerdevice.base.android.data.utils

import android.os.Build

class DeviceInfo {

    /**
     * The device model string always has "Android " in front of it.
     */
    val model: String
        get() = "Android " + Build.MODEL
}
