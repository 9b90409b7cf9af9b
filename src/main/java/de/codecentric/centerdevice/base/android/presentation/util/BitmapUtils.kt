package de.codecentric.centerdevice.base.android.presentation.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.Uri

import androidx.annotation.ColorInt

import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@ColorInt
private fun String.toColor(): Int {
    // Throws IllegalArgumentException for strings parseColor cannot read.
    return Color.parseColor(this)
}

/**
 * Creates a bitmap with a given sized and fills it optionally with a color
 * @param width  the width of the circular [Bitmap]
 * @param height the height of the circular [Bitmap]. By default it is the width.
 * @param backgroundColor the background color as a hex color string.
 * @return a bitmap with a given sized and fills it optionally with a color
 */
fun createCircularBitmap(width: Int, height: Int = width, backgroundColor: String = "#2fbc9c"): Bitmap {
    val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.color = backgroundColor.toColor()
    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL
    // Integer division: width 101 gives radius 50 and centre 50, one pixel off centre.
    val radius = minOf(width, height) / 2
    canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), radius.toFloat(), paint)
    return bitmap
}

/**
 * Decodes bitmaps from the given path. This operation is time consuming and should be run on a background thread.
 * Ensure to do it only once or using a caching.
 * @param imagePath the image path to find it in the filesystem
 * @return the decoded bitmap, or null when the file is missing or is not an image
 */
fun getBitmapFromFile(imagePath: String): Bitmap? {
    return BitmapFactory.decodeFile(imagePath)
}

/**
 * Creates a circular bitmap with a given size and a centered text on it. Text is centered both
 * horizontally and vertically.
 * @param width  the width of the circular [Bitmap]
 * @param height the height of the circular [Bitmap]. By default it is the width.
 * @param text the text to be centered on the bitmap
 * @param textSize the size of the text that is used to paint on canvas
 * @param colorBackground the background color as a hex color string
 * @param textColor the text color as a hex color string
 * @param typeface the typeface used to render the text
 * @param antiAlias whether the paint uses anti-aliasing
 * @return a fully created bitmap with its defined size and content.
 */
fun createCircularBitmapWithText(
        width: Int,
        height: Int = width,
        text: String = "",
        textSize: Float = 40.0f,
        colorBackground: String = "#d2dae0",
        textColor: String = "#ffffff",
        typeface: Typeface,
        antiAlias: Boolean = true
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val backgroundColor = colorBackground.toColor()
    val imagePaint = Paint()
    imagePaint.color = backgroundColor
    imagePaint.isAntiAlias = antiAlias
    imagePaint.style = Paint.Style.FILL
    imagePaint.typeface = typeface
    imagePaint.textSize = textSize
    val radius = minOf(width, height) / 2
    canvas.drawCircle((canvas.width / 2).toFloat(), (canvas.height / 2).toFloat(), radius.toFloat(), imagePaint)

    imagePaint.color = textColor.toColor()
    // Width 100 and text width 40 gives x = 30.
    val xPos = (canvas.width - imagePaint.measureText(text)) / 2
    // Ascent is negative, so this puts the glyph box's middle on the centre: height 100, ascent
    // -30, descent 10 gives baseline 50 + 10 = 60.
    val yPos = (canvas.height) / 2 - (imagePaint.descent() + imagePaint.ascent()) / 2
    canvas.drawText(
            text,
            xPos,
            yPos,
            imagePaint
    )
    return bitmap
}

/**
 * Rotates an image if required.
 * @param image           The image to rotate.
 * @param selectedImage   Uri of the image.
 * @return The resulted Bitmap after manipulation.
 */
@Throws(IOException::class)
fun rotateImageIfRequired(image: Bitmap, selectedImage: Uri): Bitmap {

    val ei = ExifInterface(selectedImage.path ?: "")
    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

    // Flipped or transposed orientations fall through and return the image unchanged.
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> TransformationUtils.rotateImage(image, 90)
        ExifInterface.ORIENTATION_ROTATE_180 -> TransformationUtils.rotateImage(image, 180)
        ExifInterface.ORIENTATION_ROTATE_270 -> TransformationUtils.rotateImage(image, 270)
        else -> image
    }
}

/**
 * Gets the rotation degrees of the image from its path.
 * @param imagePath the path
 * @return the rotation in degrees of the image.
 */
fun getImageRotation(imagePath: String): Int {
    return try {
        val exif = ExifInterface(imagePath)
        val exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        exifToDegrees(exifRotation)
    } catch (e: IOException) {
        e.printStackTrace()
        0
    }
}

suspend fun saveBitmap(bitmap: Bitmap?, path: String): String {
    return withContext(Dispatchers.IO) {
        saveBitmapToFile(path, bitmap)
    }
}


fun saveBitmapToFile(path: String, bitmap: Bitmap?): String {
    val file = File(path)
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream(file)
        // With a null bitmap nothing is compressed, yet the file has already been created or
        // truncated and its path is returned.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
        // The finally block still runs before the caller sees this path, closing the stream and
        // recycling the bitmap.
        return file.absolutePath
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            out?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Recycled in finally even after a successful write, so the caller must not draw or reuse
        // the bitmap once this returns.
        bitmap?.recycle()
    }
    // Reached only after an IOException from opening or compressing.
    return ""
}

@Throws(IOException::class)
suspend fun rotateBitmap(source: Bitmap?, angle: Float): Bitmap {
    // Null source surfaces as IOException; rotation runs off the main thread.
    return withContext(Dispatchers.Default) {
        if (source != null) {
            val matrix = Matrix()
            matrix.setRotate(angle)
            // Returns a new filtered bitmap; source is not recycled.
            return@withContext Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        } else {
            throw IOException()
        }
    }
}

private fun exifToDegrees(exifOrientation: Int): Int {
    return when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

/**
 * Finds out the image scale compared to its view.
 * @param viewSize The View size for the scale calculation.
 * @param imageSize The Image size to find the scale for.
 * @param degree Orientation of the image in degrees.
 * @return The scale of the image relative to the view size.
 */
fun getScale(viewSize: Float, imageSize: Float, degree: Float): Float {

    // For rotations of 90 or 270 degrees the image's edges are swapped relative to the view.
    if (degree == 90f || degree == 270f) {
        // Both branches divide the larger by the smaller, so the scale is at least 1: view 100
        // with image 50 gives 2, with image 400 gives 4.
        return if (imageSize < viewSize) {
            viewSize / imageSize // So, SHORT EDGE of the image will fill the height(viewSize) since it's rotated 90 degrees.
        } else {
            imageSize / viewSize // Gives us a scale of long edge, since it's rotated 90 degrees and would be taking up the whole height(viewSize).
        }
    } else {
        // Both branches divide the smaller by the larger, so the scale is at most 1: view 100 with
        // image 400 gives 0.25, with image 50 gives 0.5.
        return if (imageSize > viewSize) {
            viewSize / imageSize // This scales down the image if required.
        } else {
            imageSize / viewSize
        }
    }
}
