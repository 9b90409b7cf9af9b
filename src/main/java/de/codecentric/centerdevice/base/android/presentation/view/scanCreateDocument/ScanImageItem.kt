/*
 * One page image in the scan list; equality compares its path.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

data class ScanImageItem(val filePath: String) : ScanImageListItem()
