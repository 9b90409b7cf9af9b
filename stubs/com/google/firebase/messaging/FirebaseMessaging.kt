// Stand-in for Firebase Cloud Messaging (a cloud service that can't be reached here; the served
// versions' non-null parameters don't fit the app's overrides): the service the app extends, the
// message it receives and the topic subscription. A push is delivered by calling
// onMessageReceived with a RemoteMessage, a new token by calling onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage?) {}

    open fun onNewToken(s: String?) {}
}

class RemoteMessage(val data: Map<String, String>?)

class FirebaseMessaging private constructor() {
    // There is no cloud to subscribe at: pushes come only from onMessageReceived's callers.
    fun subscribeToTopic(topic: String) {}

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
