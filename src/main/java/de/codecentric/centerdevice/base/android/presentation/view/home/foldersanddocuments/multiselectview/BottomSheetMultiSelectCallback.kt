package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview

/**
 * The actions of the menu for the selected documents.
 */
interface BottomSheetMultiSelectCallback {
    fun onMultiDeleteBottomSheet()

    fun onMultiDeselectAll()

    fun onMultiRemove()

    fun onMultiSaveBottomSheet()

    fun onMultiSelectCancelBottomSheet()

    fun onMultiSelectTag()

    fun onMultiShare()

    fun onMultiselectAddToCollection()
}
