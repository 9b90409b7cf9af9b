package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit.PolygonView
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.awaitDocument
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.idle
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.signedIn
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.takePhoto
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.tapUploadMenu
import de.codecentric.centerdevice.base.android.presentation.view.upload.UploadJobsTest.Host.unique

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Job 64: scan pages with the camera, crop and turn each, make a PDF of them and upload it. The
 * camera is the host's part; the native Scanner library and the PDF SDK have stand-ins (stubs/).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScanJobTest : AppTest() {

    @Test
    fun scansTwoPagesIntoAPdfAndUploadsIt() {
        val home = signedIn()
        tapUploadMenu(home.get(), R.id.action_scan_create_pdf_document)
        val (edit, photo) = finishEditing(scanPage(home))
        // Left uncropped, the page is the whole photo.
        val created = next(edit)
        assertEquals(photo, page(created).let { Point(it.width, it.height) })
        val scan = AppHost.startActivity(edit, created)

        // A second page, from the scan screen's "add" tile; the page comes back as a result.
        val pages = scan.get().findViewById<RecyclerView>(R.id.scan_create_recycler_view)
        pages.scrollToPosition(pages.adapter!!.itemCount - 1)
        idle()
        pages.findViewHolderForAdapterPosition(pages.adapter!!.itemCount - 1)!!.itemView.performClick()
        idle()
        val (page, shown) = finishEditing(scanPage(scan), leftHalf = true)
        // Marked, the page is the photo's left half.
        val half = page(shadowOf(page.get()).resultIntent)
        assertEquals(Point(shown.x / 2, shown.y), Point(half.width, half.height))
        shadowOf(scan.get()).receiveResult(page.get().intent, Activity.RESULT_OK, shadowOf(page.get()).resultIntent)
        idle()

        val name = unique("scan.pdf")
        scan.get().findViewById<EditText>(R.id.scan_create_pdf_name).setText(name.removeSuffix(".pdf"))
        scan.get().findViewById<View>(R.id.scan_create_upload).performClick()
        val pdf = String(awaitDocument(name).current.bytes, Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        assertTrue(pdf.contains("/Count 2"))
    }

    @Test
    fun makesNoPdfWithoutPages() {
        val home = signedIn()
        tapUploadMenu(home.get(), R.id.action_scan_create_pdf_document)
        val edit = finishEditing(scanPage(home)).first
        val scan = AppHost.startActivity(edit, next(edit))
        scan.get().findViewById<View>(R.id.scan_document_delete_page).performClick()
        scan.get().findViewById<View>(R.id.scan_create_upload).performClick()
        assertEquals("Add at least one page.", ShadowToast.getTextOfLatestToast())
        assertTrue(!scan.get().isFinishing)
    }

    private fun next(from: ActivityController<out Activity>) =
        AppHost.await("the next screen") { shadowOf(from.get()).nextStartedActivity }

    /** In the scan sheet: "camera" and the camera's picture; returns the edit screen the app opens. */
    private fun scanPage(screen: ActivityController<out Activity>): ActivityController<out Activity> {
        val sheet = (screen.get() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<BottomSheetDialogFragment>().last()
        sheet.dialog!!.findViewById<View>(R.id.action_upload_option_menu_camera).performClick()
        idle()
        takePhoto(screen.get(), menu = false)
        return AppHost.startActivity(screen, next(screen))
    }

    /**
     * On the edit screen: marks the photo's left half if asked (the user drags the right corners to
     * its middle), confirms the crop, then the rotation; gives the screen and the photo's size as shown.
     */
    private fun finishEditing(edit: ActivityController<out Activity>, leftHalf: Boolean = false): Pair<ActivityController<out Activity>, Point> {
        val shown = AppHost.await("the page to crop") { (edit.get().findViewById<ImageView>(R.id.edit_photo_image).drawable as? BitmapDrawable)?.bitmap }
        val (width, height) = shown.width.toFloat() to shown.height.toFloat()
        if (leftHalf) edit.get().findViewById<PolygonView>(R.id.polygonView)
            .setPoints(mapOf(0 to PointF(0F, 0F), 1 to PointF(width / 2, 0F), 2 to PointF(0F, height), 3 to PointF(width / 2, height)))
        val size = Point(shown.width, shown.height)
        edit.get().findViewById<View>(R.id.edit_confirm).performClick()
        idle()
        edit.get().findViewById<View>(R.id.rotation_confirm).performClick()
        AppHost.await("the edited page") { edit.get().isFinishing.takeIf { it } }
        return edit to size
    }

    /** The page the edit screen saved, at the path the intent names. */
    private fun page(intent: Intent): Bitmap = BitmapFactory.decodeFile(intent.getStringExtra("scan_img_path"))
}
