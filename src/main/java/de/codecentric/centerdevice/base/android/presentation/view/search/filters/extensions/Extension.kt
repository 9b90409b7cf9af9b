/*
 * An extension filter option whose label, equality and hash follow FilterModel's rules but read
 * its own copies of value and count.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.extensions

import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel

class Extension(private val extensionValue: String, private val extensionCount: Long) : FilterModel(extensionValue, extensionCount) {
    override fun getText(): String {
        return "$extensionValue ($extensionCount)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The exact-class check means an Extension is never equal to a FilterModel or Tag that has
        // the same value.
        if (javaClass != other?.javaClass) return false

        other as Extension

        if (extensionValue != other.extensionValue) return false

        return true
    }

    override fun hashCode(): Int {
        return extensionValue.hashCode()
    }

    override fun toString(): String {
        return "Extension(extensionValue=$extensionValue, extensionCount=$extensionCount)"
    }
}
