/*
 * Holds a push token registration, with defaults for device type "fcm", sending only the id, not
 * sandboxed, and app id "centerdevice".
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.firebase

import com.google.gson.annotations.SerializedName

class FirebaseTokenRegisterRequest(
        private var token: String,
        @SerializedName("device-type")
        private var deviceType: String = "fcm",
        @SerializedName("only-send-id")
        private var onlySendId: Boolean = true,
        private var sandboxed: Boolean = false,
        @SerializedName("app-id")
        private var appId: String = "centerdevice")
