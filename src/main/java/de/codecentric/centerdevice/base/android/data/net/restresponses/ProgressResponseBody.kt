/*
 * Wraps an OkHttp response body so that reads from it report progress to a listener. Content type
 * and length come straight from the wrapped body. source() builds a buffered source over a
 * forwarding source that keeps a running byte count and calls ProgressListener.update after each
 * read.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener
) :
    ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            // Built lazily and kept, so repeated source() calls share one stream and one running
            // byte count.
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            private var totalBytesRead = 0L
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                // Called on every read, the final -1 read included: a 1000-byte body read as 600
                // then 400 gives (600,1000,false), (1000,1000,false), (1000,1000,true).
                progressListener.update(
                    totalBytesRead,
                    contentLength(),
                    bytesRead == -1L
                )
                return bytesRead
            }
        }
    }

    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }
}
