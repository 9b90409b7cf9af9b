/*
 * Replaces a mutable list's or set's contents with the given items.
 */
package de.codecentric.centerdevice.base.android.presentation.util

fun <T> MutableList<T>.replaceAllWith(newItems: List<T>) {
    clear()
    addAll(newItems)
}

/**
 * Duplicate items collapse, so the set may end up smaller.
 */
fun <T> MutableSet<T>.replaceAllWith(newItems: List<T>) {
    clear()
    addAll(newItems)
}
