package de.codecentric.centerdevice.base.android.presentation.view.upload

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.AppHost
import de.codecentric.centerdevice.base.android.AppTest
import de.codecentric.centerdevice.base.android.presentation.view.checkin.CheckInActivity
import de.codecentric.centerdevice.base.android.presentation.view.custom.ClearingEditText
import de.codecentric.centerdevice.base.android.presentation.view.uploads.UploadFilesActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

import server.Document
import server.DocumentCollection
import server.StandInSeed

import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * Jobs 57-62: take a photo, record a video, pick files or receive them from another app, and
 * upload them; the upload queue; the uploads screen. The camera, the file picker, the media store
 * and the other app are the host's part: the test answers the app's intent and no more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UploadJobsTest : AppTest() {

    @Test
    fun takesAPhotoAndUploadsIt() {
        val home = signedIn().get()
        val name = unique("photo.jpg")
        takePhoto(home)
        uploadAs(name)
        assertEquals(StandInSeed.ALICE_ACME, awaitDocument(name).owner)
    }

    @Test
    fun recordsAVideoAndUploadsIt() {
        val home = signedIn().get()
        tapUploadMenu(home, R.id.action_upload_menu_video)
        val camera = hostIntent(home)
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.action)
        // The camera saves the video in the media store and hands back its Uri.
        val video = hostFile(MediaStore.AUTHORITY, "VID_0001.mp4", "a video".toByteArray())
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, Intent().setData(video))
        val name = unique("video.mp4")
        uploadAs(name)
        assertEquals("a video", String(awaitDocument(name).current.bytes))
    }

    @Test
    fun picksOneFileOrSeveralAndUploadsThem() {
        val home = signedIn()
        val one = unique("one.txt")
        pickFiles(home.get(), Intent().setData(hostFile(DOCUMENTS, "notes.txt", "one".toByteArray())))
        uploadAs(one)
        assertEquals("one", String(awaitDocument(one).current.bytes))

        val (first, second) = unique("first.txt") to unique("second.txt")
        val picked = android.content.ClipData.newRawUri(null, hostFile(DOCUMENTS, first, "1".toByteArray()))
            .apply { addItem(android.content.ClipData.Item(hostFile(DOCUMENTS, second, "2".toByteArray()))) }
        pickFiles(home.get(), Intent().also { it.clipData = picked })
        // The app warns that the picked files are copied first.
        confirm(dialog().also { assertTrue(it.view.findViewById<TextView>(R.id.dialog_multiupload_text).text.contains("2")) })
        confirmUploads(AppHost.startActivity(home, AppHost.await("the upload screen") { shadowOf(home.get()).nextStartedActivity }), first, second)
        awaitDocument(first)
        awaitDocument(second)
    }

    @Test
    fun keepsThePickedFilesWhenTheUploadScreenIsRecreated() {
        val home = signedIn()
        val (first, second) = unique("first.txt") to unique("second.txt")
        val picked = android.content.ClipData.newRawUri(null, hostFile(DOCUMENTS, first, "1".toByteArray()))
            .apply { addItem(android.content.ClipData.Item(hostFile(DOCUMENTS, second, "2".toByteArray()))) }
        pickFiles(home.get(), Intent().also { it.clipData = picked })
        confirm(dialog())
        val screen = AppHost.startActivity(home, AppHost.await("the upload screen") { shadowOf(home.get()).nextStartedActivity })
        AppHost.await("the files to upload") { AppHost.screenTexts(screen.get()).takeIf { it.containsAll(listOf(first, second)) } }
        // The screen turns, as on a rotation, before the user confirms.
        screen.recreate()
        confirmUploads(screen, first, second)
        assertEquals("1", String(awaitDocument(first).current.bytes))
        assertEquals("2", String(awaitDocument(second).current.bytes))
    }

    @Test
    fun receivesFilesSharedFromAnotherAppAndUploadsThem() {
        signedIn()
        val (first, second) = unique("shared.txt") to unique("shared.pdf")
        val shared = arrayListOf(hostFile(SHARING_APP, first, "first".toByteArray()), hostFile(SHARING_APP, second, "second".toByteArray()))
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, send).setup()
        confirmUploads(AppHost.startActivity(checkIn, AppHost.await("the upload screen") { shadowOf(checkIn.get()).nextStartedActivity }), first, second)
        assertEquals("first", String(awaitDocument(first).current.bytes))
        assertEquals("second", String(awaitDocument(second).current.bytes))
    }

    @Test
    fun uploadsTheSharedFilesAsRenamedAndLeavesOutTheRemovedOne() {
        signedIn()
        val (kept, removed, renamed) = Triple(unique("kept.txt"), unique("removed.txt"), unique("renamed.txt"))
        val shared = arrayListOf(hostFile(SHARING_APP, kept, "kept".toByteArray()), hostFile(SHARING_APP, removed, "removed".toByteArray()))
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, send).setup()
        val screen = AppHost.startActivity(checkIn, AppHost.await("the upload screen") { shadowOf(checkIn.get()).nextStartedActivity })
        val files = screen.get().findViewById<RecyclerView>(R.id.upload_files_list)
        fun row(name: String) = AppHost.await("$name to upload") {
            (0 until files.childCount).map(files::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.file_upload_name).text.toString() == name }
        }
        row(removed).findViewById<View>(R.id.file_delete_upload_button).performClick()
        row(kept).performClick()
        uploadAs(renamed)
        confirmUploads(screen, renamed, toast = "Uploading the file.")
        assertEquals("kept", String(awaitDocument(renamed).current.bytes))
    }

    @Test
    fun uploadsOneFileAtATimeInTheBackgroundAndShowsTheProgress() {
        val home = signedIn().get()
        val (first, second) = unique("first.jpg") to unique("second.jpg")
        // While the server is busy with the first file, the user queues a second one.
        synchronized(AppHost.server.store) {
            takePhoto(home)
            uploadAs(first)
            AppHost.await("the first upload at the server") { serverBusy().takeIf { it } }
            takePhoto(home)
            uploadAs(second)
            Thread.sleep(500)
            idle()
        }
        awaitDocument(first)
        awaitDocument(second)
        openDrawerItem(home, R.id.option_drawer_uploads)
        AppHost.await("both uploads finished") { finishedUploads(home).takeIf { it.containsAll(listOf(first, second)) } }
        val notifications = shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications
            .filter { it.extras.getString(Notification.EXTRA_TITLE) == "Upload complete" }
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertTrue(notifications.containsAll(listOf(first, second)))
    }

    @Test
    fun retriesAnUploadOnceTheConnectionIsBack() {
        val home = signedIn().get()
        val name = unique("offline.jpg")
        connection(false)
        try {
            takePhoto(home)
            uploadAs(name)
            AppHost.await("the offline message") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("You are offline") } }
        } finally {
            connection(true)
        }
        awaitDocument(name)
    }

    @Test
    fun showsUploadsAndCancelsOrClearsThem() {
        val home = signedIn().get()
        val (waiting, done) = unique("waiting.jpg") to unique("done.jpg")
        connection(false)
        try {
            takePhoto(home)
            uploadAs(waiting)
            openDrawerItem(home, R.id.option_drawer_uploads)
            AppHost.await("$waiting waiting") { AppHost.screenTexts(home).takeIf { waiting in it && "Waiting to upload" in it } }
            home.findViewById<View>(R.id.uploads_cancel_all).performClick()
            AppHost.await("the canceled upload gone") { AppHost.screenTexts(home).takeIf { waiting !in it } }
        } finally {
            connection(true)
        }
        takePhoto(home)
        uploadAs(done)
        val document = awaitDocument(done)
        AppHost.await("$done finished") { finishedUploads(home).takeIf { done in it } }
        // A finished upload opens the uploaded document.
        AppHost.views(home.window.decorView).first { it.id == R.id.upload_item && it.findViewById<TextView>(R.id.upload_filename).text.toString() == done }.performClick()
        assertEquals(document.id, shadowOf(home).nextStartedActivity.getStringExtra("doc_id"))
        home.findViewById<View>(R.id.uploads_clear_all).performClick()
        AppHost.await("the cleared upload gone") { AppHost.screenTexts(home).takeIf { done !in it } }
        // A canceled upload is not retried once the connection is back.
        assertFalse(synchronized(AppHost.server.store) { AppHost.server.store.documents.values.any { it.current.filename == waiting } })
    }

    /** Alice signs in with a new collection of hers and opens it from the home screen; gives its id, home and its screen. */
    private fun signedInToNewCollection(): Triple<String, ActivityController<out Activity>, Activity> {
        val collection = "Album-${UUID.randomUUID().toString().take(8)}"
        val id = synchronized(AppHost.server.store) {
            AppHost.server.store.newId().also { AppHost.server.store.collections[it] = DocumentCollection(it, StandInSeed.TENANT_ACME, collection, StandInSeed.ALICE_ACME) }
        }
        val home = signedIn()
        AppHost.await("$collection on the home screen") {
            AppHost.views(home.get().window.decorView).firstOrNull { it.id == R.id.collection_list_item &&
                it.findViewById<TextView>(R.id.collection_list_item_name).text.toString() == collection }
        }.performClick()
        return Triple(id, home, AppHost.startActivity(home, AppHost.await("the collection screen") { shadowOf(home.get()).nextStartedActivity }).get())
    }

    @Test
    fun uploadsAPhotoIntoTheCollectionOnTheScreen() {
        val (id, _, screen) = signedInToNewCollection()
        val name = unique("album.jpg")
        takePhoto(screen, fab = R.id.collections_or_folder_fab)
        uploadAs(name)
        assertEquals(setOf(id), awaitDocument(name).collections)
    }

    @Test
    fun anUploadTheServerRefusesEndsAndTheNextOneStarts() {
        val (id, home, screen) = signedInToNewCollection()
        val (refused, next) = unique("into-deleted.jpg") to unique("next.jpg")
        // While the upload waits at the server, another user deletes the collection: the server
        // refuses the upload (code 109).
        synchronized(AppHost.server.store) {
            takePhoto(screen, fab = R.id.collections_or_folder_fab)
            uploadAs(refused)
            AppHost.await("the upload at the server") { serverBusy().takeIf { it } }
            AppHost.server.store.collections.remove(id)
        }
        val notifications = shadowOf(screen.getSystemService(NotificationManager::class.java))
        AppHost.await("its notification gone") {
            Unit.takeIf { notifications.allNotifications.none { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == refused } }
        }
        // The user goes back to the home screen and takes the next photo.
        screen.finish()
        home.restart().resume()
        takePhoto(home.get())
        uploadAs(next)
        awaitDocument(next)
        assertFalse(synchronized(AppHost.server.store) { AppHost.server.store.documents.values.any { it.current.filename == refused } })
    }

    @Test
    fun asksForTheCameraPermissionFirstAndStartsTheCameraOnceGranted() {
        newProcess()
        val home = AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
        tapUploadMenu(home.get(), R.id.action_upload_menu_camera)
        val asked = shadowOf(home.get()).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, hostIntent(home.get()).action)

        // The system's permission dialog covers the screen; the user allows.
        home.pause()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size))
        home.resume()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home.get()).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun uploadsNothingWhenTheCameraIsCanceledOrTheNameIsBlank() {
        val home = signedIn().get()
        tapUploadMenu(home, R.id.action_upload_menu_camera)
        shadowOf(home).receiveResult(hostIntent(home), Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(ShadowDialog.getLatestDialog() is MaterialDialog)

        takePhoto(home)
        val dialog = dialog()
        dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name).editText!!.setText("   ")
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled)
    }

    companion object Host {
        /** The authority of a cloud app's documents provider and of an app that shares files. */
        const val DOCUMENTS = "com.example.cloud.documents"
        const val SHARING_APP = "com.example.notes.files"

        fun unique(name: String) = "${name.substringBeforeLast('.')}-${UUID.randomUUID().toString().take(8)}.${name.substringAfterLast('.')}"

        /**
         * The app in a new process: FileProvider keeps the roots of each authority, which would
         * still lie in the previous test's app directory (AppTest empties the app's own holders).
         */
        fun newProcess() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

        fun signedIn(): ActivityController<out Activity> {
            newProcess()
            // The user has let the app use the camera and the storage.
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return AppHost.signIn(StandInSeed.ALICE_LOGIN, StandInSeed.ALICE_PASSWORD)
                .also { AppHost.awaitCollections(it.get(), listOf("Projects")) }
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Taps the FAB and then the item of its bottom sheet. */
        fun tapUploadMenu(activity: Activity, item: Int, fab: Int = R.id.home_fab) {
            activity.findViewById<View>(fab).performClick()
            idle()
            val sheet = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().last()
            sheet.dialog!!.findViewById<View>(item).performClick()
            idle()
        }

        /** The camera's part: it writes its picture to the Uri the app gave it and reports back. */
        fun takePhoto(activity: Activity, menu: Boolean = true, fab: Int = R.id.home_fab) {
            if (menu) tapUploadMenu(activity, R.id.action_upload_menu_camera, fab)
            val camera = hostIntent(activity)
            // (the file behind the app's FileProvider Uri: cache-path ".")
            val output = File(activity.cacheDir, camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
            assertTrue(output.exists())
            ImageIO.write(picture(), "jpg", output)
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
            idle()
        }

        /** The file picker's part: the user picks the files, it hands their Uris back. */
        fun pickFiles(activity: Activity, picked: Intent) {
            tapUploadMenu(activity, R.id.action_upload_menu_file)
            val chooser = hostIntent(activity)
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked)
            idle()
        }

        /** The intent the app started for a result (the host's screen), taken off both lists of started activities. */
        fun hostIntent(activity: Activity): Intent =
            shadowOf(activity).nextStartedActivityForResult.intent.also { shadowOf(activity).nextStartedActivity }

        fun dialog() = AppHost.await("the app's dialog") { ShadowDialog.getLatestDialog() as? MaterialDialog }

        /** Taps the dialog's positive button ("upload", "OK"). */
        fun confirm(dialog: MaterialDialog) {
            dialog.getActionButton(DialogAction.POSITIVE).performClick()
            ShadowDialog.reset()
            idle()
        }

        /** Names the file in the app's rename dialog and taps "upload". */
        fun uploadAs(name: String) {
            val dialog = dialog()
            dialog.view.findViewById<ClearingEditText>(R.id.dialog_rename_upload_document_name).editText!!.setText(name)
            confirm(dialog)
        }

        /**
         * On the upload screen: waits for the files and taps "upload", again while the screen
         * still waits for the user's tenant.
         */
        fun confirmUploads(screen: ActivityController<out Activity>, vararg names: String, toast: String = "Uploading the files.") {
            val upload = screen.get() as UploadFilesActivity
            AppHost.await("the files to upload") { AppHost.screenTexts(upload).takeIf { it.containsAll(names.toList()) } }
            AppHost.await("the upload to start") {
                upload.findViewById<View>(R.id.upload_action_confirm).performClick()
                ShadowToast.getTextOfLatestToast()?.takeIf { it == toast }
            }
        }

        fun awaitDocument(name: String): Document = AppHost.await("$name on the server") {
            synchronized(AppHost.server.store) { AppHost.server.store.documents.values.firstOrNull { it.current.filename == name } }
        }

        /** Whether a call waits at the server (a test holds its store). */
        fun serverBusy() = Thread.getAllStackTraces().keys.any { it.name == "stand-in-server" && it.state == Thread.State.BLOCKED }

        /** The names on the uploads screen whose upload has finished. */
        fun finishedUploads(home: Activity) = AppHost.views(home.window.decorView)
            .filter { it.id == R.id.upload_item && it.isShown && it.findViewById<View>(R.id.cancel_upload) == null }
            .map { it.findViewById<TextView>(R.id.upload_filename).text.toString() }

        /** Opens the drawer as the user swipes it in and taps one of its items. */
        fun openDrawerItem(home: Activity, item: Int) {
            home.findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
            idle()
            home.findViewById<View>(item).performClick()
            // The display's part: it draws frames, so the drawer's closing slide runs to its end.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                home.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            }
            idle()
        }

        /**
         * The phone loses its connection (the server can't be reached and the system reports no
         * network) or gets it back, and tells the apps.
         */
        fun connection(connected: Boolean) {
            if (connected) AppHost.server.online() else AppHost.server.offline()
            val app = RuntimeEnvironment.getApplication()
            val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle()
        }

        fun picture() = BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB)
            .apply { createGraphics().apply { color = java.awt.Color.ORANGE; fillRect(5, 5, 30, 50) } }

        /**
         * A file another app holds, as that app's content provider serves it: the media store
         * (with the file's path), a cloud app's documents provider or an app that shares a file.
         */
        fun hostFile(authority: String, name: String, bytes: ByteArray): Uri {
            val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!.parentFile, "host/${UUID.randomUUID()}/$name")
            file.parentFile!!.mkdirs()
            file.writeBytes(bytes)
            val uri = if (authority == DOCUMENTS) DocumentsContract.buildDocumentUri(authority, file.path)
            else Uri.parse("content://$authority/${UUID.randomUUID()}")
            HostFiles.files[uri] = file
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
            if (authority == DOCUMENTS) {
                // The system knows the cloud app's provider as a documents provider.
                val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
                packages.addOrUpdateProvider(ProviderInfo().apply {
                    this.authority = authority; packageName = "com.example.cloud"; this.name = HostFiles::class.java.name
                })
                packages.addIntentFilterForProvider(ComponentName("com.example.cloud", HostFiles::class.java.name),
                    IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
            }
            Robolectric.setupContentProvider(HostFiles::class.java, authority)
            return uri
        }
    }

    /** The content provider of another app (see hostFile); the resolver hands out its files' streams. */
    class HostFiles : ContentProvider() {
        companion object {
            val files = mutableMapOf<Uri, File>()
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            files[uri]?.let { file ->
                val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
                MatrixCursor(columns).apply {
                    addRow(columns.map { column ->
                        when (column) {
                            OpenableColumns.DISPLAY_NAME -> file.name
                            OpenableColumns.SIZE -> file.length()
                            MediaStore.MediaColumns.DATA -> file.path.takeIf { uri.authority == MediaStore.AUTHORITY }
                            else -> null
                        }
                    })
                }
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
