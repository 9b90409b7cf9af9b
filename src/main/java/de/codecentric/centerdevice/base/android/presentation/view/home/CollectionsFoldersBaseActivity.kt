package de.codecentric.centerdevice.base.android.presentation.view.home

import de.codecentric.centerdevice.base.android.presentation.view.base.BaseActivity
import io.reactivex.subjects.PublishSubject

/**
 * Holds upload state shared by the collection and folder screens.
 */
abstract class CollectionsFoldersBaseActivity : BaseActivity() {

    /**
     * Starts as (0, "") until an upload sets it; the values are kept per activity instance.
     */
    var uploadPair: Pair<Int, String> = Pair(0, "")

    /**
     * In the companion, so one stream is shared by every subclass instance and outlives each
     * activity.
     */
    companion object {
        /**
         * Emits create folder events.
         */
        val createFolderSubject: PublishSubject<Int> = PublishSubject.create()
    }
}
