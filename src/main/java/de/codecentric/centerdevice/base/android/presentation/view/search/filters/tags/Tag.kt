/*
 * A tag filter option with the same label format and value-only equality as FilterModel, kept in
 * its own fields.
 */
package de.codecentric.centerdevice.base.android.presentation.view.search.filters.tags

import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model.FilterModel

class Tag(private val tagValue: String, private val tagCount: Long) : FilterModel(tagValue, tagCount) {
    override fun getText(): String {
        return "$tagValue ($tagCount)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // A Tag and an Extension with equal values stay unequal because their classes differ.
        if (javaClass != other?.javaClass) return false

        other as Tag

        if (tagValue != other.tagValue) return false

        return true
    }

    override fun hashCode(): Int {
        return tagValue.hashCode()
    }

    override fun toString(): String {
        return "Tag(tagValue=$tagValue, tagCount=$tagCount)"
    }
}
