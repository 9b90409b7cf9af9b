package de.codecentric.centerdevice.base.android.presentation.view.home.uploadDelegate

/**
 * What the user chose to upload: a photo or a video taken with the camera, a file, or an image
 * picked from the device.
 */
enum class UploadType {
    PHOTO,
    VIDEO,
    FILE,
    IMG_FILE
}
