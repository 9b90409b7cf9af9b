package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.itemcontroller

/**
 * Whether a pending change shares with a user or group or unshares.
 */
enum class ShareRequestType {
    SHARE,
    UN_SHARE
}
