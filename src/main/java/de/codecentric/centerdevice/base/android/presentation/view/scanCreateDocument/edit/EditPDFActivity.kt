/*
 * Hosts a two-step image edit: EditPhotoFragment is shown first, and confirming there replaces it
 * with EditRotationFragment. Both fragments report back through listener interfaces wired in
 * onAttachFragment. The input image path and upload context come in as extras written by
 * newInstance and read in loadDataFromIntent, and the path and gallery flag are handed to
 * EditPdfViewModel. On finish the view model saves the edited bitmap to a new image file. The
 * activity then either returns that path as a result, when started from the scan activity, or
 * opens the scan-create screen. The native library "Scanner" backs the two external functions.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.getkeepsafe.relinker.ReLinker

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.ActivityEditPdfLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.util.FileUtil
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity

import java.io.File

import org.apache.commons.io.FileUtils

/**
 * This class is a host for the logic used to edit the pdf image
 * This is a wrapper for crop and rotate
 */
class EditPDFActivity : BaseActivity(), EditPhotoFragment.OnEditPhotoPreviewListener,
    EditRotationFragment.OnEditPhotoRotationListener {

    companion object {
        /**
         * The extra keys written here must match those read in loadDataFromIntent, which supplies
         * defaults for any that are missing.
         */
        fun newInstance(callingActivity: Activity, model: Scan.Model): Intent {
            val intent = Intent(callingActivity, EditPDFActivity::class.java)
            intent.apply {
                with(model) {
                    putExtra("scan_img_path", absolutePath)
                    putExtra("scan_pair_type", uploadPair?.first)
                    putExtra("scan_pair_id", uploadPair?.second)
                    putExtra("scan_upload_destination", initialUploadDestination)
                    putExtra("scan_tenant", tenantModel)
                    putExtra("scan_is_from_scan_activity", isFromScanActivity)
                    putExtra("scan_is_gallery_file", isScanFromGallery)
                }
            }
            return intent
        }
    }

    private var isFromGallery: Boolean = false

    private var isFromScanActivity: Boolean = false

    private lateinit var editViewModel: EditPdfViewModel

    private lateinit var currentTenant: TenantModel

    private lateinit var uploadPair: Pair<Int, String>

    /**
     * Holds the path of the image being edited until onFinishClicked points it at the newly saved
     * output file.
     */
    private var firstImgPath: String = ""

    private var destinationName: String = ""

    private lateinit var activityHomeBinding: ActivityEditPdfLayoutBinding

    private lateinit var editFragment: EditPhotoFragment

    init {
        // Runs when the activity object is constructed, before onCreate, so the external functions
        // are linked before any call.
        ReLinker.loadLibrary(CDApplication.instance, "Scanner")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHomeBinding = ActivityEditPdfLayoutBinding.inflate(layoutInflater)
        setContentView(activityHomeBinding.root)
        // Must come before the view model setup, which copies firstImgPath and isFromGallery from
        // these fields.
        loadDataFromIntent(intent)
        editViewModel = ViewModelProviders.of(this, viewModelFactory).get(EditPdfViewModel::class.java)
        editViewModel.imagePath = firstImgPath
        editViewModel.isFromGallery = isFromGallery
        editFragment = EditPhotoFragment.newInstance()
        replaceFragment(R.id.edit_fragment_root, editFragment)
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is EditPhotoFragment) {
            fragment.setOnEditPhotoFragmentListener(this)
        }
        if (fragment is EditRotationFragment) {
            fragment.setOnEditPhotoRotationListener(this)
        }
    }

    override fun onBackPressed() {
        // A count of zero means the first edit step is showing, so leaving the activity from there
        // deletes the input image file; from the rotation step, back only pops to the previous
        // step.
        if (supportFragmentManager.backStackEntryCount == 0) { // editFragment - all other cases have backstack entries
            FileUtils.deleteQuietly(File(firstImgPath))
        }
        super.onBackPressed()
    }

    override fun onConfirmClicked() {
        replaceFragment(R.id.edit_fragment_root, EditRotationFragment.newInstance(), true)
    }

    override fun onBackClicked() {
        popBackFromStack()
    }

    override fun onFinishClicked() {
        // Writes to a freshly created file instead of overwriting the input, and firstImgPath now
        // refers to the output.
        val absolutePath = FileUtil.createImageFile(this).absolutePath
        firstImgPath = absolutePath

        // The save result arrives through the observed value; on failure a toast is shown, the
        // bitmaps are freed and the activity closes without setting a result.
        editViewModel.saveBitmap(firstImgPath)
            .observe(this, { bitmapsSaved ->
                if (bitmapsSaved) {
                    finishSavingBitmap()
                } else {
                    Toast.makeText(this, getString(R.string.error_while_processing_image), Toast.LENGTH_SHORT).show()
                    clearBitmap()
                    finish()
                }
            })
    }

    private fun finishSavingBitmap() {
        clearBitmap()
        // A caller that came from the scan activity gets RESULT_OK with the output path; any other
        // caller moves on to the scan-create screen with the upload pair, destination and tenant.
        if (isFromScanActivity) {
            val intent = Intent()
            intent.putExtra("scan_img_path", firstImgPath)
            setResult(RESULT_OK, intent)
        } else {
            intentController.navigateToScanCreateActivity(
                this, firstImgPath,
                uploadPair, destinationName, currentTenant
            )
        }
        finish()
    }

    /** Memory management */
    private fun clearBitmap() {
        // Either bitmap may be null; this also runs in onDestroy, after the save path has already
        // called it.
        editViewModel.croppedBitmap?.recycle()
        editViewModel.scaledBitmap?.recycle()
    }

    override fun onConnectionChange(b: Boolean) {}

    override fun onDestroy() {
        super.onDestroy()
        clearBitmap()
    }

    private fun loadDataFromIntent(intent: Intent?) {
        intent?.let {
            // Missing extras fall back to an empty string, 0, false or TenantModel("").
            firstImgPath = it.getStringExtra("scan_img_path") ?: ""
            uploadPair =
                Pair(
                    it.getIntExtra("scan_pair_type", 0),
                    it.getStringExtra("scan_pair_id") ?: ""
                )
            destinationName = it.getStringExtra("scan_upload_destination") ?: ""
            currentTenant = it.getParcelableExtra<TenantModel>("scan_tenant") ?: TenantModel("")
            isFromGallery = it.getBooleanExtra("scan_is_gallery_file", false)
            isFromScanActivity = it.getBooleanExtra("scan_is_from_scan_activity", false)
        }
    }

    /**
     * Scales the four corners from crop-view coordinates to bitmap pixels. For example, a
     * 2000-pixel-wide bitmap shown 500 wide gives an xRatio of 4, so a corner at x = 100 maps to
     * 400. mapPoints must hold keys 0 to 3, or !! throws.
     */
    fun getScannedBitmap(bitmap: Bitmap, x: Int, y: Int, mapPoints: Map<Int, PointF>): Bitmap? {
        var original = bitmap
        // apply the ratio to the points from crop view
        val xRatio = (bitmap.width / x.toFloat())
        val yRatio = (bitmap.height / y.toFloat())

        val x1 = (mapPoints[0]!!.x) * xRatio
        val x2 = (mapPoints[1]!!.x) * xRatio
        val x3 = (mapPoints[2]!!.x) * xRatio
        val x4 = (mapPoints[3]!!.x) * xRatio

        val y1 = (mapPoints[0]!!.y) * yRatio
        val y2 = (mapPoints[1]!!.y) * yRatio
        val y3 = (mapPoints[2]!!.y) * yRatio
        val y4 = (mapPoints[3]!!.y) * yRatio

        // Returns null if the native crop throws.
        try {
            original = getScannedBitmap(original, x1, y1, x2, y2, x3, y3, x4, y4)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // The input bitmap is recycled on success and on failure, so the caller must not use
            // it after this call.
            bitmap.recycle()
        }
        return original
    }

    /**
     * Takes the four scaled corners as x,y pairs, in the order of mapPoints keys 0 to 3.
     */
    @Suppress("kotlin:S100")
    external fun getScannedBitmap(
        original: Bitmap?,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        x4: Float,
        y4: Float
    ): Bitmap

    external fun getPoints(original: Bitmap?): FloatArray
}
