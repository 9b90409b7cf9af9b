package de.codecentric.centerdevice.base.android.data.net.restrequests.firebase

/**
 * Serializes as {"token":...}.
 */
class FirebaseTokenUnregisterRequest(private var token: String)
