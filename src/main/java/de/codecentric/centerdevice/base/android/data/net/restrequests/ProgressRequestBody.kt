/*
 * Passes the wrapped body's type and length through unchanged. On writing, its bytes go through a
 * counting sink, so the listener gets running totals against contentLength(), which is -1 when the
 * length is unknown.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a request body and reports the bytes written so far to the listener on every write.
 */
class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val progressListener: (uploadProgress: UploadProgress) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val countingSink = object : ForwardingSink(sink) {
            // A new counter is made for each writeTo call, so a repeated write starts again at
            // zero.
            private var bytesWritten = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                // For example, writes of 600 and then 400 bytes of a 1000-byte body report
                // 600/1000 and then 1000/1000.
                progressListener(UploadProgress(bytesWritten, contentLength()))
            }
        }
        val bufferedSink = countingSink.buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing pushes the buffered tail through the counting sink; without it, the last bytes
        // and the final report could be left behind.
        bufferedSink.flush()
    }

    class UploadProgress(val fileBytesUploaded: Long, val fileSizeInBytes: Long)
}
