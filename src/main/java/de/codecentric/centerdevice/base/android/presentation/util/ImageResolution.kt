/*
 * Wraps a fixed dimension string; the private constructor limits instances to the two factory
 * sizes, 240x240 and 1080x1080.
 */
package de.codecentric.centerdevice.base.android.presentation.util

class ImageResolution private constructor(val dimensions: String) {
    companion object {
        fun i240x240(): ImageResolution {
            return ImageResolution("240x240")
        }

        fun i1080x1080(): ImageResolution {
            return ImageResolution("1080x1080")
        }
    }
}
