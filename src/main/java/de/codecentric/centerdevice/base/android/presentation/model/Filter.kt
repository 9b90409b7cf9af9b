package de.codecentric.centerdevice.base.android.presentation.model

/**
 * Holds a sort field name and its order, both mutable strings.
 */
class Filter(var field: String, var order: String)
