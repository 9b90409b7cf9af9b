/*
 * Plain Exception subtype that wraps a single message string and has no cause.
 */
package de.codecentric.centerdevice.base.android.data.exception

class TenantNotFoundException(message: String) : Exception(message)
