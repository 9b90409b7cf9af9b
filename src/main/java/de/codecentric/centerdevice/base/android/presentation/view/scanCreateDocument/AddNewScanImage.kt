package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

/**
 * The tile after the scanned pages that adds another page.
 */
object AddNewScanImage : ScanImageListItem()
