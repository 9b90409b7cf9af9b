package de.codecentric.centerdevice.base.android.data.net

/**
 * Called when the HTTP clients must be built anew, e.g. after the access token was refreshed.
 */
interface ResetClientsCallback {
    fun onResetClients()
}
