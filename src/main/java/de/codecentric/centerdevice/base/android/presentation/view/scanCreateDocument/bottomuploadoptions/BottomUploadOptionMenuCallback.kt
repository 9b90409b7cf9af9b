package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.bottomuploadoptions

/**
 * The actions of the image source menu.
 */
interface BottomUploadOptionMenuCallback {
    fun onChooseImageFromDevice()

    fun onTakePictureWithCamera()
}
