/*
 * Shows a loaded photo under a draggable four-corner polygon, lets the user switch between
 * detected document edges and the full image outline, and crops the photo on confirm. onResume
 * checks storage permission and asks the activity-scoped EditPdfViewModel to load the image. The
 * view model then calls onImageLoadedFromFile, which scales the bitmap to the frame, displays it
 * rotated and places the polygon. The corner points, scaled bitmap and cropped result are shared
 * through the view model. The callback must be set through setOnEditPhotoFragmentListener before
 * the user can confirm.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.FragmentEditPhotoBinding
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.PermissionHandler
import de.codecentric.centerdevice.base.android.presentation.manager.permissions.READ_EXTERNAL_STORAGE
import de.codecentric.centerdevice.base.android.presentation.util.isLollipopOrBellow
import de.codecentric.centerdevice.base.android.presentation.view.base.BaseFragment

class EditPhotoFragment : BaseFragment(), EditPdfViewModel.OnEditPreviewFragment {

    interface OnEditPhotoPreviewListener {
        fun onConfirmClicked()
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentEditPhotoBinding? = null
    /**
     * Being lateinit, confirming before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: OnEditPhotoPreviewListener
    private lateinit var editViewModel: EditPdfViewModel

    /**
     * Starts false because the first load shows detected edges, so the first toggle switches to
     * the full outline.
     */
    private var isOutlineModeEnabled = false

    companion object {
        fun newInstance(): EditPhotoFragment = EditPhotoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setOnEditPhotoFragmentListener(activity: EditPDFActivity) {
        callback = activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be EditPDFActivity or the cast throws; scoping the view model to the
        // activity shares it with the activity.
        val editActivity = activity as EditPDFActivity
        editViewModel =
            ViewModelProviders.of(editActivity, editActivity.viewModelFactory)[EditPdfViewModel::class.java]
        editViewModel.setOnImageLoadedListener(this)
        binding.toggleCropModes.setOnClickListener { onToggleCropModesClicked() }
        binding.editConfirm.setOnClickListener { onConfirmClicked() }
    }

    private fun onConfirmClicked() {
        // Does nothing until a scaled bitmap exists and the polygon forms a valid shape, so the
        // listener is never told about a failed crop.
        if (editViewModel.scaledBitmap == null || !binding.polygonView.isValidShape(binding.polygonView.points)) return
        cropImage()
        callback.onConfirmClicked()
    }

    private fun cropImage() {
        if (binding.polygonView != null) {
            val points = binding.polygonView.points
            if (binding.polygonView.isValidShape(points)) {
                val width = binding.editPhotoImage.width
                val height = binding.editPhotoImage.height
                // Passes the displayed image view size so the activity can map polygon coordinates
                // onto the bitmap.
                cropAndSaveImage(width, height, points)
            }
        }
    }

    private fun cropAndSaveImage(width: Int, height: Int, points: Map<Int, PointF>) {
        val bitmap = editViewModel.scaledBitmap
        if (bitmap != null) {
            val editActivity = activity as EditPDFActivity
            val croppedImage = editActivity.getScannedBitmap(bitmap, width, height, points)
            editViewModel.croppedBitmap = croppedImage
            saveIfEdgePointsAreMoved(points)
        }
    }

    /**
     * Matching points clear the stored set; differing points overwrite keys 0 to 3 in it; an empty
     * map leaves it untouched.
     */
    private fun saveIfEdgePointsAreMoved(points: Map<Int, PointF>) {
        if (points.isNotEmpty()) {
            val isSamePoint = points == editViewModel.points
            if (isSamePoint) {
                editViewModel.points.clear()
            } else {
                editViewModel.points.putAll(points)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    private fun onToggleCropModesClicked() {

        val bitmap = editViewModel.scaledBitmap
        if (bitmap != null) {
            // Clearing first means no points from the previous mode remain after putAll.
            editViewModel.points.clear()
            if (!isOutlineModeEnabled) {
                editViewModel.points.putAll(getOutlinePoints(bitmap))
                loadCropArea(editViewModel.rotation, bitmap, editViewModel.points)
                isOutlineModeEnabled = true
                // The button icon switches between the two crop drawables to reflect the mode just
                // entered.
                binding.toggleCropModes.setImageDrawable(resources.getDrawable(R.drawable.ic_crop_auto))
            } else {
                editViewModel.points.putAll(getEdgePoints(bitmap))
                loadCropArea(editViewModel.rotation, bitmap, editViewModel.points)
                isOutlineModeEnabled = false
                binding.toggleCropModes.setImageDrawable(resources.getDrawable(R.drawable.ic_crop_full))
            }
        }
    }

    override fun onImageLoadedFromFile(rotationFloat: Float, originalBitmap: Bitmap) {
        // Posting waits until the frame is laid out, so its width and height are real when the
        // bitmap is scaled to fit.
        binding.sourceFrame.post {
            editViewModel.scaleBitmap(
                originalBitmap,
                binding.sourceFrame.width,
                binding.sourceFrame.height
            ).observe(this, {
                if (it != null) {
                    binding.editPhotoImage.setImageBitmap(it)
                    editViewModel.calculateScale(rotationFloat, originalBitmap)
                    binding.editPhotoImage.rotation = rotationFloat
                    // Detection runs only when no points are stored, so corners kept in the view
                    // model are reused instead of recomputed.
                    if (editViewModel.points.isEmpty()) {
                        editViewModel.points.putAll(getEdgePoints(it))
                    }
                    loadCropArea(rotationFloat, it, editViewModel.points)
                }
            })
        }
    }

    /**
     * Sizes the polygon view to the bitmap plus padding on every side and centers it; a 1000x800
     * bitmap with 20px padding gives a 1040x840 view, rotated to match the image.
     */
    private fun loadCropArea(rotationFloat: Float, bitmap: Bitmap, points: Map<Int, PointF>) {
        val padding = resources.getDimension(R.dimen.scanPadding).toInt()
        val bitmapWidth = bitmap.width + 2 * padding
        val bitmapHeight = bitmap.height + 2 * padding
        val layoutParams =
            FrameLayout.LayoutParams(bitmapWidth, bitmapHeight, Gravity.CENTER)
        binding.polygonView?.run {
            setPoints(points)
            visibility = View.VISIBLE
            setLayoutParams(layoutParams)
            rotation = rotationFloat
        }
    }

    override fun onResume() {
        super.onResume()

        if (binding.editPhotoImage != null) {
            val storagePermission = READ_EXTERNAL_STORAGE()
            // At Lollipop or below the image loads without a runtime check; otherwise it loads
            // only once permission is granted.
            if (isLollipopOrBellow() || PermissionHandler.isPermissionGranted(this, storagePermission))
                editViewModel.loadImageFromFile()
            else {
                if (PermissionHandler.isRationaleNeeded(this, storagePermission)) {
                    dialogManager.showRationaleDialogFor(storagePermission, activity as Activity
                    ) {
                        requestPermissions(it.systemPermissions.toTypedArray(), it.requestCode)
                    }
                    // Returning here keeps the direct request below from firing alongside the
                    // rationale dialog.
                    return
                }
                PermissionHandler.requestPermission(this, storagePermission)
            }
        }
    }

    private fun getEdgePoints(bitmap: Bitmap): Map<Int, PointF> {
        val pointFList = getContourEdgePoints(bitmap)
        return orderedValidEdgePoints(bitmap, pointFList)
    }

    /**
     * Fewer than eight values would throw on indexing; for example [10,90,10,90,5,5,80,80] yields
     * (10,5), (90,5), (10,80) and (90,80).
     */
    private fun getContourEdgePoints(bitmap: Bitmap): List<PointF> {
        // The detected array holds the four x values followed by the four y values
        val points = detectEdgePoints(bitmap)
        val x1 = points[0]
        val x2 = points[1]
        val x3 = points[2]
        val x4 = points[3]
        val y1 = points[4]
        val y2 = points[5]
        val y3 = points[6]
        val y4 = points[7]
        val pointFList = ArrayList<PointF>()
        pointFList.add(PointF(x1, y1))
        pointFList.add(PointF(x2, y2))
        pointFList.add(PointF(x3, y3))
        pointFList.add(PointF(x4, y4))
        return pointFList
    }

    private fun detectEdgePoints(bitmap: Bitmap): FloatArray {
        val editPdfActivity = activity as EditPDFActivity
        return editPdfActivity.getPoints(bitmap)
    }


    /**
     * When the polygon view cannot order the detected corners into a valid shape, the whole-bitmap
     * outline is used instead.
     */
    private fun orderedValidEdgePoints(
        bitmap: Bitmap,
        pointFList: List<PointF>
    ): Map<Int, PointF> {
        var pointFMap = binding.polygonView.getOrderedPoints(pointFList)
        if (!binding.polygonView.isValidShape(pointFMap)) {
            pointFMap = getOutlinePoints(bitmap)
        }
        return pointFMap
    }

    /**
     * Keys follow the layout the polygon expects in bitmap coordinates: 0 top-left, 1 top-right, 2
     * bottom-left, 3 bottom-right.
     */
    private fun getOutlinePoints(bitmap: Bitmap): Map<Int, PointF> {
        val outlinePoints: MutableMap<Int, PointF> = HashMap()
        outlinePoints[0] = PointF(0F, 0F)
        outlinePoints[1] = PointF(bitmap.width.toFloat(), 0F)
        outlinePoints[2] = PointF(0F, bitmap.height.toFloat())
        outlinePoints[3] = PointF(bitmap.width.toFloat(), bitmap.height.toFloat())
        return outlinePoints
    }
}
