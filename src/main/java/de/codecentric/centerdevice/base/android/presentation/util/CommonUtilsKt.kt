/*
 * Extension and top-level helpers for Android UI code. They cover view visibility, resource colors
 * and drawables, date and byte-count text, toasts and snackbars, clipboard copy, menu fonts,
 * dp-to-pixel conversion, spans and measure sizes. Each message overload ends in
 * Context.showMessage(String); the Fragment overloads first check that the fragment is visible to
 * the user. The functions at the end wrap the extensions as plain functions, and their @JvmName
 * annotations keep their JVM signatures from clashing. Nothing here keeps state between calls.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.os.Build
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import de.centerdevice.android.R
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

/**
 * False when there is no active network; a network that is still connecting counts as available.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
}

/**
 * Three characters is the minimum, e.g. "ab" gives false and "abc" gives true.
 */
fun String.isSearchable(): Boolean {
    return this.length >= 3
}

fun Context.drawable(resId: Int) = ContextCompat.getDrawable(this, resId)

/**
 * Like makeGone and makeInvisible, this takes a nullable receiver and does nothing on null.
 */
fun View?.makeVisible() {
    this?.visibility = VISIBLE
}

fun View?.makeGone() {
    this?.visibility = GONE
}

fun View?.makeInvisible() {
    this?.visibility = INVISIBLE
}

/**
 * Hiding uses GONE, not INVISIBLE, so the hidden view gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) VISIBLE else GONE
}

/**
 * False for both INVISIBLE and GONE.
 */
val View.isVisible: Boolean
    get() {
        return visibility == VISIBLE
    }

/**
 * GONE for an empty list, VISIBLE otherwise.
 */
fun View.updateVisibilityFor(list: List<Any>) {
    if (list.isEmpty()) makeGone() else makeVisible()
}

fun Activity.color(colorResId: Int) = ContextCompat.getColor(this, colorResId)

fun Context.color(color: Int) = ContextCompat.getColor(this, color)

/**
 * The connector string from resources is inserted as a quoted literal between date and time, e.g.
 * 05.03.2021, then the connector, then 14:07.
 */
fun getDateStringForDocDetails(date: Date?, context: Context): String {
    val dateAt = context.getString(R.string.date_at_or_um)
    return SimpleDateFormat("dd.MM.yyyy '${dateAt}' HH:mm", Locale.getDefault()).format(date)
}

/**
 * Hours use the 24-hour clock, e.g. 09:05.
 */
fun getTimeFromDate(date: Date?): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
}

fun Date.getDateString(): String {
    return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)
}

/**
 * Returns only the first character, upper-cased, e.g. "word" gives "W"; an empty string makes
 * substring throw.
 */
fun String.getFirstLetterUpperCase(): String {
    return this.substring(0, 1).uppercase(Locale.getDefault())
}

/**
 * With no slash, lastIndexOf gives -1 and the whole string is kept, e.g. "a/b/c.pdf" gives "c.pdf"
 * and "c.pdf" stays "c.pdf".
 */
fun String.getUploadName(): String {
    return this.substring(this.lastIndexOf('/')+1)
}

/**
 * getStringExtra returns null for a missing key, and that case falls back to the default.
 */
fun Intent.getStringExtraSafe(key: String, defaultValue: String): String {
    return this.getStringExtra(key) ?:  defaultValue
}

fun humanReadableByteCount(locale: Locale, bytes: Long, si: Boolean): String {
    // si picks decimal units (kB) over binary ones (KiB).
    val unit = if (si) 1000 else 1024
    // Values below one unit, including negatives, are printed as plain bytes, e.g. 512 gives "512
    // B".
    if (bytes < unit) return "$bytes B"
    // exp is the truncated log of bytes in base unit, e.g. 1536 bytes in base 1024 gives 1. Even
    // Long.MAX_VALUE only reaches 6, the last prefix letter.
    val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
    // exp 1 selects the first letter, e.g. "K" plus "i" for binary units.
    val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1].toString() + (if (si) "" else "i")
    // Example: 1536 bytes, non-SI, gives 1536 / 1024 = 1.5 and the text "1.5 KiB".
    return String.format(locale, "%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
}

fun Context.showMessage(message: String) {
    Toast.makeText(WeakReference(this).get(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Builds the snackbar without showing it, so the caller must call show(). The accent background
 * and white text are applied only when the view is a SnackbarLayout.
 */
fun Context.getSnackBar(view: View, message: String, lengthLong: Int): Snackbar {
    val snack = Snackbar.make(view, message, lengthLong)
    val view = snack.view as? Snackbar.SnackbarLayout
    view?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_accent))

    val textView = view?.findViewById<TextView>(R.id.snackbar_text)
    textView?.setTextColor(Color.WHITE)

    return snack
}

/**
 * Replaces the current primary clip with plain text under a fixed label.
 */
fun Context.copyToClipboard(text: String) {
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Copied Public Link", text)
    clipboard.setPrimaryClip(clip)
}

fun Context.showMessage(messageResId: Int) {
    showMessage(getString(messageResId))
}

fun Fragment.showMessage(messageResId: Int) {
    // The toast is shown only while the fragment's userVisibleHint is true, so fragments hidden
    // from the user stay silent.
    if (userVisibleHint) {
        requireContext().showMessage(getString(messageResId))
    }
}

fun Fragment.showMessage(message: String) {
    if (userVisibleHint) {
        requireContext().showMessage(message)
    }
}

/**
 * The typeface comes from an asset path held in a string resource. Only this menu's own items are
 * restyled; submenus are not walked.
 */
fun applyCustomFont(activity: Activity, menu: Menu) {
    val typeface = Typeface.createFromAsset(activity.assets, activity.getString(R.string.fonts_lato_regular))
    (0 until menu.size()).forEach { i ->
        val menuItem = menu.getItem(i)
        val spannableTitle = SpannableString(menuItem.title)
        // The family name is left empty because CustomTypefaceSpan sets the given Typeface
        // directly.
        spannableTitle.setSpan(CustomTypefaceSpan("", typeface), 0, spannableTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        menuItem.title = spannableTitle
    }
}

/**
 * RGB_565 drops alpha and stores two bytes per pixel instead of four.
 */
fun getBigNotificationIcon(context: Context): Bitmap {
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.RGB_565
    return BitmapFactory.decodeResource(context.resources, R.drawable.launcher_icon, options)
}

fun ViewGroup.getDimen(resId: Int) = context.resources.getDimensionPixelOffset(resId)

/**
 * Scales by horizontal dpi over the 160 baseline and rounds, e.g. xdpi 320 turns 10 into 20.
 */
fun ViewGroup.dpToPx(y: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    return Math.round(y * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
}

/**
 * Uses system resources, so no Context is needed. The result is truncated, e.g. 3 dp at density
 * 2.625 gives 7.
 */
fun getPx(dp: Int): Int {
    val r = Resources.getSystem()

    return (dp * r.displayMetrics.density).toInt()
}

fun CharSequence.toSpannable(): SpannableString {
    return span(this, Spanned.SPAN_INTERMEDIATE)
}

fun CharSequence.makeUnderline(): SpannableString {
    return span(this, UnderlineSpan())
}

/**
 * A String is wrapped in a new SpannableString. A SpannableString is changed in place and
 * returned, so the caller's instance gains the span.
 */
private fun span(input: CharSequence, how: Any): SpannableString {
    val spannableString = when (input) {
        is String -> SpannableString(input)
        is SpannableString -> input
        else -> SpannableString("")
    }

    // Exclusive at both ends, so text inserted later at either edge is not covered.
    spannableString.setSpan(how, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

/**
 * AT_MOST caps the default, e.g. default 200 with spec 300 gives 200. EXACTLY uses the spec size,
 * and UNSPECIFIED falls back to the default.
 */
fun calculateSize(measureSpec: Int, defaultSize: Int): Int {
    val measuredSize = View.MeasureSpec.getSize(measureSpec)

    return when (View.MeasureSpec.getMode(measureSpec)) {
        View.MeasureSpec.AT_MOST -> {
            Math.min(defaultSize, measuredSize)
        }
        View.MeasureSpec.EXACTLY -> {
            measuredSize
        }
        else -> defaultSize
    }
}

/**
 * Lets (x > 0) then "pos" give "pos" or null; pair it with ?: for a two-way choice.
 */
infix fun <T : Any> Boolean.then(other: T?): T? {
    return if (this) other else null
}

/** The pixels of this many dp on the screen. */
val Int.px: Int
    /**
     * Without distinct JVM names, this getter, Int.getPx() and getPx(Int) would all compile to
     * getPx(int) in the same class.
     */
    @JvmName("pxValue")
    get() = getPx(this)

/** Before Android 6 permissions are granted at install time and are not asked for. */
fun isLollipopOrBellow() = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1

@JvmName("pxOf")
fun Int.getPx(): Int = getPx(this)

/*
 * The helpers above, called with their receiver as the first argument.
 */

@JvmName("showMessageIn")
fun showMessage(context: Context, message: String) = context.showMessage(message)

/**
 * All four can share one JVM name because their parameter types differ.
 */
@JvmName("showMessageIn")
fun showMessage(context: Context, messageResId: Int) = context.showMessage(messageResId)

@JvmName("showMessageIn")
fun showMessage(fragment: Fragment, message: String) = fragment.showMessage(message)

@JvmName("showMessageIn")
fun showMessage(fragment: Fragment, messageResId: Int) = fragment.showMessage(messageResId)

/**
 * Each wrapper needs its own JVM name because it compiles to the same signature as the extension
 * it calls.
 */
@JvmName("makeViewVisible")
fun makeVisible(view: View?) = view.makeVisible()

@JvmName("makeViewGone")
fun makeGone(view: View?) = view.makeGone()

@JvmName("makeViewInvisible")
fun makeInvisible(view: View?) = view.makeInvisible()

@JvmName("colorIn")
fun color(context: Context, colorResId: Int) = context.color(colorResId)

/**
 * Both this and the two-argument function would compile to getDateStringForDocDetails(Date,
 * Context).
 */
@JvmName("dateStringForDocDetails")
fun Date.getDateStringForDocDetails(context: Context) = getDateStringForDocDetails(this, context)

@JvmName("thenIf")
fun <T : Any> then(condition: Boolean, other: T?): T? = condition.then(other)
