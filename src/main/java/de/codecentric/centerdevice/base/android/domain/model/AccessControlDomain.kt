/*
 * Mutable access settings where every field starts unset except isViewOnly, which defaults to
 * true.
 */
package de.codecentric.centerdevice.base.android.domain.model

class AccessControlDomain(
        var expiryDate: String? = null,
        var maxDownloads: Int? = null,
        var password: String? = null,
        var isViewOnly: Boolean = true)
