/*
 * Builds PDF documents from image files using the Qoppa library, one image per page. The caller
 * first creates a document with title and author, then calls the extension on it with file paths.
 * Each path is decoded, rotated via rotateImageIfRequired, appended as a fixed-size page and drawn
 * through a matrix that shrinks oversized images and centres them.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri

import com.qoppa.android.pdf.PDFException
import com.qoppa.android.pdfProcess.PDFCanvas
import com.qoppa.android.pdfProcess.PDFDocument
import com.qoppa.android.pdfProcess.PDFPage

import de.codecentric.centerdevice.base.android.presentation.util.rotateImageIfRequired

class PdfManager {
    fun createNewPdfDocument(fileName: String, userName: String): PDFDocument {
        val pdfDoc = PDFDocument()
        pdfDoc.documentInfo.title = fileName
        pdfDoc.documentInfo.author = userName
        return pdfDoc
    }

    /**
     * Pages are appended in list order; the !! means a path whose page comes back null ends the
     * whole call with an exception.
     */
    fun PDFDocument.attachImagesToPdfDocument(imagesToAdd: List<String>): List<PDFPage> {
        return if (imagesToAdd.isNotEmpty()) {
            imagesToAdd.map { filePath -> createNewPfdPage(this, filePath)!! }
        } else {
            emptyList()
        }
    }

    /**
     * The page is appended before the image is drawn, so a PDFException thrown while drawing still
     * leaves a blank page in the document, and that page is returned. Exceptions other than
     * PDFException are not caught here.
     */
    private fun createNewPfdPage(pdfDocument: PDFDocument, filePath: String): PDFPage? {
        var page: PDFPage? = null
        var pdfCanvas: PDFCanvas? = null
        var bmp: Bitmap? = null
        try {
            page = pdfDocument.appendNewPage(595F, 842F)
            val decodedBmp = BitmapFactory.decodeFile(filePath)
            val fileUri = Uri.parse(filePath)
            bmp = rotateImageIfRequired(decodedBmp, fileUri)

            if (page != null) {
                pdfCanvas = page.createCanvas()
                if (pdfCanvas != null) {
                    pdfCanvas.drawBitmap(
                            bmp!!,
                            getMatrixForScaleToCenter(bmp.width, bmp.height, page.paperWidth, page.paperHeight),
                            null
                    )
                }
            }
        } catch (e: PDFException) {
            e.printStackTrace()
        } finally {
            // Runs on both success and failure so the rotated bitmap's memory is released once the
            // canvas has drawn it.
            bmp?.recycle()
        }

        return page
    }

    /**
     * Scales down only, never up, keeping aspect ratio. For a 1000x500 bitmap on 595x842 paper
     * only the width exceeds, so scale is 0.595, dx is 0 and dy is (842 - 297.5) / 2 = 272.25.
     */
    private fun getMatrixForScaleToCenter(bitmapWidth: Int, bitmapHeight: Int, paperWidth: Float, paperHeight: Float): Matrix {
        var fBitmapWidth = bitmapWidth.toFloat()
        var fBitmapHeight = bitmapHeight.toFloat()
        var dx: Float
        var dy: Float
        var scaleFactor = 1F
        if (fBitmapWidth > paperWidth && fBitmapHeight > paperHeight) {
            // Both sides exceed the paper, so the smaller ratio picks the scale.
            scaleFactor = minOf(paperWidth / fBitmapWidth, paperHeight / fBitmapHeight)
            dx = (paperWidth - fBitmapWidth * scaleFactor) / 2
            dy = (paperHeight - fBitmapHeight * scaleFactor) / 2
        } else if (fBitmapWidth > paperWidth) {
            scaleFactor = paperWidth / fBitmapWidth
            dx = 0F
            dy = (paperHeight - fBitmapHeight * scaleFactor) / 2
        } else if (fBitmapHeight > paperHeight) {
            scaleFactor = paperHeight / fBitmapHeight
            dx = (paperWidth - fBitmapWidth * scaleFactor) / 2
            dy = 0F
        } else {
            // Scale stays 1 here, so a 295x442 bitmap on 595x842 paper lands at dx 150, dy 200.
            dx = (paperWidth - fBitmapWidth * scaleFactor) / 2
            dy = (paperHeight - fBitmapHeight * scaleFactor) / 2
        }
        val matrix = Matrix()
        // On a fresh matrix, postTranslate followed by preScale yields translate·scale, so points
        // are scaled first and then shifted by dx and dy.
        matrix.postTranslate(dx, dy)
        matrix.preScale(scaleFactor, scaleFactor)
        return matrix
    }
}
