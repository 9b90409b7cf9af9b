package de.codecentric.centerdevice.base.android.domain.model

/**
 * Holds only the user id.
 */
class User(val userId: String)
