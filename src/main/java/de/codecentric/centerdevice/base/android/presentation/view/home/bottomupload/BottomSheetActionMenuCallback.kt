package de.codecentric.centerdevice.base.android.presentation.view.home.bottomupload

/**
 * The actions of the add menu.
 */
interface BottomSheetActionMenuCallback {
    fun onCreateCollection()

    fun onCreateFolder()

    fun onScanDocument()

    fun onTakePicture()

    fun onTakeVideo()

    fun onChooseFile()
}
