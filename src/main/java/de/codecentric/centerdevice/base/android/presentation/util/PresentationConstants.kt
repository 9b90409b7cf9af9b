package de.codecentric.centerdevice.base.android.presentation.util

import java.util.UUID

/**
 * Returns a new [UUID] generated [String].
 */
fun newUUID(): String = UUID.randomUUID().toString()
