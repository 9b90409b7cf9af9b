/*
 * Wraps okhttp's Request.Builder to build a POST request whose body is a multipart form made from
 * the given parts. Each setter passes its value to the okhttp builder and also keeps its own copy,
 * so build() can check that a url and at least one part were given before building the request.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import okhttp3.MultipartBody
import okhttp3.Request

import timber.log.Timber

/**
 * A Builder class for a [Request]
 *
 * This builds only a Document Upload Request with a multipart body.
 */
class UploadRequest {
    class Builder {

        private val requestBuilder = Request.Builder()

        private val bodyMultiParts = mutableListOf<MultipartBody.Part>()

        /**
         * Kept beside requestBuilder only so build() can validate it.
         */
        private var url: String? = null

        private var tag: String? = null

        fun url(url: String): UploadRequest.Builder {
            this.url = url
            requestBuilder.url(url)
            return this
        }

        fun addMultiParts(bodyMultiParts: List<MultipartBody.Part>): UploadRequest.Builder {
            this.bodyMultiParts.addAll(bodyMultiParts)
            // Parts pile up across calls, and the whole body is rebuilt from all of them each
            // time. For example, calls with 2 and then 3 parts post one body of 5 parts, not just
            // the last 3.
            requestBuilder.post(Body().createBody(this.bodyMultiParts))
            return this
        }

        fun tag(tag: String): UploadRequest.Builder {
            this.tag = tag
            requestBuilder.tag(tag)
            return this
        }

        /**
         * The url is checked before the body, so when both are missing only the url error is
         * thrown. A missing tag is only logged and does not stop the build.
         */
        fun build(): Request {
            if (tag == null) {
                Timber.i("Upload request was not tagged.")
            }

            if (url.isNullOrBlank()) {
                throw IllegalArgumentException("Url mustn't be null or empty")
            } else if (bodyMultiParts.isEmpty()) {
                throw IllegalArgumentException("Body mustn't be empty")
            }

            return requestBuilder.build()
        }

        inner class Body {
            /**
             * FORM sets the multipart/form-data type. Parts are added in list order.
             */
            fun createBody(bodyMultiParts: List<MultipartBody.Part>) = addParts(MultipartBody.Builder().setType(MultipartBody.FORM), bodyMultiParts).build()

            private fun addParts(builder: MultipartBody.Builder, list: List<MultipartBody.Part>): MultipartBody.Builder {
                list.forEach { builder.addPart(it) }
                return builder
            }
        }
    }
}
