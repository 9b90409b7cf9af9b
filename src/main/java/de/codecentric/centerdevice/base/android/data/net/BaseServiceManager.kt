package de.codecentric.centerdevice.base.android.data.net

import okhttp3.OkHttpClient

// Cancels all queued and running calls whose request tag equals requestTag.
fun OkHttpClient.cancelAllCallsWith(requestTag: String) {
    // Each list is a snapshot, so calls enqueued afterwards keep running.
    dispatcher.queuedCalls()
        .filter { it.request().tag() == requestTag }
        .forEach { it.cancel() }
    dispatcher.runningCalls()
        .filter { it.request().tag() == requestTag }
        .forEach { it.cancel() }
}
