/*
 * Checks the camera permission flow behind the new-item menu's photo action, with Robolectric's
 * shadows playing the system's part. takePhoto signs in, waits for the home screen's collections
 * and taps through the floating button's menu to the camera entry. answer then reads the
 * permission request the activity recorded, checks that it names both permissions and delivers one
 * result for all of them between pause and resume. Each test then looks at the dialog shown last,
 * or at the intent the activity started, for the refused, explained and granted cases.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import server.StandInSeed

/**
 * Job 69: taking a photo to upload needs the camera and storage permissions; the app asks for
 * them, explains them when the user refused before, and offers the app's settings when refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PermissionJobsTest : AppTest() {

    /**
     * Order matters: requests are compared with assertArrayEquals, so they must name camera, then
     * storage.
     */
    private val asked = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Signs in and taps the button for new items, then "take a photo" in the menu it opens. */
    private fun takePhoto(): ActivityController<out Activity> {
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        // Waiting for the collections ensures the home screen has loaded before the button is
        // tapped.
        AppHost.awaitCollections(home.get(), listOf("Projects"))
        home.get().findViewById<View>(R.id.home_fab).performClick()
        // The new-item menu is a dialog. The wait repeats until the dialog shown last holds the
        // camera entry.
        AppHost.await("the menu") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.action_upload_menu_camera) }.performClick()
        return home
    }

    /** The system's permission dialog: the user answers, and the activity resumes. */
    private fun answer(home: ActivityController<out Activity>, result: Int) {
        val request = shadowOf(home.get()).lastRequestedPermission
        assertArrayEquals(asked, request.requestedPermissions)
        // Pausing before the result and resuming after it mirror the system permission dialog
        // covering the activity.
        home.pause()
        // Every requested permission gets the same result, so the refused case denies both.
        home.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(asked.size) { result })
        home.resume()
    }

    private fun dialog() = AppHost.await("a dialog") { ShadowDialog.getLatestDialog() as? MaterialDialog }

    @Test
    fun aRefusedPermissionLeadsToTheAppsSettings() {
        val home = takePhoto()
        answer(home, PackageManager.PERMISSION_DENIED)

        val denied = dialog()
        assertEquals("Camera or storage access was denied. You can allow it in the app settings.", denied.contentView!!.text.toString())
        denied.getActionButton(DialogAction.POSITIVE).performClick()
        // The positive button is expected to start the system's details screen for this app's
        // package.
        val settings = shadowOf(home.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${home.get().packageName}", settings.dataString)
    }

    @Test
    fun aPermissionRefusedBeforeIsExplainedBeforeItIsAskedFor() {
        // The rationale flag is set for the camera alone, which is enough for the app to explain
        // before asking.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val home = takePhoto()

        val rationale = dialog()
        assertEquals("The camera and the storage are needed to take photos and videos, or to pick files, to upload.", rationale.contentView!!.text.toString())
        rationale.getActionButton(DialogAction.POSITIVE).performClick()
        // The request is made only after the explanation's positive button is tapped.
        assertArrayEquals(asked, shadowOf(home.get()).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun anAllowedPermissionOpensTheCamera() {
        val home = takePhoto()
        answer(home, PackageManager.PERMISSION_GRANTED)

        // Once granted, the app starts the image capture intent for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home.get()).nextStartedActivityForResult.intent.action)
    }
}
