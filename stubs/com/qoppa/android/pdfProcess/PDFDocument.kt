// Stand-in for the Qoppa PDF SDK's PDF writer (a vendor library no registry serves): a plain
// writer that keeps the pages built through PDFPage and PDFCanvas and saves them as a PDF, each
// drawn bitmap an RGB image placed by its matrix. The key is kept; no licence is checked or granted.
package com.qoppa.android.pdfProcess

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.Locale
import java.util.zip.DeflaterOutputStream

class PDFDocument {
    val documentInfo = DocumentInfo()
    private val pages = ArrayList<PDFPage>()

    class DocumentInfo {
        var title: String? = null
        var author: String? = null
    }

    fun appendNewPage(width: Float, height: Float): PDFPage? = PDFPage(width, height).also { pages.add(it) }

    fun saveCopy(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun write(text: String) = pdf.write(text.toByteArray(Charsets.ISO_8859_1))
        fun obj(body: String, stream: ByteArray? = null) {
            offsets.add(pdf.size())
            write("${offsets.size} 0 obj\n$body")
            if (stream != null) {
                write("\nstream\n")
                pdf.write(stream)
                write("\nendstream")
            }
            write("\nendobj\n")
        }
        // objects: 1 catalog, 2 page tree, 3 info, then for each page: page, content, its images
        val pageObjects = ArrayList<Int>()
        var next = 4
        for (page in pages) {
            pageObjects.add(next)
            next += 2 + page.images.size
        }
        write("%PDF-1.4\n")
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pageObjects.joinToString(" ") { "$it 0 R" }}] /Count ${pages.size} >>")
        obj("<< /Title ${text(documentInfo.title)} /Author ${text(documentInfo.author)} >>")
        pages.forEachIndexed { p, page ->
            val first = pageObjects[p]
            val xObjects = page.images.indices.joinToString(" ") { "/Im$it ${first + 2 + it} 0 R" }
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${num(page.paperWidth)} ${num(page.paperHeight)}] " +
                "/Resources << /XObject << $xObjects >> >> /Contents ${first + 1} 0 R >>")
            // the canvas has its origin at the top left, y down; PDF at the bottom left, y up
            val content = StringBuilder("1 0 0 -1 0 ${num(page.paperHeight)} cm\n")
            page.images.forEachIndexed { i, image ->
                val m = FloatArray(9).also { image.matrix.getValues(it) }
                content.append("q ${listOf(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X], m[Matrix.MSCALE_Y],
                    m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]).joinToString(" ") { num(it) }} cm " +
                    "${image.width} 0 0 -${image.height} 0 ${image.height} cm /Im$i Do Q\n")
            }
            val contentBytes = content.toString().toByteArray(Charsets.ISO_8859_1)
            obj("<< /Length ${contentBytes.size} >>", contentBytes)
            for (image in page.images) {
                obj("<< /Type /XObject /Subtype /Image /Width ${image.width} /Height ${image.height} " +
                    "/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length ${image.rgb.size} >>", image.rgb)
            }
        }
        val xref = pdf.size()
        write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { write(String.format(Locale.US, "%010d 00000 n \n", it)) }
        write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R /Info 3 0 R >>\nstartxref\n$xref\n%%EOF\n")
        pdf.writeTo(out)
    }

    private fun num(value: Float) = String.format(Locale.US, "%.4f", value)

    // a UTF-16 hex string, so any title is written as it is
    private fun text(value: String?) =
        "<FEFF${(value ?: "").toByteArray(Charsets.UTF_16BE).joinToString("") { String.format("%02X", it) }}>"

    companion object {
        private var key: String? = null

        @JvmStatic
        fun setKey(key: String, context: Context) {
            this.key = key
        }
    }
}

class PDFPage internal constructor(val paperWidth: Float, val paperHeight: Float) {
    internal val images = ArrayList<PDFCanvas.Image>()

    fun createCanvas(): PDFCanvas? = PDFCanvas(this)
}

class PDFCanvas internal constructor(private val page: PDFPage) {
    internal class Image(val width: Int, val height: Int, val rgb: ByteArray, val matrix: Matrix)

    // The pixels are copied at once: the caller recycles the bitmap after drawing.
    fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val rgb = ByteArray(pixels.size * 3)
        pixels.forEachIndexed { i, pixel ->
            rgb[3 * i] = (pixel shr 16).toByte()
            rgb[3 * i + 1] = (pixel shr 8).toByte()
            rgb[3 * i + 2] = pixel.toByte()
        }
        val deflated = ByteArrayOutputStream()
        DeflaterOutputStream(deflated).use { it.write(rgb) }
        page.images.add(Image(bitmap.width, bitmap.height, deflated.toByteArray(), Matrix(matrix)))
    }
}
