/*
 * Extension checks that Destination.from uses to tell file-share intents apart from VIEW deep link
 * intents.
 */
@file:JvmName("DestinationKt")

package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.content.Intent

fun Intent.isSendFileIntent(): Boolean {
    return action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE
}

fun Intent.isDeepLinkIntent() = action == Intent.ACTION_VIEW
