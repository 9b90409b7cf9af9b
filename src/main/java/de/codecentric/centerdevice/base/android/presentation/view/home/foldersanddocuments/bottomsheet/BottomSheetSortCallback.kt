package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria

/**
 * Told which sort order was chosen.
 */
interface BottomSheetSortCallback {
    fun onSortBottomSheetSelected(sortCriteria: SortCriteria)
}
